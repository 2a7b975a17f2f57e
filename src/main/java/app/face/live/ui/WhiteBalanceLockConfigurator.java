/*
 * Camera configurator that turns on the auto white balance lock in the camera parameters.
 */
package app.face.live.ui;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.parameter.adjust.CameraConfigurator;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

public class WhiteBalanceLockConfigurator implements CameraConfigurator {
    public WhiteBalanceLockConfigurator(FaceLiveFragment fragment) {
    }

    @Override
    public void configure(Camera.Parameters params, CameraConfig config) {
        // Any exception from the lock call is printed and swallowed, so configure returns normally
        // with the lock left unset.
        try {
            params.setAutoWhiteBalanceLock(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
