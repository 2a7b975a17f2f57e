/*
 * Forwards a click on a view the quick-login screen added to that view's own listener; without a
 * listener the click is dropped.
 */
package app.login.lifecycle;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import app.util.ArrayUtils;

/**
 * 自定义视图点击监听：交给添加该视图时给出的监听，带上当前登录页（已销毁时为应用）。
 */
public class CustomViewClickListener implements View.OnClickListener {

    public final LoginUiHelper uiHelper;
    public final LoginUiHelper.CustomViewHolder viewHolder;

    public CustomViewClickListener(LoginUiHelper uiHelper, LoginUiHelper.CustomViewHolder viewHolder) {
        this.uiHelper = uiHelper;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        if (viewHolder.listener != null) {
            // The context is chosen at click time: the activity from activityRef when
            // ArrayUtils.isRefAlive accepts the reference, otherwise uiHelper.context.
            Context context = ArrayUtils.isRefAlive(uiHelper.activityRef) ? uiHelper.activityRef.get() : uiHelper.context;
            viewHolder.listener.onClick(context, v);
        }
    }
}
