// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: provides the Camera1 device.
package com.webank.mbank.wecamera.provider;

import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.legacy.Camera1Device;

public class DefaultCameraProvider implements CameraProvider {
    @Override
    public CameraDevice provide() {
        return new Camera1Device();
    }
}
