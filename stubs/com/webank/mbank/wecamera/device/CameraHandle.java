// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: an opened camera.
package com.webank.mbank.wecamera.device;

public interface CameraHandle {
}
