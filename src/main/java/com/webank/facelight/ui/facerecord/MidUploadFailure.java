/*
 * Ends the attempt after a failed compare request: once the wave has closed, onEnd sets faceCode
 * 51100 and builds faceMsg from the transport code and message, so code 500 with message "timeout"
 * gives "code=500,msg=timeout". It writes both and the retry flag into resultBundle, then calls
 * navigateToFailPage with the compare-network domain.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class MidUploadFailure implements DynamicWave.Callback {

    private static final String TAG = "FaceRecordFragment";

    public final MidModeUploadCallback callback;
    public final String message;
    public final int code;

    public MidUploadFailure(MidModeUploadCallback callback, String errorBody, int errorCode) {
        this.callback = callback;
        this.message = errorBody;
        this.code = errorCode;
    }

    @Override
    public void onEnd() {
        WLogger.w(TAG, new StringBuilder("upload failed！").append(message).toString());
        callback.fragment.faceCode = "51100";
        callback.fragment.faceMsg = new StringBuilder("code=").append(code).append(",msg=").append(message).toString();
        callback.fragment.resultBundle.putString("faceCode", callback.fragment.faceCode);
        callback.fragment.resultBundle.putString("faceMsg", callback.fragment.faceMsg);
        callback.fragment.resultBundle.putString("isRetry", callback.fragment.retryFlag);
        FaceRecordFragment.navigateToFailPage(callback.fragment, "WBFaceErrorDomainCompareNetwork");
    }
}
