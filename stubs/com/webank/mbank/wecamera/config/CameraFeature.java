// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a feature run on the camera's parameters (a configurator or a parameters operator).
package com.webank.mbank.wecamera.config;

public interface CameraFeature {
}
