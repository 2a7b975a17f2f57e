/*
 * Repeating timer for BaseVideoFragment: when each period ends it reloads the fragment's data and
 * restarts the fragment's current timer, giving a reload every j milliseconds.
 */
package app.competition.analysis;

import android.os.CountDownTimer;

public final class DetailCountdownTimer extends CountDownTimer {
    public final BaseVideoFragment owner;

    public DetailCountdownTimer(BaseVideoFragment baseVideoFragment, long j) {
        // Ticks every 1000 ms, but onTick is empty, so only the end of each period has an effect.
        super(j, 1000);
        this.owner = baseVideoFragment;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        this.owner.loadData();
        CountDownTimer countDownTimer = this.owner.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
    }
}
