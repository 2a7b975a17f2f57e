/*
 * Camera plugin that picks the picture size from the 4:3 sizes only, in either orientation.
 */
package app.face.live.ui.camera;

import com.webank.mbank.wecamera.config.CameraPlugin;
import com.webank.mbank.wecamera.config.feature.Size;

import java.util.List;

/**
 * Picture size of the action page: the supported 4:3 size, the preview's shape, closest in area to
 * 640x480; null when the camera has no 4:3 size.
 */
public class PictureSizeConfig implements CameraPlugin<Size> {
    @Override
    public Size select(List<Size> supported) {
        Size best = null;
        for (Size size : supported) {
            // Integer ratio test on the long and short sides. 640x480 passes because 640*3 equals
            // 480*4 (1920); 1280x720 fails (3840 against 2880).
            if (Math.max(size.width, size.height) * 3 != Math.min(size.width, size.height) * 4) {
                continue;
            }
            // Same area rule as DefaultPreviewSizeSelector: 800x600 (172800 off) beats 1024x768
            // (479232 off).
            if (best == null || Math.abs(size.width * size.height - 640 * 480)
                    < Math.abs(best.width * best.height - 640 * 480)) {
                best = size;
            }
        }
        return best;
    }
}
