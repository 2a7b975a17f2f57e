// Stand-in for the Tencent Cloud face verification SDK (com.webank.facelight), which can't be had:
// told when the face is lost during the live check.
package com.webank.facelight.listerners;

public interface WbCloudFaceNoFaceListener {
    void onDetectNoFaceInFaceLive();
}
