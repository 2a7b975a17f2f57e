/*
 * Runs once the wave has ended after a failed compare request: it stores faceCode 51100 and a
 * message built from the network code and text, then reports the failure under the compare-network
 * domain.
 */
package com.webank.facelight.ui.facerecord;

import com.webank.facelight.ui.component.DynamicWave;

public class FaceCompareNetworkErrorTask implements DynamicWave.Callback {
    public final FaceCompareCallback callback;
    public final int code;
    public final String message;

    public FaceCompareNetworkErrorTask(FaceCompareCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void onEnd() {
        callback.fragment.faceCode = "51100";
        // No separator is added between the parts, so code 404 with message "Not Found" gives
        // "code=404msg=Not Found".
        callback.fragment.faceMsg = "code=" + code + "msg=" + message;
        String error = "WBFaceErrorDomainCompareNetwork";
        FaceLiveFragment.showFailResult(callback.fragment,error);
    }
}
