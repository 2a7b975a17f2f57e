// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: the camera facing.
package com.webank.mbank.wecamera.config.feature;

public enum CameraFacing {
    FRONT, BACK;

    public boolean isFront() {
        return this == FRONT;
    }
}
