/*
 * Runnable that cancels the mask's ColorChangeTimer and drops it, then resets and redraws the
 * colour. A page without a mask is left alone.
 */
package app.face.live.ui;

import com.webank.facelight.ui.component.PreviewMask;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

/**
 * Stops the reflect mask's colour sequence and puts the mask back to its first colour.
 */
public class ReleaseMaskTask implements Runnable {
    public final FaceLiveFragment fragment;

    public ReleaseMaskTask(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PreviewMask mask = fragment.previewMask;
        if (mask == null) {
            return;
        }
        if (mask.colorTimer != null) {
            mask.colorTimer.cancel();
            // Clearing the field makes a second run skip the cancel, while the colour reset below
            // still runs each time.
            mask.colorTimer = null;
        }
        mask.currentColor = PreviewMask.INITIAL_COLOR;
        mask.invalidate();
    }
}
