/*
 * Runnable that gives the page's PreviewFrameLayout the camera's preview size, and with beauty
 * enabled also a rotation, mirroring and a filter.
 */
package app.face.live.ui.fragment;

import android.hardware.Camera;

import app.face.beauty.gl.filter.BeautyFilter;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;

/**
 * Runs on the UI thread once the camera has opened; sizes the preview frame to the camera's preview
 * and, when beauty is enabled, turns and mirrors the filtered preview like the camera image and
 * sets a beauty filter.
 */
public class SetPreviewSizeRunnable implements Runnable {

    public final FaceRecordFragment fragment;

    public SetPreviewSizeRunnable(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The camera's height is passed first and its width second.
        PreviewFrameLayout frame = fragment.previewFrame;
        frame.setPreviewSize(fragment.previewHeight, fragment.previewWidth);
        // Without an activity, the rotation and filter are skipped, but the size is still set.
        if (FaceVerifyConfig.getInstance().isEnableFaceBeauty() && fragment.getActivity() != null) {
            // getRotation returns 0 to 3 quarter turns, so multiplying by 90 gives degrees;
            // ROTATION_90 is 1, which gives 90.
            int degrees = fragment.getActivity().getWindowManager().getDefaultDisplay().getRotation() * 90;
            // Front facing adds the display degrees and mirrors; back subtracts them.
            boolean front = fragment.curCameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // A front camera at 270 with the display at 90 gives 360, stored as 0. A back camera
            // at 90 with the display at 90 gives 90-90+360, also 0. The added 360 keeps the back
            // sum from going negative.
            int rotation = front ? fragment.cameraOrientation + degrees : fragment.cameraOrientation - degrees + 360;
            // The modulo keeps both branches within 0 to 359, since the front sum can reach 540.
            frame.setPreviewRotation(rotation % 360, front);
            // Each run creates a new filter object.
            frame.previewView.setFilter(new BeautyFilter());
        }
    }
}
