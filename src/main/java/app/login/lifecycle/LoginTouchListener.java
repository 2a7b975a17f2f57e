/*
 * Blocks touches on a login view until the privacy checkbox is ticked. When a finger lifts and the
 * box is ticked, the event passes through. Otherwise the event is consumed, and the user is
 * prompted unless the login listener handles the refusal itself.
 */
package app.login.lifecycle;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import app.util.ArrayUtils;
import app.login.quick.ui.Strings;

/**
 *  登录页面点击事件监听
 */
public class LoginTouchListener implements View.OnTouchListener {

    public final LoginUiHelper helper;

    public LoginTouchListener(final LoginUiHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the release is checked; other actions reach the final return false, so the view
        // still receives them.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Failing the isRefAlive check is treated as unchecked, so the touch is blocked.
            if (ArrayUtils.isRefAlive(helper.privacyCheckBoxRef) && helper.privacyCheckBoxRef.get().isChecked()) {
                LoginUiHelper.reportClickEvent(helper, 4, 1);
                // 已勾选隐私协议，不拦截事件
                return false;
            }
            // The same report as above, with 0 marking that the box was not ticked.
            LoginUiHelper.reportClickEvent(helper, 4, 0);
            LoginListener loginListener = helper.config.getLoginListener();
            if (loginListener != null) {
                // If the listener returns true, it has handled the refusal and the default toast
                // is skipped.
                if (!loginListener.onDisagreePrivacy()) {
                    Toast.makeText(helper.context, Strings.yd_privacy_agree, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(helper.context, Strings.yd_privacy_agree, Toast.LENGTH_LONG).show();
            }
            // Consuming the release keeps the view's click from firing.
            return true;
        }
        return false;
    }
}
