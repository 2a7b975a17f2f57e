// Stand-in for the Tencent Cloud face verification SDK's preview-size choice
// (com.webank.facelight.ui.camera.PreviewSizeSelector), which can't be had: the supported 4:3 size
// closest to 640x480 that fits the screen, or null to leave the choice to the next selector.
package com.webank.facelight.ui.camera;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.webank.mbank.wecamera.config.CameraPlugin;
import com.webank.mbank.wecamera.config.feature.Size;

import java.util.List;

public class PreviewSizeSelector implements CameraPlugin<Size> {
    private final int screenLongSide;

    public PreviewSizeSelector(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenLongSide = Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    @Override
    public Size select(List<Size> supported) {
        Size best = null;
        for (Size size : supported) {
            int longSide = Math.max(size.width, size.height);
            int shortSide = Math.min(size.width, size.height);
            if (longSide * 3 != shortSide * 4 || (screenLongSide > 0 && longSide > screenLongSide)) {
                continue;
            }
            if (best == null || Math.abs(longSide - 640) < Math.abs(Math.max(best.width, best.height) - 640)) {
                best = size;
            }
        }
        return best;
    }
}
