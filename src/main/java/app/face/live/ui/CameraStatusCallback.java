/*
 * Camera listener that sets the page's isPreviewing to true once preview has started and to false
 * just before it stops. Other camera events keep the adapter's default behaviour.
 */
package app.face.live.ui;

import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.mbank.wecamera.CameraListenerAdapter;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.normal.tools.WLogger;

/**
 * Keeps the page's isPreviewing flag in step with the camera's preview.
 */
public class CameraStatusCallback extends CameraListenerAdapter {
    public final FaceLiveFragment fragment;

    public CameraStatusCallback(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void previewAfterStart(CameraDevice device) {
        WLogger.d(FaceLiveFragment.TAG, "preview started");
        fragment.isPreviewing = true;
    }

    @Override
    public void previewBeforeStop(CameraDevice device) {
        WLogger.d(FaceLiveFragment.TAG, "preview stopping");
        // Cleared before the stop happens, so code that reads the flag during shutdown already
        // sees it off.
        fragment.isPreviewing = false;
    }
}
