/*
 * Timer for LiveDetailActivity that keeps scanning the prophesy items and asks the adapter to
 * redraw each item whose yesNum is 0 or whose offTime has passed. Each tick compares the
 * offset-adjusted current time in seconds with every item's offTime. The item list and the adapter
 * are read from the activity again on each tick.
 */
package app.callback;

import android.os.CountDownTimer;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ProphesyAdapter;
import app.net.NetworkApi;

import com.evrobex.jqlive.activity.LiveDetailActivity;

public final class LiveDetailCountdown extends CountDownTimer {
    public final LiveDetailActivity activity;

    public LiveDetailCountdown(LiveDetailActivity activity2) {
        // Runs for 864000 ms (14.4 minutes) with a tick interval of 1 ms.
        super(864000L, 1L);
        this.activity = activity2;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        CountDownTimer countDownTimer = this.activity.getCountDownTimer();
        if (countDownTimer != null) {
            // Cancels whatever timer the activity currently holds, which may be this one.
            countDownTimer.cancel();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // timeOffset is added in milliseconds before the division by 1000, e.g. 10500 ms plus an
        // offset of 1500 gives 12 s.
        long currentTimeMillis = (System.currentTimeMillis() + NetworkApi.timeOffset) / 1000;
        int i = 0;
        // size holds the last index; an empty list gives -1 and the loop is skipped.
        int size = this.activity.getProphesyItems().size() - 1;
        if (size >= 0) {
            while (true) {
                int next = i + 1;
                ProphesyAdapter.ProphesyMultiItem prophesyMultiItem = this.activity.getProphesyItems().get(i);
                Integer yesNum = prophesyMultiItem.getData().getYesNum();
                Long offTime = prophesyMultiItem.getData().getOffTime();
                // A missing offTime counts as 0, so that item is refreshed on every tick.
                // Otherwise an item is refreshed once the current second passes offTime, e.g. now
                // 12 with offTime 11.
                if ((yesNum != null && yesNum.intValue() == 0) || currentTimeMillis > (offTime == null ? 0L : offTime.longValue())) {
                    RecyclerView.Adapter adapter = this.activity.getProphesyAdapter();
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                }
                if (next <= size) {
                    i = next;
                } else {
                    return;
                }
            }
        }
    }
}
