// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: an opened android.hardware.Camera and its id.
package com.webank.mbank.wecamera.device.legacy;

import android.hardware.Camera;

import com.webank.mbank.wecamera.device.CameraHandle;

public class Camera1Handle implements CameraHandle {
    public final Camera camera;
    public final int cameraId;

    public Camera1Handle(Camera camera, int cameraId) {
        this.camera = camera;
        this.cameraId = cameraId;
    }
}
