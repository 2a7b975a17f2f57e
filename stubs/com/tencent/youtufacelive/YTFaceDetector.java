// Stand-in for the YouTu liveness SDK's face detector (com.tencent.youtufacelive), native code that
// can't run here. Detection is set up and the live check can be started, but no face is ever
// found in a frame.
package com.tencent.youtufacelive;

import android.graphics.Rect;

public class YTFaceDetector {
    private boolean initialised;
    private boolean liveCheck;

    public void DoDetectionInit() {
        initialised = true;
        liveCheck = false;
    }

    public void StartLiveCheck() {
        liveCheck = initialised;
    }

    /** The face found in an NV21 frame of width x height, in frame coordinates; null: no face. */
    public Rect DoDetectionProcess(byte[] nv21, int width, int height) {
        return null;
    }
}
