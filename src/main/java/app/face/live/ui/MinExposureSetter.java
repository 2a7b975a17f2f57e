/*
 * Camera parameter operator that saves the current exposure compensation in YoutuFaceReflect, then
 * drops exposure to the device minimum; ExposureRestorer reads the saved value back.
 */
package app.face.live.ui;

import android.hardware.Camera;

import com.webank.mbank.wecamera.device.legacy.Camera1Handle;
import com.webank.mbank.wecamera.device.legacy.CameraParametersOperator;
import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.normal.tools.WLogger;

public class MinExposureSetter implements CameraParametersOperator {

    public MinExposureSetter(FaceLiveFragment fragment) {
    }

    @Override
    public void operate(Camera.Parameters parameters, Camera1Handle cameraPreview) {
        int exposureCompensation;
        try {
            exposureCompensation = parameters.getExposureCompensation();
        } catch (Exception e) {
            e.printStackTrace();
            // If the read throws, 0 is saved as the value to restore.
            exposureCompensation = 0;
        }
        // Keep the current exposure so it can be restored later
        YoutuFaceReflect.getInstance().FRSetISObackup(exposureCompensation);
        int minExposureCompensation = parameters.getMinExposureCompensation();
        // Example: a current compensation of 2 and a minimum of -12 save 2 and set -12; if the
        // saving came later, the minimum would be what gets restored.
        parameters.setExposureCompensation(minExposureCompensation);
        WLogger.d(FaceLiveFragment.TAG, "CameraPreview,MinExposureCompensation=" + minExposureCompensation);
    }
}
