// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: a change applied to the running camera: new selectors (null keeps the current choice) and features run on its parameters.
package com.webank.mbank.wecamera.config;

import com.webank.mbank.wecamera.config.feature.Size;

import java.util.ArrayList;
import java.util.List;

public class UpdateRequest {
    public final CameraPlugin<Size> previewSizeSelector;
    public final CameraPlugin<String> focusModeSelector;
    public final List<CameraFeature> features;

    public UpdateRequest(CameraPlugin<Size> previewSizeSelector, CameraPlugin<String> focusModeSelector,
                         List<CameraFeature> features) {
        this.previewSizeSelector = previewSizeSelector;
        this.focusModeSelector = focusModeSelector;
        this.features = features == null ? new ArrayList<CameraFeature>() : features;
    }
}
