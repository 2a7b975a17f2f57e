/*
 * Camera plugin that accepts only continuous video focus and has no fallback.
 */
package app.face.live.camera;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraPlugin;

import java.util.List;

/**
 * Prefers continuous focus for video, which keeps a moving face sharp; null when the camera lacks it.
 */
public class FocusModeSelector implements CameraPlugin<String> {
    @Override
    public String select(List<String> supported) {
        // This is a membership test only, so list order does not matter, and an empty list gives
        // null.
        return supported.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO : null;
    }
}
