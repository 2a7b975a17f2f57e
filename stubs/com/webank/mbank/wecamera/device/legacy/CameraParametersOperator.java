// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a feature that works on the parameters of the opened Camera1.
package com.webank.mbank.wecamera.device.legacy;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraFeature;

public interface CameraParametersOperator extends CameraFeature {
    void operate(Camera.Parameters parameters, Camera1Handle camera);
}
