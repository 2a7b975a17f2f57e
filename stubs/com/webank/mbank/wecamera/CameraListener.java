// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: the camera's
// lifecycle events.
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraHandle;

public interface CameraListener {
    void cameraOpened(CameraDevice device, CameraHandle handle, CameraConfig config);

    void previewAfterStart(CameraDevice device);

    void previewBeforeStop(CameraDevice device);

    void cameraClosed(CameraDevice device);
}
