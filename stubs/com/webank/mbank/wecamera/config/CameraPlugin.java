// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: picks one of the values the camera supports, or null to leave the choice to the next one.
package com.webank.mbank.wecamera.config;

import java.util.List;

public interface CameraPlugin<T> {
    T select(List<T> supported);
}
