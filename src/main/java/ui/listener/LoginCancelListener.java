/*
 * Handles the back button on the quick-login page. It tells the static tokenListener, if one is
 * set, that token retrieval was cancelled, and then closes the activity.
 */
package ui.listener;

import android.view.View;

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;

/**
 * 一登相关返回按钮监听
 */
public class LoginCancelListener implements View.OnClickListener {

    public final YDQuickLoginActivity activity;

    public LoginCancelListener(final YDQuickLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QuickLoginTokenListener listener = YDQuickLoginActivity.tokenListener;
        if (listener != null) {
            listener.onCancelGetToken();
        }
        // Runs even when no listener is set, so the page always closes.
        activity.finish();
    }
}
