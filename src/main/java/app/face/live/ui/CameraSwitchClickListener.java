/*
 * Switches between the front and back cameras on click. It disables the switch button, discards
 * pending detection work, returns the fragment to face finding, and flips the stored facing. It
 * then builds a camera for the new facing and hands over from the old camera to the new one
 * through WeCameraSwitcher listeners.
 */
package app.face.live.ui;

import android.view.View;

import com.webank.mbank.wecamera.WeCamera;
import com.webank.mbank.wecamera.WeCameraSwitcher;
import com.webank.mbank.wecamera.WeCameraSwitcher.SwitchCloseListener;
import com.webank.mbank.wecamera.WeCameraSwitcher.SwitchOpenListener;
import app.face.live.util.ThreadPools;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;
import com.webank.mbank.wecamera.config.feature.CameraFacing;

import java.util.concurrent.Executors;

public class CameraSwitchClickListener implements View.OnClickListener {

    public final FaceRecordFragment fragment;

    public CameraSwitchClickListener(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.changeCamButton.setEnabled(false);
        // Drop pending detection work before switching cameras
        ThreadPools.executor.shutdownNow();
        // A shut-down executor rejects new tasks, so a fresh single-thread executor replaces the
        // shared one for later work.
        ThreadPools.executor = Executors.newSingleThreadExecutor();
        FaceRecordFragment.releaseResources(fragment);
        fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINDFACE);
        WeCameraSwitcher cameraSwitcher = fragment.cameraController;
        CameraFacing cameraFacing;
        if (cameraSwitcher.facing.isFront()) {
            cameraFacing = CameraFacing.BACK;
        } else {
            cameraFacing = CameraFacing.FRONT;
        }
        cameraSwitcher.facing = cameraFacing;
        fragment.initCamera(cameraFacing);
        WeCameraSwitcher switcher = fragment.cameraController;
        WeCamera newCamera = fragment.camera;
        WeCameraSwitcher.SwitchCallback callback = new WeCameraSwitcher.SwitchCallback() {};
        if (newCamera != null) {
            // Listen on the new camera, then stop the old one
            WeCamera oldCamera = switcher.currentCamera;
            newCamera.registerCameraListener(new SwitchOpenListener(switcher, newCamera, callback));
            if (oldCamera != null) {
                oldCamera.registerCameraListener(new SwitchCloseListener(switcher, newCamera));
                // Both listeners are registered before stop(), so the old camera's close is
                // observed; when fragment.camera is null after initCamera, neither camera is
                // touched here.
                oldCamera.stop();
            }
        }
    }
}
