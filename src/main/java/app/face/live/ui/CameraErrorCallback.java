package app.face.live.ui;

import app.face.camera.error.CameraErrorListener;
import com.webank.facelight.ui.facerecord.b;
import com.webank.mbank.wecamera.error.CameraException;

public class CameraErrorCallback implements CameraErrorListener {
    public final b fragment;

    public CameraErrorCallback(b fragment) {
        this.fragment = fragment;
    }

    /**
     * Codes 1, 11 and 21 go to r as -1, and code 3 goes as -2. Any other code is only printed,
     * never reported.
     */
    @Override
    public void onError(CameraException e) {
        switch (e.code()) {
            case 1:
                fragment.r(-1, e.message());
                break;
            case 3:
                fragment.r(-2, e.message());
                break;
            case 11:
            case 21:
                fragment.r(-1, e.message());
                break;
            default:
                e.printStackTrace();
                break;
        }
    }
}
