/*
 * Runnable that calls stop() on the page's camera when there is one; a null camera makes it a
 * no-op.
 */
package app.face.live.ui;

import com.webank.facelight.ui.facerecord.FaceLiveFragment;

/**
 * Stops the camera once the live check has a result or the page goes away. Stopping a stopped
 * camera does nothing.
 */
public class ReleaseCameraTask implements Runnable {
    public final FaceLiveFragment fragment;

    public ReleaseCameraTask(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // It only stops the camera. The field still holds it, so later tasks still see it as
        // non-null.
        if (fragment.mWeCamera != null) {
            fragment.mWeCamera.stop();
        }
    }
}
