/*
 * Camera plugin that picks a preview format by list order alone.
 */
package app.face.live.camera;

import com.webank.mbank.wecamera.config.CameraPlugin;

import java.util.List;

/**
 * Fallback preview format: the camera's first format.
 */
public class DefaultPreviewFormatSelector implements CameraPlugin<Integer> {
    @Override
    public Integer select(List<Integer> supported) {
        // An empty list yields null instead of throwing.
        return supported.isEmpty() ? null : supported.get(0);
    }
}
