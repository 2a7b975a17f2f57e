// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: the Camera1 device: opens the first camera with the asked facing.
package com.webank.mbank.wecamera.device.legacy;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.error.CameraException;

public class Camera1Device implements CameraDevice {
    private Camera camera;

    @Override
    public Camera1Handle open(CameraFacing facing) throws CameraException {
        int wanted = facing == CameraFacing.BACK ? Camera.CameraInfo.CAMERA_FACING_BACK
                : Camera.CameraInfo.CAMERA_FACING_FRONT;
        int count = Camera.getNumberOfCameras();
        for (int id = 0; id < count; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    throw new CameraException(CameraException.OPEN_FAILED, "open camera " + id + " failed: " + e.getMessage());
                }
                return new Camera1Handle(camera, id);
            }
        }
        throw new CameraException(CameraException.OPEN_FAILED, "no " + facing + " camera");
    }

    @Override
    public void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
