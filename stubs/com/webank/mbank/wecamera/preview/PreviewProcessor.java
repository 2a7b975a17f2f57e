// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: receives preview frames.
package com.webank.mbank.wecamera.preview;

public interface PreviewProcessor {
    void onPreviewFrame(Frame frame);
}
