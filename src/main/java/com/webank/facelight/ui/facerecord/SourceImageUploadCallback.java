/*
 * Receives the compare-upload reply for compare type "sourceImage" and hands it on only after the
 * upload wave closes through endWave(1000, ...). A reply goes to SourceUploadSuccess and a request
 * failure to SourceUploadFailure with the error message and code; onStart and onFinish do nothing.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.mbank.wehttp2.WeReq;

import java.io.IOException;

public class SourceImageUploadCallback implements WeReq.Callback {

    public final FaceRecordFragment fragment;
    public final String picPath;

    public SourceImageUploadCallback(FaceRecordFragment fragment, String picPath) {
        this.fragment = fragment;
        this.picPath = picPath;
    }

    @Override
    public void onStart(WeReq weReq) {

    }

    @Override
    public void onSuccess(WeReq weReq, Object result) {
        // The cast assumes requestSrcExec delivers a GetResultMidModeResponse; a null result
        // passes through as null, which SourceUploadSuccess handles.
        GetFaceCompareResultMidMode.GetResultMidModeResponse baseResponse =
                (GetFaceCompareResultMidMode.GetResultMidModeResponse) result;
        onUploadResponse(weReq, baseResponse);
    }

    public void onUploadResponse(WeReq weReq, GetFaceCompareResultMidMode.GetResultMidModeResponse baseResponse) {
        fragment.previewFrame.dynamicWave.endWave(1000, new SourceUploadSuccess(this, baseResponse));
    }

    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int i, String s, IOException e) {
        fragment.previewFrame.dynamicWave.endWave(1000, new SourceUploadFailure(this, s, i));
    }

    @Override
    public void onFinish() {

    }
}
