// Stand-in for the YouTu liveness SDK's frame worker (com.tencent.youtufacelive.YTPreviewHandlerThread),
// whose native engine can't run here. It is a HandlerThread and the Handler.Callback of the
// handler built on its looper: message 1 carries a preview frame, in which the engine finds no face;
// message 2 ends the live check, which with no face seen ends with error -1491 (no face).
package com.tencent.youtufacelive;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.youtuface.DataPack;

public class YTPreviewHandlerThread extends HandlerThread implements Handler.Callback {
    public static final int ERROR_NO_FACE = -1491;

    public interface IUploadListener {
        void onUpload(String imgPath, DataPack data);

        void onError(int errorCode, String errorMsg);
    }

    public interface ISetCameraParameterListener {
        void onNoFace();

        void onSetMeteringAreas(Rect rect, float widthRatio, float heightRatio, float angle);
    }

    private final IUploadListener uploadListener;
    private final ISetCameraParameterListener cameraParameterListener;

    public YTPreviewHandlerThread(String name, IUploadListener uploadListener,
                                  ISetCameraParameterListener cameraParameterListener) {
        super(name);
        this.uploadListener = uploadListener;
        this.cameraParameterListener = cameraParameterListener;
    }

    /** Rotation tag of the frames (see FaceVerifyConfig.getTag); no frame is analysed here. */
    public void setTag(int tag) {
    }

    /** Reflect mask state: 0 colours running, 1 delay check, 2 ended; no frame is analysed here. */
    public void setState(int state) {
    }

    /** Index of the colour the mask shows for the frames that follow; no frame is analysed here. */
    public void setIndex(int totalIndex, int indexX, int indexY) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The engine finds no face in the frame, so there is nothing to meter on.
                cameraParameterListener.onNoFace();
                return true;
            case 2:
                uploadListener.onError(ERROR_NO_FACE, "AG_NO_FACE");
                return true;
            default:
                return false;
        }
    }
}
