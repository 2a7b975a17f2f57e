/*
 * Maps camera errors from the camera library to FaceLiveFragment.reportError calls, passing the
 * exception's message as the detail and one of two negative codes chosen from the exception code.
 */
package app.face.live.ui;

import com.webank.mbank.wecamera.error.CameraErrorListener;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.mbank.wecamera.error.CameraException;

public class CameraErrorCallback implements CameraErrorListener {
    public final FaceLiveFragment fragment;

    public CameraErrorCallback(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Codes 1, 11 and 21 go to reportError as -1, and code 3 goes as -2. Any other code is only printed,
     * never reported.
     */
    @Override
    public void onError(CameraException e) {
        // Each error leads to at most one reportError call, and unmapped codes cause no change to
        // the fragment.
        switch (e.code()) {
            case 1:
                fragment.reportError(-1, e.message());
                break;
            case 3:
                fragment.reportError(-2, e.message());
                break;
            case 11:
            case 21:
                fragment.reportError(-1, e.message());
                break;
            default:
                e.printStackTrace();
                break;
        }
    }
}
