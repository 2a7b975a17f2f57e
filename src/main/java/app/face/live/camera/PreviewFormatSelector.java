/*
 * Camera plugin that accepts the NV21 preview format only.
 */
package app.face.live.camera;

import android.graphics.ImageFormat;

import com.webank.mbank.wecamera.config.CameraPlugin;

import java.util.List;

/**
 * NV21, the format the frame helpers decode; null when the camera lacks it.
 */
public class PreviewFormatSelector implements CameraPlugin<Integer> {
    @Override
    public Integer select(List<Integer> supported) {
        // The order of the supported list does not matter; an empty list gives null.
        return supported.contains(ImageFormat.NV21) ? Integer.valueOf(ImageFormat.NV21) : null;
    }
}
