// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: the configuration the opened camera runs with.
package com.webank.mbank.wecamera.config;

import com.webank.mbank.wecamera.config.feature.Size;

public class CameraConfig {
    private final Size previewSize;
    private final String focusMode;
    private final int previewFormat;

    public CameraConfig(Size previewSize, String focusMode, int previewFormat) {
        this.previewSize = previewSize;
        this.focusMode = focusMode;
        this.previewFormat = previewFormat;
    }

    public Size previewSize() {
        return previewSize;
    }

    public String focusMode() {
        return focusMode;
    }

    public int previewFormat() {
        return previewFormat;
    }
}
