/*
 * Camera plugin that picks one focus mode from the camera's supported list.
 */
package app.face.live.camera;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraPlugin;

import java.util.List;

/**
 * Fallback focus mode: auto focus when supported, else the camera's first mode.
 */
public class DefaultFocusModeSelector implements CameraPlugin<String> {
    @Override
    public String select(List<String> supported) {
        // An empty list gives null, and a list without auto gives its first entry; for example,
        // [fixed, infinity] picks fixed.
        return supported.contains(Camera.Parameters.FOCUS_MODE_AUTO) ? Camera.Parameters.FOCUS_MODE_AUTO : (supported.isEmpty() ? null : supported.get(0));
    }
}
