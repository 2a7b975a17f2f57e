// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: receives camera failures.
package com.webank.mbank.wecamera.error;

public interface CameraErrorListener {
    void onError(CameraException e);
}
