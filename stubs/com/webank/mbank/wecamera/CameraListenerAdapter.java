// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a camera
// listener that ignores every event unless overridden.
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraHandle;

public class CameraListenerAdapter implements CameraListener {
    @Override
    public void cameraOpened(CameraDevice device, CameraHandle handle, CameraConfig config) {
    }

    @Override
    public void previewAfterStart(CameraDevice device) {
    }

    @Override
    public void previewBeforeStop(CameraDevice device) {
    }

    @Override
    public void cameraClosed(CameraDevice device) {
    }
}
