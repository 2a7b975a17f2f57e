/*
 * Receives the outcome of a face-compare upload for every compare type except "sourceImage". On
 * success or failure it ends the preview layout's dynamic wave over 1000 and passes the outcome to
 * a DynamicWave.Callback that runs once the wave has ended. A response goes to
 * FaceCompareServerResultTask, and a failure's code and message go to FaceCompareNetworkErrorTask.
 * The fragment and best-picture path are kept so those tasks can write the fragment's result
 * fields and hand the path to the success page; onStart and onFinish do nothing.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class FaceCompareCallback implements WeReq.Callback {
    public final FaceLiveFragment fragment;
    public final String picPath;

    public FaceCompareCallback(FaceLiveFragment fragment, String picPath) {
        this.fragment = fragment;
        this.picPath = picPath;
    }

    @Override
    public void onStart(WeReq request) {

    }

    public void onUploadSuccess(WeReq request, GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse) {
        WLogger.d(FaceLiveFragment.TAG, "upload onSuccess");
        fragment.previewLayout.dynamicWave.endWave(1000, new FaceCompareServerResultTask(this, baseResponse));
    }

    @Override
    public void onSuccess(WeReq request, Object response) {
        onUploadSuccess(request, (GetFaceCompareResultReflectMode.GetResultReflectModeResponse) response);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onFailed(WeReq request, WeReq.ErrType errType, int code, String msg, IOException e) {
        WLogger.e(FaceLiveFragment.TAG, "upload onFailed！" + msg);
        fragment.previewLayout.dynamicWave.endWave(1000,new FaceCompareNetworkErrorTask(this, code, msg));
    }
}
