/*
 * Countdown timer that logs on each tick and, when it expires, stops the shared WeMediaManager
 * recording with stop(true). The fragment argument is not kept, and only the duration and the
 * interval are passed to YTCountDownTimer.
 */
package app.face.live.ui;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

public class RecordCountDownTimer extends YTCountDownTimer {

  public RecordCountDownTimer(FaceLiveFragment fragment, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    WLogger.i(FaceLiveFragment.TAG, "recording");

  }

  @Override
  public void onFinish() {
    WLogger.i(FaceLiveFragment.TAG, "record finish");
    WeMediaManager.getInstance().stop(true);
  }
}
