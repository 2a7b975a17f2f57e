package app.callback;

import android.os.CountDownTimer;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.ProphesyAdapter;
import app.net.LiveApi;

import com.evrobex.jqlive.activity.LiveDetailActivity;

public final class LiveDetailCountdown extends CountDownTimer {
    public final LiveDetailActivity activity;

    public LiveDetailCountdown(LiveDetailActivity activity2) {
        // 864000 ms total (14.4 minutes) with a 1 ms tick interval.
        super(864000L, 1L);
        this.activity = activity2;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        CountDownTimer countDownTimer = this.activity.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // Adjusted clock in seconds, compared directly with offTime below.
        long currentTimeMillis = (System.currentTimeMillis() + LiveApi.timeOffset) / 1000;
        int i = 0;
        int size = this.activity.prophesyItems.size() - 1;
        // An empty list gives size -1 and skips the loop.
        if (size >= 0) {
            while (true) {
                int i2 = i + 1;
                ProphesyAdapter.ProphesyMultiItem prophesyMultiItem = this.activity.prophesyItems.get(i);
                Integer yesNum = prophesyMultiItem.data.getYesNum();
                Long offTime = prophesyMultiItem.data.getOffTime();
                // A row is refreshed when its yes count is zero or its off time has passed. A
                // missing offTime counts as 0, so it always counts as passed.
                if ((yesNum != null && yesNum.intValue() == 0) || currentTimeMillis > (offTime == null ? 0L : offTime.longValue())) {
                    RecyclerView.Adapter adapter = this.activity.prophesyAdapter;
                    if (adapter != null) {
                        adapter.notifyItemChanged(i);
                    }
                }
                if (i2 <= size) {
                    i = i2;
                } else {
                    return;
                }
            }
        }
    }
}
