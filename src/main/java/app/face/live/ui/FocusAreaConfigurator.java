package app.face.live.ui;

import android.hardware.Camera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.parameter.adjust.CameraConfigurator;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.normal.tools.WLogger;

import java.util.ArrayList;

public class FocusAreaConfigurator implements CameraConfigurator {
    public final FaceLiveFragment fragment;

    public FocusAreaConfigurator(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void configure(Camera.Parameters params, CameraConfig config) {
        // Focus areas are set only when the camera supports at least one. The single area uses
        // weight 900, inside Camera.Area's 1 to 1000 range, over the rectangle from
        // HeadBorderView.getFaceFrameRect.
        if (params.getMaxNumFocusAreas() > 0) {
            WLogger.d(FaceLiveFragment.TAG, "camera support set FocusAreas");

            ArrayList<Camera.Area> focusAreas = new ArrayList<>();
            Camera.Area area = new Camera.Area(HeadBorderView.getFaceFrameRect(fragment.getActivity()), 900);
            focusAreas.add(area);
            params.setFocusAreas(focusAreas);
        }
    }
}
