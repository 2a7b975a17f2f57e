// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: where camera failures are reported (one listener for the process).
package com.webank.mbank.wecamera.error;

public final class CameraErrorHandler {
    public static CameraErrorListener callback;

    private CameraErrorHandler() {
    }

    public static void report(CameraException e) {
        CameraErrorListener listener = callback;
        if (listener != null) {
            listener.onError(e);
        }
    }
}
