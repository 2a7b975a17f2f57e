/*
 * Camera configurator that sets the preview format to NV21. The fragment argument is accepted but
 * not stored, so the configurator holds no state.
 */
package app.face.live.ui;

import android.graphics.ImageFormat;
import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.parameter.adjust.CameraConfigurator;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

public class PreviewFormatConfigurator implements CameraConfigurator {
    public PreviewFormatConfigurator(FaceLiveFragment fragment) {
    }

    @Override
    public void configure(Camera.Parameters params, CameraConfig config) {
        params.setPreviewFormat(ImageFormat.NV21);
    }
}
