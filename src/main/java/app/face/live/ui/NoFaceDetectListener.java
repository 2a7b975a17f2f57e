package app.face.live.ui;

import android.view.View;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.b;
import com.webank.facelight.ui.component.PreviewMask;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import java.io.File;

public class NoFaceDetectListener implements WbCloudFaceNoFaceListener {
    public final b fragment;

    public NoFaceDetectListener(b fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDetectNoFaceInFaceLive() {
        // The work is posted to the UI thread because it changes views and fragment fields.
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WLogger.e(b.m0,
                    "FaceLiveFragment onDetectNoFaceInFaceLive mState=" + fragment.F);
                // go back to face finding unless the live detection is running or over
                if (fragment.F != 2 &&
                    fragment.F != 1) {
                    fragment.m.setVisibility(View.GONE);
                    // F is set to -1 first, so b.v and E both receive the reset value.
                    fragment.F = -1;
                    b.v(fragment, fragment.F);
                    fragment.E
                        .setState(fragment.F);
                    PreviewMask mask = fragment.m;
                    YTCountDownTimer timer = mask.f;
                    if (timer != null) {
                        timer.cancel();
                        mask.f = null;
                    }
                    mask.e = PreviewMask.g;
                    mask.invalidate();
                    // Recording is stopped with stop(false) and the file at i0 is deleted, so a
                    // new attempt does not find the old video. A failed delete is only logged.
                    if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                        WeMediaManager.getInstance().stop(false);
                        if (fragment.i0 != null) {
                            File videoFile = new File(fragment.i0);
                            if (videoFile.exists()) {
                                WLogger.d(b.m0, "old video exist!");
                                boolean deleted = videoFile.delete();
                                if (!deleted) {
                                    WLogger.e(b.m0,
                                        "old video  detele failed!");
                                } else {
                                    WLogger.d(b.m0, "old video detele!");
                                }
                            }
                        }
                    }

                    // Brightness is set to 255 before the step goes back to FINDFACE.
                    YTUtils
                        .setAppBrightness(fragment.getActivity(), 255);

                    fragment.e_4.b(FaceVerifyStatus.c.FINDFACE);
                } else {
                    WLogger.d(b.m0,
                        "mState=" + fragment.F + ",no need reset");
                }
            }
        });
    }
}
