// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: collects the
// camera's settings and builds the camera.
package com.webank.mbank.wecamera;

import android.content.Context;

import com.webank.mbank.wecamera.config.CameraPlugin;
import com.webank.mbank.wecamera.device.legacy.CameraParametersOperator;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.preview.PreviewProcessor;
import com.webank.mbank.wecamera.provider.CameraProvider;
import com.webank.mbank.wecamera.provider.DefaultCameraProvider;
import com.webank.mbank.wecamera.view.WeCameraView;

import java.util.ArrayList;
import java.util.List;

public class WeCameraBuilder {
    public final Context context;
    public CameraFacing cameraFacing = CameraFacing.BACK;
    /**
     * No code here reads displayView or scaleType, so the preview is never attached to the view,
     * unlike the library, which shows its preview there.
     */
    public WeCameraView displayView;
    public CameraProvider cameraProvider = new DefaultCameraProvider();
    public ScaleType scaleType = ScaleType.CROP_CENTER;
    public CameraPlugin<String> focusModeSelector;
    public CameraPlugin<Integer> previewFormatSelector;
    public CameraPlugin<Size> previewSizeSelector;
    public CameraPlugin<Size> pictureSizeSelector;
    public CameraListener cameraListener;
    public final List<PreviewProcessor> previewProcessors = new ArrayList<>();
    public final List<CameraParametersOperator> parametersOperators = new ArrayList<>();

    public WeCameraBuilder(Context context) {
        this.context = context;
    }

    public WeCameraBuilder addPreviewProcessor(PreviewProcessor processor) {
        previewProcessors.add(processor);
        return this;
    }

    public WeCameraBuilder addParametersOperator(CameraParametersOperator operator) {
        parametersOperators.add(operator);
        return this;
    }

    public WeCamera build() {
        return new WeCamera(this);
    }
}
