package app.face.live.ui.camera;

import com.webank.mbank.wecamera.config.CameraPlugin;
import com.webank.mbank.wecamera.config.feature.Size;

import java.util.List;

/**
 * Fallback picture size: the supported size closest in area to 640x480, whatever its shape.
 */
public class PictureSizeFallback implements CameraPlugin<Size> {
    @Override
    public Size select(List<Size> supported) {
        Size best = null;
        for (Size size : supported) {
            if (best == null || Math.abs(size.width * size.height - 640 * 480)
                    < Math.abs(best.width * best.height - 640 * 480)) {
                best = size;
            }
        }
        return best;
    }
}
