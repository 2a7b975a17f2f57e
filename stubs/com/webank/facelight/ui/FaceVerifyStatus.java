// Stand-in for the Tencent Cloud face verification SDK's step machine
// (com.webank.facelight.ui.FaceVerifyStatus), which can't be had. Setting a status runs the page's
// callback for it. PREVIEW goes straight on to FINDFACE; a face must then be found within
// FIND_FACE_TIMEOUT_MS, else the page's outOfTime() ends the verification. Going back to FINDFACE
// after the live check has started more than MAX_RETRIES times ends it with tooManyAttempts().
// In action mode the page starts the detect sequence on FACELIVE: each action listed in
// activeTypes (comma separated) must be seen by the liveness engine within ACTION_TIMEOUT_MS, else
// outOfTime() ends it (inActiveDetect tells the page which timeout ran out); with no action listed
// the sequence is done at once and the status moves on to UPLOAD.
package com.webank.facelight.ui;

import android.os.Handler;
import android.os.Looper;

public class FaceVerifyStatus {
    public static final long FIND_FACE_TIMEOUT_MS = 20000;
    public static final int MAX_RETRIES = 3;
    public static final long ACTION_TIMEOUT_MS = 10000;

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
    public volatile boolean inActiveDetect;
    public String activeTypes;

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

    private final Runnable actionTimeout = new Runnable() {
        @Override
        public void run() {
            if (currentStatus == Status.FACELIVE) {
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
        handler.removeCallbacks(actionTimeout);
        if (status != Status.FACELIVE) {
            inActiveDetect = false;
        }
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

    /** Starts the actions of activeTypes under their time limit. */
    public void startDetectSequence() {
        int actions = 0;
        if (activeTypes != null) {
            for (String type : activeTypes.split(",")) {
                if (!type.trim().isEmpty()) {
                    actions++;
                }
            }
        }
        if (actions == 0) {
            setStatus(Status.UPLOAD);
            return;
        }
        handler.postDelayed(actionTimeout, actions * ACTION_TIMEOUT_MS);
    }
}
