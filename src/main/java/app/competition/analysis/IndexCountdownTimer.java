/*
 * Polling timer for FootballIndexFragment. It logs each tick, reloads data when a tick arrives
 * with under one second left, and when it finishes restarts the fragment's stored timer so the
 * cycle repeats.
 */
package app.competition.analysis;

import android.os.CountDownTimer;
import android.util.Log;

public final class IndexCountdownTimer extends CountDownTimer {
    public final FootballIndexFragment owner;

    public IndexCountdownTimer(FootballIndexFragment footballIndexFragment, long j) {
        super(j, 1000);
        this.owner = footballIndexFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        CountDownTimer countDownTimer = this.owner.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        Log.e("===--->indexOnTick", String.valueOf(millisUntilFinished));
        // A round loads data only if some tick lands below 1000 ms: a tick at 800 ms triggers it,
        // one at exactly 1000 ms does not.
        if (millisUntilFinished < 1000) {
            this.owner.loadData();
        }
    }
}
