// Stand-in for the Tencent Cloud face verification SDK (com.webank.facelight), which can't be had:
// receives the verification's result (the SDK's name, spelling included).
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirifyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
