/*
 * Handles the quick-login button. When the privacy box is ticked, it builds a JSON payload from
 * the activity's accessToken and either gwAuth or a v2 tag with the app MD5. It then encodes the
 * payload and passes it, with ydToken, to the static tokenListener. When the box is not ticked, it
 * prompts for consent instead. Both branches report the click to the config's click event
 * listener, with 1 or 0 for the checkbox state. A failure while building or delivering the payload
 * is reported as a token error and recorded in QuickLoginMonitor.
 */
package ui.listener;

import android.view.View;
import android.widget.Toast;

import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.netease.nis.quicklogin.utils.QuickLoginMonitor;
import app.util.ArrayUtils;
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
        // The checkbox state is read when the click happens, so the branch always matches what the
        // user currently sees.
        if (activity.privacyCheckBox.isChecked()) {
            // Either config or its click listener may be null; the report is then skipped and the
            // login continues.
            if (activity.config != null && activity.config.getClickEventListener() != null) {
                activity.config.getClickEventListener().onClick(4, 1);
            }
            // 组装token信息并回调给调用方
            JSONObject object = new JSONObject();
            // The try block also covers the MD5 lookup, the encoding and the success callback, so
            // an exception thrown inside the listener still reaches the error path.
            try {
                // When isV2Token is set the payload carries a fixed version tag and the app MD5 instead of
                // gwAuth.
                if (activity.isV2Token) {
                    object.put("accessToken", activity.accessToken);
                    object.put("version", "v2");
                    object.put("md5", ToolUtils.getAppMd5(activity.getApplicationContext()));
                } else {
                    object.put("accessToken", activity.accessToken);
                    object.put("gwAuth", activity.gwAuth);
                }
                if (YDQuickLoginActivity.tokenListener != null) {
                    // The encoded JSON string is delivered; when tokenListener is null neither success nor
                    // error is reported.
                    YDQuickLoginActivity.tokenListener.onGetTokenSuccess(activity.ydToken, ArrayUtils.encodeToken(object.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The static listener is copied to a local so the null check and the call use the
                // same reference.
                QuickLoginListener listener = YDQuickLoginActivity.tokenListener;
                if (listener != null) {
                    listener.onGetTokenError(activity.ydToken, e.toString());
                }
                String token = activity.ydToken;
                QuickLoginMonitor.ErrorType errorType = QuickLoginMonitor.ErrorType.SDK_INTERNAL_EXCEPTION;
                String message = e.toString();
                // The record carries the same ydToken and exception text given to the listener,
                // stamped with the current time.
                QuickLoginMonitor.getInstance().record(QuickLoginMonitor.MonitorType.MONITOR_GET_TOKEN, 6, token, 1, 0, 0, message, System.currentTimeMillis());
                // Flushing right after recording keeps this failure from waiting on a later flush.
                QuickLoginMonitor.getInstance().flush();
            }
        } else {
            if (activity.config != null && activity.config.getClickEventListener() != null) {
                activity.config.getClickEventListener().onClick(4, 0);
            }
            // Toast shows when loginListener is null or onDisagreePrivacy returns false; returning true
            // suppresses it.
            if (activity.loginListener != null) {
                if (!activity.loginListener.onDisagreePrivacy()) {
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
