// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: switches
// between the front and back camera. The page builds the new camera, listens on it with a
// SwitchOpenListener and on the old one with a SwitchCloseListener, then stops the old one: once it
// has closed, the new camera starts, and once that has opened it becomes the current camera and the
// callback hears of it.
package com.webank.mbank.wecamera;

import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraHandle;

public class WeCameraSwitcher {
    public interface SwitchCallback {
        default void onSwitched(WeCamera camera) {
        }
    }

    /** Starts the new camera once the old one has closed. */
    public static class SwitchCloseListener extends CameraListenerAdapter {
        private final WeCameraSwitcher switcher;
        private final WeCamera newCamera;

        public SwitchCloseListener(WeCameraSwitcher switcher, WeCamera newCamera) {
            this.switcher = switcher;
            this.newCamera = newCamera;
        }

        @Override
        public void cameraClosed(CameraDevice device) {
            if (switcher.currentCamera != null) {
                switcher.currentCamera.unregisterCameraListener(this);
            }
            newCamera.start();
        }
    }

    /** Makes the new camera the current one once it has opened. */
    public static class SwitchOpenListener extends CameraListenerAdapter {
        private final WeCameraSwitcher switcher;
        private final WeCamera newCamera;
        private final SwitchCallback callback;

        public SwitchOpenListener(WeCameraSwitcher switcher, WeCamera newCamera, SwitchCallback callback) {
            this.switcher = switcher;
            this.newCamera = newCamera;
            this.callback = callback;
        }

        @Override
        public void cameraOpened(CameraDevice device, CameraHandle handle, CameraConfig config) {
            newCamera.unregisterCameraListener(this);
            switcher.currentCamera = newCamera;
            if (callback != null) {
                callback.onSwitched(newCamera);
            }
        }
    }

    public CameraFacing facing;
    public WeCamera currentCamera;

    public WeCameraSwitcher(CameraFacing facing, WeCamera currentCamera) {
        this.facing = facing;
        this.currentCamera = currentCamera;
    }
}
