/*
 * Resets the face-live page to face finding when the detector reports that no face is present. The
 * callback posts its work to the UI thread, where it reads the fragment's lastFrameIndex. Unless
 * that index is 1 or 2, it hides the preview mask, sets the index to -1 and forwards it, and
 * cancels and resets the mask colour timer. It then stops and discards any MediaCodec recording,
 * sets the app brightness to 255 and sets the status to FINDFACE. All the state it touches belongs
 * to the FaceLiveFragment passed in.
 */
package app.face.live.ui;

import android.view.View;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.facelight.ui.component.PreviewMask;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import java.io.File;

public class NoFaceDetectListener implements WbCloudFaceNoFaceListener {
    public final FaceLiveFragment fragment;

    public NoFaceDetectListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetectNoFaceInFaceLive() {
        // The state check and every view change run inside the posted Runnable, so they execute on
        // the UI thread rather than on the caller's thread.
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WLogger.e(FaceLiveFragment.TAG,
                    "FaceLiveFragment onDetectNoFaceInFaceLive mState=" + fragment.lastFrameIndex);
                // go back to face finding unless the live detection is running or over
                if (fragment.lastFrameIndex != 2 &&
                    fragment.lastFrameIndex != 1) {
                    fragment.previewMask.setVisibility(View.GONE);
                    // lastFrameIndex is set to -1 first, so onMaskStateChanged and previewThread both
                    // receive the reset value.
                    fragment.lastFrameIndex = -1;
                    FaceLiveFragment.onMaskStateChanged(fragment, fragment.lastFrameIndex);
                    // previewThread is used without a null check here, so it must exist whenever
                    // this reset runs.
                    fragment.previewThread
                        .setState(fragment.lastFrameIndex);
                    PreviewMask mask = fragment.previewMask;
                    YTCountDownTimer timer = mask.colorTimer;
                    if (timer != null) {
                        timer.cancel();
                        mask.colorTimer = null;
                    }
                    mask.currentColor = PreviewMask.INITIAL_COLOR;
                    mask.invalidate();
                    // Recording is stopped with stop(false) and the file at videoFilePath is deleted, so a
                    // new attempt does not find the old video. A failed delete is only logged.
                    if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                        WeMediaManager.getInstance().stop(false);
                        // With no videoFilePath set, recording is only stopped and nothing is
                        // deleted.
                        if (fragment.videoFilePath != null) {
                            File videoFile = new File(fragment.videoFilePath);
                            if (videoFile.exists()) {
                                WLogger.d(FaceLiveFragment.TAG, "old video exist!");
                                boolean deleted = videoFile.delete();
                                if (!deleted) {
                                    WLogger.e(FaceLiveFragment.TAG,
                                        "old video  detele failed!");
                                } else {
                                    WLogger.d(FaceLiveFragment.TAG, "old video detele!");
                                }
                            }
                        }
                    }

                    YTUtils
                        .setAppBrightness(fragment.getActivity(), 255);

                    // The status changes to FINDFACE last, after the mask, the recording and the
                    // brightness have been reset.
                    fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINDFACE);
                } else {
                    // States 1 and 2 are left untouched and only logged.
                    WLogger.d(FaceLiveFragment.TAG,
                        "mState=" + fragment.lastFrameIndex + ",no need reset");
                }
            }
        });
    }
}
