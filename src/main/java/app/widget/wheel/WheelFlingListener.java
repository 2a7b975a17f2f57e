/*
 * Turns a fling gesture into inertial wheel scrolling. It cancels any running scroll task, then
 * schedules a SmoothScrollTask seeded with the fling's vertical speed on the wheel's executor.
 */
package app.widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.widget.wheel.scroll.SmoothScrollTask;

import com.evrobex.jqlive.view.wheel.WheelView;

import java.util.concurrent.TimeUnit;

/**
 *  滚轮控件手势滚动监听器
 */

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2,
                                 float velocityX, float velocityY) {
        // Cancelling first keeps an earlier scroll task from changing totalScrollY alongside the
        // new one.
        this.wheelView.cancelFuture();
        // 按纵向速度每 5 毫秒执行一次惯性滚动
        this.wheelView.scheduledFuture = this.wheelView.scheduledExecutor.scheduleWithFixedDelay(
                new SmoothScrollTask(wheelView, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);

        // Returning true marks the fling as consumed.
        return true;
    }

}
