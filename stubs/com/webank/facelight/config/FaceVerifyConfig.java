// Stand-in for the Tencent Cloud face verification SDK's runtime settings
// (com.webank.facelight.config.FaceVerifyConfig), which can't be had. The camera values are those
// of the opened camera; getTag turns them into the rotation of its frames.
package com.webank.facelight.config;

import android.hardware.Camera;

public class FaceVerifyConfig {
    private static final FaceVerifyConfig INSTANCE = new FaceVerifyConfig();

    private boolean needDetectFaceInReflect;
    private int curCameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int cameraOrientation = 270;

    public static FaceVerifyConfig getInstance() {
        return INSTANCE;
    }

    /** Shows the detector's debug values on the face page; off in release builds. */
    public boolean displayInfoInUI() {
        return false;
    }

    /** The GPU beauty filter on the preview; off. */
    public boolean isEnableFaceBeauty() {
        return false;
    }

    /** Records the live check with the H.264 encoder; off. */
    public boolean useMediaCodec() {
        return false;
    }

    public boolean needDetectFaceInReflect() {
        return needDetectFaceInReflect;
    }

    public void setNeedDetectFaceInReflect(boolean need) {
        needDetectFaceInReflect = need;
    }

    /** The facing asked for; the tag follows the camera actually opened (setCurCameraFacing). */
    public void setCameraFacing(int facing) {
    }

    public void setCurCameraFacing(int facing) {
        curCameraFacing = facing;
    }

    public void setCameraOrientation(int orientation) {
        cameraOrientation = orientation;
    }

    /**
     * How frames must be turned upright: 1 as they are, 6 by 90 degrees, 5 by 90 degrees and
     * mirrored, 7 by 270 degrees and mirrored (front cameras mirror).
     */
    public int getTag() {
        boolean front = curCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        switch (cameraOrientation) {
            case 90:
                return front ? 5 : 6;
            case 270:
                return front ? 7 : 6;
            default:
                return 1;
        }
    }
}
