/*
 * Count-down timer that plays the open-mouth voice prompt through the fragment on each tick,
 * repeating at the constructor's interval; nothing happens when it finishes.
 */
package app.face.live.ui;

import app.face.live.R;
import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;

public class OpenMouthTimer extends YTCountDownTimer {

    public final FaceRecordFragment fragment;

    public OpenMouthTimer(FaceRecordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.fragment.playVoice(R.raw.wbcf_open_mouth);
    }

    @Override
    public void onFinish() {
    }
}
