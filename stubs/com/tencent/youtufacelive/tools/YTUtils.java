// Stand-in for the YouTu liveness SDK's helpers (com.tencent.youtufacelive.tools.YTUtils). The
// face model is native and can't be loaded here: initModel only checks that a model is there
// (the bundled one, or the file at the given path). The geometry and brightness helpers do the work.
package com.tencent.youtufacelive.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;

public final class YTUtils {
    private YTUtils() {
    }

    /** Bundled model: always present. */
    public static boolean initModel(Context context) {
        return context != null;
    }

    /** Model at the given location: present only when that file or folder exists. */
    public static boolean initModel(Context context, String modelPath) {
        return context != null && modelPath != null && new File(modelPath).exists();
    }

    /** Sets this activity's window brightness, value 0..255. */
    public static void setAppBrightness(Activity activity, int value) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(255, value)) / 255.0f;
        activity.getWindow().setAttributes(params);
    }

    /** The engine reports this version in its logs; nothing here logs it. */
    public static void setAppVersion(String version) {
    }

    /**
     * Maps a rect in preview coordinates (the preview is previewHeight wide and previewWidth high
     * once rotated to portrait) to screen coordinates.
     */
    public static Rect trans2ScreenRect(Context context, int previewHeight, int previewWidth, Rect rect) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float sx = previewHeight == 0 ? 1f : metrics.widthPixels / (float) previewHeight;
        float sy = previewWidth == 0 ? 1f : metrics.heightPixels / (float) previewWidth;
        return new Rect(Math.round(rect.left * sx), Math.round(rect.top * sy),
                Math.round(rect.right * sx), Math.round(rect.bottom * sy));
    }

    /** Maps a rect on a view of width x height to camera metering coordinates (-1000..1000). */
    public static Rect translateToMeteringAreaCoordinate(int width, int height, Rect rect) {
        int left = clamp(rect.left * 2000 / Math.max(1, width) - 1000);
        int top = clamp(rect.top * 2000 / Math.max(1, height) - 1000);
        int right = clamp(rect.right * 2000 / Math.max(1, width) - 1000);
        int bottom = clamp(rect.bottom * 2000 / Math.max(1, height) - 1000);
        return new Rect(left, top, Math.max(left + 1, right), Math.max(top + 1, bottom));
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }
}
