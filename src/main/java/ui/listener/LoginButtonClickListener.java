package ui.listener;

import android.view.View;
import android.widget.Toast;

import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.netease.nis.quicklogin.utils.e_2;
import app.kit.base.common.util.ArrayUtils;
import app.login.quick.ui.Strings;
import com.sdk.cp.base.api.ToolUtils;

import org.json.JSONObject;

/**
 * 一登登陆按钮点击监听
 */
public class LoginButtonClickListener implements View.OnClickListener {

    public final YDQuickLoginActivity activity;

    public LoginButtonClickListener(final YDQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checked reports (4, 1) before any token work; unchecked reports (4, 0) and never builds
        // or delivers a token.
        if (activity.d.isChecked()) {
            if (activity.e != null && activity.e.getClickEventListener() != null) {
                activity.e.getClickEventListener().onClick(4, 1);
            }
            // 组装token信息并回调给调用方
            JSONObject object = new JSONObject();
            try {
                // When j is set the payload carries a fixed version tag and the app MD5 instead of
                // gwAuth.
                if (activity.j) {
                    object.put("accessToken", activity.g_3);
                    object.put("version", "v2");
                    object.put("md5", ToolUtils.getAppMd5(activity.getApplicationContext()));
                } else {
                    object.put("accessToken", activity.g_3);
                    object.put("gwAuth", activity.h_4);
                }
                if (YDQuickLoginActivity.k != null) {
                    // The encoded JSON string is delivered; when k is null neither success nor
                    // error is reported.
                    YDQuickLoginActivity.k.onGetTokenSuccess(activity.i, ArrayUtils.encodeToken(object.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions thrown inside onGetTokenSuccess land here too, so an error callback
                // can follow a started success.
                QuickLoginListener listener = YDQuickLoginActivity.k;
                if (listener != null) {
                    listener.onGetTokenError(activity.i, e.toString());
                }
                String token = activity.i;
                com.netease.nis.quicklogin.a.a errorType = com.netease.nis.quicklogin.a.a.SDK_INTERNAL_EXCEPTION;
                String message = e.toString();
                e_2.a().b(e_2.b.MONITOR_GET_TOKEN, 6, token, 1, 0, 0, message, System.currentTimeMillis());
                e_2.a().c();
            }
        } else {
            if (activity.e != null && activity.e.getClickEventListener() != null) {
                activity.e.getClickEventListener().onClick(4, 0);
            }
            // Toast shows when f is null or onDisagreePrivacy returns false; returning true
            // suppresses it.
            if (activity.f != null) {
                if (!activity.f.onDisagreePrivacy()) {
                    // 默认处理，当SDK默认处理时，有toast提示语
                    Toast
                        .makeText(activity.getApplicationContext(),
                            Strings.yd_privacy_agree,
                            Toast.LENGTH_LONG)
                        .show();
                }
            } else {
                Toast
                    .makeText(activity.getApplicationContext(),
                        Strings.yd_privacy_agree,
                        Toast.LENGTH_LONG)
                    .show();
            }
        }
    }
}
