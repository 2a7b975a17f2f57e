/*
 * Reports the wheel's current item to its onItemSelectedListener when run; ScrollHandler posts it
 * 200 ms after a 3000 message.
 */
package app.widget.wheel;

import com.evrobex.jqlive.view.wheel.WheelView;

/**
 *  选择事件的 Runnable
 */

public class SelectRunnable implements Runnable {

    public final WheelView wheelView;

    public SelectRunnable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void run() {
        this.wheelView.onItemSelectedListener.onItemSelected(this.wheelView.getCurrentItem());
    }
}
