/*
 * Reads the view's own width, so it places the view correctly only once the view has been laid
 * out; only the x position changes.
 */
package app.login.lifecycle;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * 布局完成后把视图水平居中：对话框模式按父布局宽度，否则按屏幕宽度（横屏取长边，竖屏取短边）。
 */
public class CenterViewTask implements Runnable {

    public final ViewGroup view;
    public final boolean landscape;
    public final boolean dialogMode;

    public CenterViewTask(ViewGroup view, boolean landscape, boolean dialogMode) {
        this.view = view;
        this.landscape = landscape;
        this.dialogMode = dialogMode;
    }

    @Override
    public void run() {
        int containerWidth;
        // A parent that is not a View, such as the window root, falls back to the screen width.
        if (dialogMode && view.getParent() instanceof View) {
            containerWidth = ((View) view.getParent()).getWidth();
        } else {
            DisplayMetrics dm = view.getResources().getDisplayMetrics();
            // The flag decides, not the current metrics: landscape takes the longer side whatever
            // the display reports.
            containerWidth = landscape ? Math.max(dm.widthPixels, dm.heightPixels)
                    : Math.min(dm.widthPixels, dm.heightPixels);
        }
        // Example: container 1080 and view 880 give x = 100.
        view.setX((containerWidth - view.getWidth()) / 2f);
    }
}
