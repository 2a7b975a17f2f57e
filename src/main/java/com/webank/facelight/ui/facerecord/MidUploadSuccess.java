/*
 * Turns a compare reply into the final result once the wave has closed. Code "0" with a result
 * body leads to navigateToSuccessPage with the best picture path. Every other case, including a
 * missing response, a missing body or a null code, sets what it can and goes to navigateToFailPage
 * with the compare-server domain.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class MidUploadSuccess implements DynamicWave.Callback {

    private static final String TAG = "FaceRecordFragment";

    public final MidModeUploadCallback callback;
    public final GetFaceCompareResultMidMode.GetResultMidModeResponse midResponse;

    public MidUploadSuccess(MidModeUploadCallback callback, GetFaceCompareResultMidMode.GetResultMidModeResponse baseResponse) {
        this.callback = callback;
        this.midResponse = baseResponse;
    }

    @Override
    public void onEnd() {
        FaceRecordFragment fragment;
        if (midResponse != null) {
            // The cast assumes the body is a GetFaceCompareResultMidMode.Result.
            GetFaceCompareResultMidMode.Result obj = (GetFaceCompareResultMidMode.Result) midResponse.result;

            // Code and message are copied before the body check, so the fail page shows the
            // server's values even when the body is missing.
            callback.fragment.faceCode = midResponse.code;
            callback.fragment.faceMsg = midResponse.msg;
            if (obj != null) {
                WLogger.i(TAG, new StringBuilder("Mid Mode upload  faceCode=")
                        .append(callback.fragment.faceCode).append(";").append(" faceMsg=")
                        .append(callback.fragment.faceMsg)
                        .append(";").append(" sign=").append(obj.sign).append(";").append(" retry=")
                        .append(obj.retry)
                        .toString());
                callback.fragment.sign = obj.sign;
                callback.fragment.liveRate = obj.liveRate;
                callback.fragment.similarity = obj.similarity;
                // Missing scores are replaced by placeholder text, so liveRate and similarity are
                // not null on this path.
                if (callback.fragment.liveRate == null) {
                    callback.fragment.liveRate = "分数为空";
                }

                if (callback.fragment.similarity == null) {
                    callback.fragment.similarity = "分数为空";
                }

                // A retry value from the server replaces the fragment's retryFlag.
                if (obj.retry != null) {
                    callback.fragment.retryFlag = obj.retry;
                }
                if (callback.fragment.faceCode != null) {
                    if (callback.fragment.faceCode.equals("0")) {
                        WLogger.i(TAG, "Mid Mode verify success");
                        FaceRecordFragment.navigateToSuccessPage(callback.fragment, callback.picPath);
                        return;
                    } else {
                        WLogger.i(TAG, "mid Mode verify failed!");
                    }
                } else {
                    WLogger.e(TAG, "Mid Mode upload failed! faceCode is null!");
                    // A null code becomes 51200 while faceMsg keeps the server message.
                    callback.fragment.faceCode = "51200";
                }
            } else {
                WLogger.e(TAG, new StringBuilder("Mid Mode upload failed! result is null! baseResponse.code:")
                        .append(midResponse.code).append("; baseResponse.msg:")
                        .append(midResponse.msg)
                        .toString());
                // Without a body the sign is cleared and faceCode keeps the server code.
                callback.fragment.sign = null;
            }
        } else {
            WLogger.i(TAG, "mid Mode upload failed! baseResponse is null！");
            // No reply at all gives 51200 with a fixed message and no sign.
            callback.fragment.faceCode = "51200";
            callback.fragment.faceMsg = "返回baseResponse为空";
            callback.fragment.sign = null;
        }
        fragment = callback.fragment;
        FaceRecordFragment.navigateToFailPage(fragment, "WBFaceErrorDomainCompareServer");
    }
}
