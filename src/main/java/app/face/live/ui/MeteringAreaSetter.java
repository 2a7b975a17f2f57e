/*
 * Camera parameter operator that applies the fragment's meteringAreas list, read anew on each
 * operate call, so later changes to the field take effect on the next call.
 */
package app.face.live.ui;

import android.hardware.Camera;

import com.webank.mbank.wecamera.device.legacy.Camera1Handle;
import com.webank.mbank.wecamera.device.legacy.CameraParametersOperator;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

public class MeteringAreaSetter implements CameraParametersOperator {

    public final FaceLiveFragment fragment;

    public MeteringAreaSetter(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate(Camera.Parameters parameters, Camera1Handle cameraPreview) {
        parameters.setMeteringAreas(this.fragment.meteringAreas);
    }
}
