package app.face.live.ui;

import android.hardware.Camera;

import app.face.camera.parameter.adjust.CameraConfig;
import app.face.camera.parameter.adjust.CameraConfigurator;
import com.webank.facelight.ui.facerecord.b;

public class WhiteBalanceLockConfigurator implements CameraConfigurator {
    public WhiteBalanceLockConfigurator(b fragment) {
    }

    @Override
    public void configure(Camera.Parameters params, CameraConfig config) {
        // Locking auto white balance stops it from shifting between frames. Any exception is
        // printed and swallowed, so configure never throws.
        try {
            params.setAutoWhiteBalanceLock(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
