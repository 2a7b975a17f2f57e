/*
 * UI-thread task that sizes the preview layout from the fragment's preview dimensions. When face
 * beauty is enabled, it also rotates and mirrors the preview and installs a BeautyFilter on its
 * view. CameraOpenHandler posts it after the fragment's size, facing and orientation fields are
 * set.
 */
package app.face.live.ui;

import android.util.Log;

import app.face.beauty.gl.filter.BeautyFilter;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

public class PreviewBeautyTask implements Runnable {

    public final FaceLiveFragment fragment;

    @Override
    public void run() {
        this.fragment.previewLayout.setPreviewSize(this.fragment.previewHeight, this.fragment.previewWidth);
        if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
            FaceLiveFragment faceLiveFragment = this.fragment;
            PreviewFrameLayout previewFrameLayout = faceLiveFragment.previewLayout;
            int degrees;
            switch (faceLiveFragment.getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case 1:
                    degrees = 90;
                    break;
                case 2:
                    degrees = 180;
                    break;
                case 3:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
            Log.d(FaceLiveFragment.TAG, "degrees: " + degrees + ", orientation: " + this.fragment.screenHeight + ", mCameraFacing: " + this.fragment.screenWidth);
            boolean mirror = true;
            // Rotation codes 1 to 3 became 90, 180 and 270 above. With facing 1 (front) the angle
            // is orientation plus degrees and the preview is mirrored, e.g. (270 + 90) % 360 = 0;
            // otherwise it is orientation minus degrees with no mirroring, e.g. 90 - 0 = 90.
            previewFrameLayout.setPreviewRotation((this.fragment.screenWidth == 1 ? this.fragment.screenHeight + degrees : this.fragment.screenHeight - degrees) % 360, this.fragment.screenWidth != 1 ? false : mirror);
            PreviewFrameLayout previewFrameLayout2 = this.fragment.previewLayout;
            BeautyFilter beautyFilter = new BeautyFilter();
            previewFrameLayout2.previewView.setFilter(beautyFilter);
        }
    }

    public PreviewBeautyTask(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }
}
