// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: one preview frame (NV21) and its size.
package com.webank.mbank.wecamera.preview;

import com.webank.mbank.wecamera.config.feature.Size;

public class Frame {
    public final byte[] data;
    public final Size size;

    public Frame(byte[] data, Size size) {
        this.data = data;
        this.size = size;
    }
}
