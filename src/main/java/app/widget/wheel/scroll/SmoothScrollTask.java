/*
 * Runs one step of inertial wheel scrolling each time it is executed. Each step moves totalScrollY
 * by a hundredth of the current speed, clamps it near the first or last item when the wheel does
 * not loop, slows the speed by 20 toward zero and sends 1000 for a redraw. Once the speed is
 * within 20 of zero, it stops its schedule through cancelFuture and sends 2000.
 */
package app.widget.wheel.scroll;

import com.evrobex.jqlive.view.wheel.WheelView;

import java.util.TimerTask;

/**
 * 滚轮控件平滑滚动的 TimerTask
 */

public final class SmoothScrollTask extends TimerTask {

    public final WheelView wheelView;

    public float currentVelocity;

    public final float initialVelocity;

    public SmoothScrollTask(WheelView wheelView, float initialVelocity) {
        this.wheelView = wheelView;
        this.initialVelocity = initialVelocity;
        // This value marks that the starting speed has not been taken yet; the first run replaces
        // it.
        this.currentVelocity = 2.14748365E9F;
    }

    @Override
    public final void run() {
        if (this.currentVelocity == 2.14748365E9F) {
            // Caps the starting speed at 2000 in either direction, so -3500 becomes -2000 while
            // 1500 is kept.
            if (Math.abs(this.initialVelocity) > 2000.0F) {
                this.currentVelocity = this.initialVelocity > 0.0F ? 2000.0F : -2000.0F;
            } else {
                this.currentVelocity = this.initialVelocity;
            }
        }

        // Speeds from -20 to 20 end the fling without moving.
        if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20.0F) {
            this.wheelView.cancelFuture();
            this.wheelView.getHandler().sendEmptyMessage(2000);
        } else {
            // Truncating division: speed 1500 moves 15 px this step and speed 150 moves 1. A
            // positive speed lowers totalScrollY.
            int offset = (int) (this.currentVelocity / 100.0F);
            // totalScrollY 是滑动距离(有负值)
            // offset 滑动的距离
            this.wheelView.setTotalScrollY(this.wheelView.getTotalScrollY() - (float) offset);
            // 如果不是循环模式
            if (!this.wheelView.isLoop) {
                float itemHeight = this.wheelView.getItemHeight();
                // 不是循环模式滚动的开始距离
                float top = (float) (-this.wheelView.getInitPosition()) * itemHeight;
                // 不是循环模式中滚动的最大距离
                float bottom = (float) (this.wheelView.getItemsCount() - 1 - this.wheelView.getInitPosition()) * itemHeight;

                // Within a quarter item of a limit, that limit is moved to the position before
                // this step. For example, with itemHeight 80 and init position 0, top is 0; a step
                // leaving 15 with offset 10 gives 15 - 20 < 0, so top becomes 25 and the scroll is
                // set back to 25.
                double defaultDistance = (double) itemHeight * 0.25D;
                if ((double) this.wheelView.getTotalScrollY() - defaultDistance < (double) top) {
                    top = this.wheelView.getTotalScrollY() + (float) offset;
                } else if ((double) this.wheelView.getTotalScrollY() + defaultDistance > (double) bottom) {
                    bottom = this.wheelView.getTotalScrollY() + (float) offset;
                }

                if (this.wheelView.getTotalScrollY() <= top) {
                    // After the decrement below, 40 becomes 20, so the next run ends the fling.
                    this.currentVelocity = 40.0F;
                    this.wheelView.setTotalScrollY((int) top);
                } else if (this.wheelView.getTotalScrollY() >= bottom) {
                    this.wheelView.setTotalScrollY((int) bottom);
                    // Likewise, -40 becomes -20 after the step and the next run stops.
                    this.currentVelocity = -40.0F;
                }
            }

            // 每次执行速度向 0 减少 20
            if (this.currentVelocity < 0.0F) {
                this.currentVelocity += 20.0F;
            } else {
                this.currentVelocity -= 20.0F;
            }

            // A redraw is requested after every moving step.
            this.wheelView.getHandler().sendEmptyMessage(1000);
        }
    }
}
