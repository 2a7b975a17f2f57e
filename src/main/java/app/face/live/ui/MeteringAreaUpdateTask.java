/*
 * Runnable that stores a list of metering areas on the page, then asks the camera to apply them
 * through a config update whose only feature is the metering setter.
 */
package app.face.live.ui;

import android.hardware.Camera;

import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.mbank.wecamera.config.CameraFeature;
import com.webank.mbank.wecamera.config.UpdateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Meters the camera on the face: keeps the areas on the page and has MeteringAreaSetter write them
 * into the running camera. Skipped when the camera has no metering areas (isCameraReady false).
 */
public class MeteringAreaUpdateTask implements Runnable {
    public final FaceLiveFragment fragment;
    public final List<Camera.Area> areas;

    public MeteringAreaUpdateTask(FaceLiveFragment fragment, List<Camera.Area> areas) {
        this.fragment = fragment;
        this.areas = areas;
    }

    @Override
    public void run() {
        // Also skipped when the page no longer holds a camera, so a task posted before the camera
        // is cleared does nothing afterwards.
        if (!fragment.isCameraReady || fragment.mWeCamera == null) {
            return;
        }
        // MeteringAreaSetter is given only the page, so the areas must be stored on the page
        // before updateConfig runs.
        fragment.meteringAreas = areas;
        List<CameraFeature> features = new ArrayList<>();
        features.add(new MeteringAreaSetter(fragment));
        fragment.mWeCamera.updateConfig(new UpdateRequest(null, null, features));
    }
}
