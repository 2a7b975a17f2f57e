/*
 * Maps message codes to wheel actions: 1000 redraws after a scroll step, 2000 runs the FLING
 * action once scrolling has stopped, and 3000 delays the selection callback.
 */
package app.widget.wheel.scroll;

import android.os.Handler;
import android.os.Message;

import com.evrobex.jqlive.view.wheel.WheelView;

import app.widget.wheel.SelectRunnable;

/**
 * 滚轮控件 Handler 内部类
 */

public final class ScrollHandler extends Handler {
    public final WheelView wheelView;

    public ScrollHandler(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: // 屏幕滚动
                this.wheelView.invalidate();
                break;
            case 2000:  // 滚动完毕之后执行相应的操作
                this.wheelView.performAction(WheelView.ACTION.FLING);
                break;
            case 3000: // 延迟回调选中项
                // When no listener is set, a 3000 message does nothing.
                if (this.wheelView.onItemSelectedListener != null) {
                    // The callback runs on the view's thread 200 ms later and reads the item
                    // current at that moment.
                    this.wheelView.postDelayed(new SelectRunnable(this.wheelView), 200L);
                }
                break;
            default:
                break;
        }

    }
}
