/*
 * Camera parameter operator that writes back the exposure compensation saved by MinExposureSetter
 * and unlocks auto white balance; the constructor's fragment is not kept.
 */
package app.face.live.ui;

import android.hardware.Camera;

import com.webank.mbank.wecamera.device.legacy.Camera1Handle;
import com.webank.mbank.wecamera.device.legacy.CameraParametersOperator;
import com.tencent.youtuface.YoutuFaceReflect;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

public class ExposureRestorer implements CameraParametersOperator {

    public ExposureRestorer(FaceLiveFragment fragment) {
    }

    @Override
    public void operate(Camera.Parameters parameters, Camera1Handle cameraPreview) {
        int isoBackup = (int) YoutuFaceReflect.getInstance().FRGetISObackup();
        try {
            parameters.setExposureCompensation(isoBackup);
            parameters.setAutoWhiteBalanceLock(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
