package app.live.ui;

import com.evrobex.jqlive.widgets.RealtimeDataView;

import java.util.TimerTask;

/**
 * RealtimeDataView 的计时任务
 */
public final class HideTimerTask extends TimerTask {

    public final RealtimeDataView view;

    public HideTimerTask(RealtimeDataView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // When scheduled on a java.util.Timer, this runs on the timer thread, not the UI thread;
        // the odds request delivers its answer on the main thread.
        this.view.loadOdds();
    }
}
