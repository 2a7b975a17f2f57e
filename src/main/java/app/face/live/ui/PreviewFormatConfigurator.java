package app.face.live.ui;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import app.face.camera.parameter.adjust.CameraConfig;
import app.face.camera.parameter.adjust.CameraConfigurator;
import com.webank.facelight.ui.facerecord.b;

public class PreviewFormatConfigurator implements CameraConfigurator {
    public PreviewFormatConfigurator(b fragment) {
    }

    @Override
    public void configure(Camera.Parameters params, CameraConfig config) {
        // The frame callback's rotation helpers work on NV21 data, so the preview must be
        // delivered in this format.
        params.setPreviewFormat(ImageFormat.NV21);
    }
}
