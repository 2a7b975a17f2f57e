/*
 * Count-down timer whose ticks do nothing; when the count-down ends it stops WeMediaManager
 * recording, passing true, and logs the end. The fragment given to the constructor is not stored.
 */
package app.face.live.ui;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

public class RecordFinishTimer extends YTCountDownTimer {

    public RecordFinishTimer(FaceRecordFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        WLogger.i("FaceRecordFragment", "record finish");
        WeMediaManager.getInstance().stop(true);
        WLogger.i("FaceRecordFragment", "=================recordCtd end record======================");
    }
}
