/*
 * Turns the server's compare response into the fragment's result fields after the wave animation
 * ends, then shows either success or failure. Only one case succeeds: the response and its result
 * object are both non-null and the code is exactly "0". Every other case, including missing parts,
 * falls through to showFailResult with the compare-server domain. Scores and sign are stored
 * before that decision, so the success page, the failure page and the listener can all show them.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class FaceCompareServerResultTask implements DynamicWave.Callback {
    public final FaceCompareCallback callback;
    public final GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse;

    public FaceCompareServerResultTask(FaceCompareCallback callback, GetFaceCompareResultReflectMode.GetResultReflectModeResponse baseResponse) {
        this.callback = callback;
        this.baseResponse = baseResponse;
    }

    @Override
    public void onEnd() {
        FaceLiveFragment fragment = callback.fragment;
        // A null response takes the final else branch, which sets faceCode 51200, clears sign and
        // then fails.
        if (baseResponse != null) {
            GetFaceCompareResultReflectMode.Result result = (GetFaceCompareResultReflectMode.Result) baseResponse.result;
            // Code and message are copied before result is checked, so they still reach the
            // failure report when result is null.
            callback.fragment.faceCode = baseResponse.code;
            callback.fragment.faceMsg = baseResponse.msg;
            if (result != null) {
                WLogger.i(FaceLiveFragment.TAG, "Reflect Mode upload success! faceCode:" + callback.fragment.faceCode + "; faceMsg:" + callback.fragment.faceMsg + "; retry=" + result.retry);
                // When the server sends no retry flag, isRetry keeps its earlier value, which
                // starts as "1".
                if (null != result.retry) {
                    callback.fragment.isRetry = result.retry;
                }
                // sign is taken from the result whether or not verification passed, so a failure
                // report also carries it.
                callback.fragment.sign = result.sign;
                callback.fragment.liveRate = result.liveRate;
                callback.fragment.similarity = result.similarity;

                // A null score is replaced with a fixed text, so after this point neither score
                // field is null.
                if (callback.fragment.liveRate == null) {
                    callback.fragment.liveRate = "分数为空";
                }
                if (callback.fragment.similarity == null) {
                    callback.fragment.similarity = "分数为空";
                }
                if (callback.fragment.faceCode != null) {
                    // Only the exact string "0" succeeds, so "00" or "0 " fails. The success
                    // branch returns early and never reaches showFailResult.
                    if (callback.fragment.faceCode.equals("0")) {
                        WLogger.i(FaceLiveFragment.TAG, "Reflect Mode verify success! sign=" + result.sign);
                        FaceLiveFragment.showSuccessResult(callback.fragment, callback.picPath);
                        return;
                    } else {
                        WLogger.i(FaceLiveFragment.TAG, "Reflect Mode verify failed!");
                    }
                } else {
                    WLogger.e(FaceLiveFragment.TAG, "Reflect Mode upload failed! faceCode is null!");
                    // A missing code is replaced with 51200, so the failure report always has a
                    // code.
                    callback.fragment.faceCode = "51200";
                    callback.fragment.faceMsg = "Reflect Mode upload failed! faceCode is null!";
                }
            } else {
                // Here faceCode keeps whatever code the server sent, even "0", while sign is
                // cleared before the failure is shown.
                WLogger.i(FaceLiveFragment.TAG, "Reflect Mode upload failed,result is null！ baseResponse.code:" + baseResponse.code + "; baseResponse.msg:" + baseResponse.msg);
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
