// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a camera device.
package com.webank.mbank.wecamera.device;

import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.device.legacy.Camera1Handle;
import com.webank.mbank.wecamera.error.CameraException;

public interface CameraDevice {
    Camera1Handle open(CameraFacing facing) throws CameraException;

    void close();
}
