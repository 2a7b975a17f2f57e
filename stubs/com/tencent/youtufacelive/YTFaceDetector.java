// Stand-in for the YouTu liveness SDK's face detector (com.tencent.youtufacelive), native code that
// can't run here: no face is ever found in a frame.
package com.tencent.youtufacelive;

import android.graphics.Rect;

public class YTFaceDetector {
    public void DoDetectionInit() {
    }

    public void StartLiveCheck() {
    }

    /** The face found in an NV21 frame of width x height, in frame coordinates; null: no face. */
    public Rect DoDetectionProcess(byte[] nv21, int width, int height) {
        return null;
    }
}
