/*
 * Turns the server's response to a source-image compare into the fragment's result fields once the
 * wave animation has ended. It succeeds only when the response and its result are both non-null
 * and the code is exactly "0". Every other case goes to showFailResult with the compare-server
 * domain. Unlike the task for other compare types, it stores sign only on success, so a failed
 * verification here leaves sign with whatever value it already held.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class FaceCompareSrcServerResultTask implements DynamicWave.Callback {
    public final FaceCompareSrcCallback callback;
    public final GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse;

    public FaceCompareSrcServerResultTask(FaceCompareSrcCallback callback, GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse) {
        this.callback = callback;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onEnd() {
        FaceLiveFragment fragment = callback.fragment;
        // A null response goes to the last else branch, which sets faceCode 51200, clears sign and
        // then fails.
        if (baseResponse != null) {
            GetFaceCompareResultReflectMode.Result result = (GetFaceCompareResultReflectMode.Result) baseResponse.result;
            // Code and message are copied first, so they appear in the failure report even when
            // result is null.
            callback.fragment.faceCode = baseResponse.code;
            callback.fragment.faceMsg = baseResponse.msg;
            WLogger.i(FaceLiveFragment.TAG, "Reflect Mode upload success! faceCode:" + callback.fragment.faceCode + "; faceMsg:" + callback.fragment.faceMsg);
            if (result != null) {
                WLogger.i(FaceLiveFragment.TAG, "Reflect Mode upload success! retry=" + result.retry);
                // isRetry is only overwritten when the server sends a flag; otherwise it keeps its
                // earlier value, starting from "1".
                if (null != result.retry) {
                    callback.fragment.isRetry = result.retry;
                }

                callback.fragment.liveRate = result.liveRate;
                callback.fragment.similarity = result.similarity;
                // Null scores become a fixed text, so both score fields are non-null from here on.
                if (callback.fragment.liveRate == null) {
                    callback.fragment.liveRate = "分数为空";
                }
                if (callback.fragment.similarity == null) {
                    callback.fragment.similarity = "分数为空";
                }
                if (callback.fragment.faceCode != null) {
                    // Only the exact string "0" counts as success, and that branch returns before
                    // the failure call at the end.
                    if (callback.fragment.faceCode.equals("0")) {
                        WLogger.i(FaceLiveFragment.TAG, "Reflect Mode verify success! sign=" + result.sign);
                        // sign is set only on this path, just before the success page is shown.
                        callback.fragment.sign = result.sign;
                        FaceLiveFragment.showSuccessResult(callback.fragment, callback.picPath);
                        return;
                    } else {
                        WLogger.i(FaceLiveFragment.TAG, "Reflect Mode verify failed!");
                    }
                } else {
                    WLogger.e(FaceLiveFragment.TAG, "Reflect Mode upload failed! faceCode is null!");
                    // A null code becomes 51200 so that the failure report has a code.
                    callback.fragment.faceCode = "51200";
                    callback.fragment.faceMsg = "Reflect Mode upload failed! faceCode is null!";
                }
            } else {
                // faceCode keeps the server's value here, even "0", while sign is cleared and the
                // failure is shown.
                WLogger.i(FaceLiveFragment.TAG, "Reflect Mode upload failed,result is null！");
                callback.fragment.faceMsg = "Reflect Mode upload failed，result is null! baseResponse.code=" + baseResponse.code + "; baseResponse.msg=" + baseResponse.msg;
                callback.fragment.sign = null;
            }
        } else {
            WLogger.i(FaceLiveFragment.TAG, "Reflect Mode upload failed! baseResponse is null！");
            callback.fragment.faceCode = "51200";
            callback.fragment.faceMsg = "Reflect Mode upload failed! baseResponse is null！";
            callback.fragment.sign = null;
        }
        String error = "WBFaceErrorDomainCompareServer";

        FaceLiveFragment.showFailResult(fragment,error);
    }
}
