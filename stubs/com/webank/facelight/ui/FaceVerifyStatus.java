// Stand-in for the Tencent Cloud face verification SDK's step machine
// (com.webank.facelight.ui.FaceVerifyStatus), which can't be had. Setting a status runs the page's
// callback for it. PREVIEW goes straight on to FINDFACE; a face must then be found within
// FIND_FACE_TIMEOUT_MS, else the page's outOfTime() ends the verification. Going back to FINDFACE
// after the live check has started more than MAX_RETRIES times ends it with tooManyAttempts().
package com.webank.facelight.ui;

import android.os.Handler;
import android.os.Looper;

public class FaceVerifyStatus {
    public static final long FIND_FACE_TIMEOUT_MS = 20000;
    public static final int MAX_RETRIES = 3;

    public enum Mode {
        REFLECTION
    }

    public enum Status {
        PREVIEW, FINDFACE, LIVEPREPARE, FACELIVE, UPLOAD, FINISHED
    }

    public interface StatusCallback {
        boolean preview();

        boolean findFace();

        boolean livePrepare();

        boolean faceLive();

        boolean liveAction();

        boolean liveActionEnd();

        boolean upload();

        boolean outOfTime();

        boolean tooManyAttempts();

        boolean finished();
    }

    public volatile Status currentStatus;

    private final StatusCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int retries;
    private final Runnable findFaceTimeout = new Runnable() {
        @Override
        public void run() {
            if (currentStatus == Status.FINDFACE) {
                callback.outOfTime();
            }
        }
    };

    public FaceVerifyStatus(StatusCallback callback) {
        this.callback = callback;
    }

    public void setStatus(Status status) {
        Status previous = currentStatus;
        currentStatus = status;
        handler.removeCallbacks(findFaceTimeout);
        switch (status) {
            case PREVIEW:
                retries = 0;
                callback.preview();
                if (currentStatus == Status.PREVIEW) {
                    setStatus(Status.FINDFACE);
                }
                break;
            case FINDFACE:
                if (previous == Status.LIVEPREPARE || previous == Status.FACELIVE) {
                    if (++retries > MAX_RETRIES) {
                        callback.tooManyAttempts();
                        return;
                    }
                }
                callback.findFace();
                handler.postDelayed(findFaceTimeout, FIND_FACE_TIMEOUT_MS);
                break;
            case LIVEPREPARE:
                callback.livePrepare();
                break;
            case FACELIVE:
                callback.faceLive();
                break;
            case UPLOAD:
                callback.upload();
                break;
            case FINISHED:
                callback.finished();
                break;
            default:
                break;
        }
    }
}
