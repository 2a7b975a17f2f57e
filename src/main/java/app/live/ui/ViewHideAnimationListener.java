/*
 * Finishes a hide animation by setting the RealtimeDataView to GONE, so it stops taking layout
 * space once the animation ends; start and repeat events are ignored.
 */
package app.live.ui;

import android.view.View;
import android.view.animation.Animation;

import com.evrobex.jqlive.widgets.RealtimeDataView;

/**
 * 隐藏数据动画监听器
 */
public final class ViewHideAnimationListener implements Animation.AnimationListener {

    public final RealtimeDataView view;

    public ViewHideAnimationListener(RealtimeDataView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
