package app.face.live.ui;

import app.face.live.RawRes;
import app.face.live.util.VerifyCountdownTimer;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;

/**
 * Repeats the open-mouth voice prompt on every tick; reaching the end of the countdown plays
 * nothing further.
 */
public class OpenMouthTimer extends VerifyCountdownTimer {

    public final FaceRecordFragment fragment;

    public OpenMouthTimer(FaceRecordFragment fragment, long j, long j2) {
        super(j, j2);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long j) {
        this.fragment.playVoice(RawRes.wbcf_open_mouth);
    }

    @Override
    public void onFinish() {
    }
}
