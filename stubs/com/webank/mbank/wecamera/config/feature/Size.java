// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a preview size.
package com.webank.mbank.wecamera.config.feature;

public class Size {
    public final int width;
    public final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
