/*
 * Handles the SDK's no-face-during-liveness callback by returning the fragment to face finding.
 */
package app.face.live.ui;

import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;

public class NoFaceListener implements WbCloudFaceNoFaceListener {

    public final FaceRecordFragment fragment;

    public NoFaceListener(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetectNoFaceInFaceLive() {
        // The work is posted to the UI thread whatever thread calls this; it runs the same
        // release-then-FINDFACE steps as a camera switch.
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WLogger.d("FaceRecordFragment", "back to find face");
                FaceRecordFragment.releaseResources(fragment);
                fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINDFACE);
            }
        });
    }
}
