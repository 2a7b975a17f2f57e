package app.face.live.ui;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

/**
 * Ignores ticks; only when the countdown ends does it stop the recording, passing true to
 * WeMediaManager.stop.
 */
public class RecordFinishTimer extends YTCountDownTimer {

    public RecordFinishTimer(FaceRecordFragment fragment, long j, long j2) {
        super(j, j2);
    }

    @Override
    public void onTick(long j) {
    }

    @Override
    public void onFinish() {
        WLogger.i("FaceRecordFragment", "record finish");
        WeMediaManager.getInstance().stop(true);
        WLogger.i("FaceRecordFragment", "=================recordCtd end record======================");
    }
}
