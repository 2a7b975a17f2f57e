// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a camera failure with its code (1 open failed, 3 preview or parameters failed).
package com.webank.mbank.wecamera.error;

public class CameraException extends Exception {
    public static final int OPEN_FAILED = 1;
    public static final int PREVIEW_FAILED = 3;

    private final int code;

    public CameraException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int code() {
        return code;
    }

    public String message() {
        return getMessage();
    }
}
