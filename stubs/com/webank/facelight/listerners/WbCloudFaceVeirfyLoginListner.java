// Stand-in for the Tencent Cloud face verification SDK (com.webank.facelight), which can't be had:
// the outcome of initSdk (the SDK's name, spelling included).
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
