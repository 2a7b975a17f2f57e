/*
 * Reacts to camera open and close events for the live-detection fragment. On open it copies the
 * preview size, camera id, facing and orientation from the Camera1 device into fragment fields and
 * FaceVerifyConfig, and picks a rotation string from the config tag. It then posts
 * PreviewBeautyTask, which reads those fields, to the UI thread. A close goes to handleCameraError
 * with code 0 and "success".
 */
package app.face.live.ui;

import android.hardware.Camera;
import android.os.Build;
import android.view.WindowManager;

import com.webank.facelight.Request.Param;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.mbank.wecamera.CameraListenerAdapter;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraHandle;
import com.webank.mbank.wecamera.device.legacy.Camera1Handle;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

public class CameraOpenHandler extends CameraListenerAdapter {

    public final FaceLiveFragment fragment;

    public CameraOpenHandler(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cameraClosed(CameraDevice device) {
        this.fragment.resultState.resultCode = 0;
        this.fragment.resultState.resultMessage = "success";
        this.fragment.handleCameraError(this.fragment.resultState);
    }

    @Override
    public void cameraOpened(CameraDevice device, CameraHandle handle, CameraConfig config) {
        Camera.CameraInfo activeScreenInfoAndRotate;
        WLogger.d(FaceLiveFragment.TAG, "cameraOpened ,previewSize=" + config.previewSize().toString());
        this.fragment.previewHeight = config.previewSize().height;
        this.fragment.previewWidth = config.previewSize().width;
        FaceLiveFragment faceLiveFragment = this.fragment;
        faceLiveFragment.faceDetectManager.previewHeight = faceLiveFragment.previewHeight;
        // The handle must be a Camera1Handle; any other CameraHandle fails this cast with
        // ClassCastException.
        Camera1Handle camera1Handle = (Camera1Handle) handle;
        // videoBitrate receives the camera id here and is read back below as the id for
        // Camera.getCameraInfo.
        faceLiveFragment.videoBitrate = camera1Handle.cameraId;
        Camera camera = camera1Handle.camera;
        int maxNumMeteringAreas = camera.getParameters().getMaxNumMeteringAreas();
        WLogger.d(FaceLiveFragment.TAG, "onResume,getMaxNumMeteringAreas=" + maxNumMeteringAreas);
        // isCameraReady is true only when the device reports at least one metering area.
        faceLiveFragment.isCameraReady = maxNumMeteringAreas > 0;
        int cameraId = this.fragment.videoBitrate;
        activeScreenInfoAndRotate = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, activeScreenInfoAndRotate);
        // screenWidth receives the facing value and screenHeight the sensor orientation; the
        // config calls and PreviewBeautyTask read them under these names.
        this.fragment.screenWidth = activeScreenInfoAndRotate.facing;
        this.fragment.screenHeight = activeScreenInfoAndRotate.orientation;
        WLogger.d(FaceLiveFragment.TAG, "cameraInfo.orientation =" + activeScreenInfoAndRotate.orientation);
        int orientation = this.fragment.screenHeight;
        // On the M5 model, the display orientation is set by hand from the screen rotation
        if (Build.MODEL.equals("M5")) {
            int degrees = 0;
            int rotation = ((WindowManager) this.fragment.getActivity().getSystemService("window")).getDefaultDisplay()
                    .getRotation();
            if (rotation == 1) {
                degrees = 90;
            } else if (rotation == 2) {
                degrees = 180;
            } else if (rotation == 3) {
                degrees = 270;
            }
            // Facing is forced to 1 (front in Camera.CameraInfo), so the config and the preview
            // mirroring treat this device as front-facing.
            this.fragment.screenWidth = 1;
            // Rotation codes 1, 2 and 3 map to 90, 180 and 270 degrees. Example: orientation 270
            // at rotation 1 gives (270 + 90) % 360 = 0, so (360 - 0) % 360 = 0; orientation 270 at
            // rotation 0 gives (360 - 270) % 360 = 90.
            camera.setDisplayOrientation((360 - (orientation + degrees) % 360) % 360);
        }
        FaceVerifyConfig.getInstance().setCameraFacing(1);
        FaceVerifyConfig.getInstance().setCurCameraFacing(this.fragment.screenWidth);
        FaceVerifyConfig.getInstance().setCameraOrientation(this.fragment.screenHeight);
        int tag = FaceVerifyConfig.getInstance().getTag();
        WLogger.d(FaceLiveFragment.TAG, "cameraOpened ,tag=" + tag);
        this.fragment.previewThread.setTag(tag);
        String rotateInfo;
        // Tag 7 selects a rotation of 90; any other tag selects 270.
        if (tag == 7) {
            WLogger.d(FaceLiveFragment.TAG, "ROTATE 90");
            rotateInfo = String.valueOf(90);
        } else {
            WLogger.d(FaceLiveFragment.TAG, "ROTATE 270");
            rotateInfo = String.valueOf(270);
        }
        Param.setRolateInfo(rotateInfo);
        WLogger.e(FaceLiveFragment.TAG, "FaceLiveFragmentNew  setPreviewSize" + Thread.currentThread().getName());
        // Posted only after the preview size, facing and orientation fields are set, because the
        // task reads them on the UI thread to size and rotate the preview.
        ThreadOperate.runOnUiThread(new PreviewBeautyTask(this.fragment));
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            this.fragment.videoFilePath = WeMediaManager.getInstance().getH264Path();
        }
    }
}
