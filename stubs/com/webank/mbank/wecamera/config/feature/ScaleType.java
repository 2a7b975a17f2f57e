// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: how the preview fills its view.
package com.webank.mbank.wecamera.config.feature;

public enum ScaleType {
    CROP_CENTER
}
