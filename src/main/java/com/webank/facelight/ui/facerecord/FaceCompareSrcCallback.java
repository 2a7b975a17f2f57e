/*
 * Receives the outcome of the upload made when the compare type is "sourceImage". It works like
 * the callback for the other compare types, but it uses its own tasks. On success or failure it
 * ends the preview layout's wave over 1000 and then runs FaceCompareSrcServerResultTask with the
 * response, or FaceCompareSrcNetworkErrorTask with the failure code and message. The fragment and
 * best-picture path are held for those tasks, and onStart and onFinish do nothing.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

/**
 * 动态比对图片比对
 */
public class FaceCompareSrcCallback implements WeReq.Callback {
    public final FaceLiveFragment fragment;
    public final String picPath;

    public FaceCompareSrcCallback(FaceLiveFragment fragment, String picPath) {
        this.fragment = fragment;
        this.picPath = picPath;
    }

    @Override
    public void onStart(WeReq request) {

    }

    public void onUploadSuccess(WeReq request, GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse) {
        WLogger.d(FaceLiveFragment.TAG, "upload onSuccess！");
        fragment.previewLayout.dynamicWave.endWave(1000, new FaceCompareSrcServerResultTask(this, baseResponse));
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
        WLogger.e(FaceLiveFragment.TAG, "upload onfailed！" + msg);
        fragment.previewLayout.dynamicWave.endWave(1000, new FaceCompareSrcNetworkErrorTask(this, code, msg));
    }

}
