// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: makes the camera device.
package com.webank.mbank.wecamera.provider;

import com.webank.mbank.wecamera.device.CameraDevice;

public interface CameraProvider {
    CameraDevice provide();
}
