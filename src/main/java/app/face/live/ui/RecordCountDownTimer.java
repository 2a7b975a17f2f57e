package app.face.live.ui;

import app.face.live.timer.CountdownTimer;
import com.webank.facelight.ui.facerecord.b;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

/**
 * Each tick only logs. When the countdown runs out, recording is stopped with stop(true). The
 * fragment argument is not stored.
 */
public class RecordCountDownTimer extends CountdownTimer {

  public RecordCountDownTimer(b fragment, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    WLogger.i(b.m0, "recording");

  }

  @Override
  public void onFinish() {
    WLogger.i(b.m0, "record finish");
    WeMediaManager.getInstance().stop(true);
  }
}
