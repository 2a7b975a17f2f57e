// Stand-in for the YouTu liveness SDK's count-down timer (com.tencent.youtufacelive.tools): the
// platform CountDownTimer (ticks every interval on the creating thread's looper until it finishes).
package com.tencent.youtufacelive.tools;

import android.os.CountDownTimer;

public abstract class YTCountDownTimer extends CountDownTimer {
    public YTCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
