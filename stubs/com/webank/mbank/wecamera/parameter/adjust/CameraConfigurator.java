// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a feature that adjusts the parameters with the camera's configuration.
package com.webank.mbank.wecamera.parameter.adjust;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.CameraFeature;

public interface CameraConfigurator extends CameraFeature {
    void configure(Camera.Parameters params, CameraConfig config);
}
