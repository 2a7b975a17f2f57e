/*
 * Preview processor that compares each frame's size with the page's previewWidth and
 * previewHeight, and overwrites them with a warning when they differ.
 */
package app.face.live.ui;

import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.mbank.wecamera.preview.Frame;
import com.webank.mbank.wecamera.preview.PreviewProcessor;
import com.webank.normal.tools.WLogger;

/**
 * Records the size the frames really come in. The frame helpers decode each frame with the page's
 * previewWidth and previewHeight, so when the frames differ from the size the camera reported at
 * open, the page takes the frames' size.
 */
public class FrameRecordCallback implements PreviewProcessor {
    public final FaceLiveFragment fragment;

    public FrameRecordCallback(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewFrame(Frame frame) {
        // A difference on either side counts. A 1280x720 frame against a recorded 720x1280 sets
        // the fields to 1280 and 720. Because this runs on every frame, later frames of the same
        // size pass without a warning.
        if (frame.size.width != fragment.previewWidth || frame.size.height != fragment.previewHeight) {
            WLogger.w(FaceLiveFragment.TAG, "frame size " + frame.size + " differs from preview size "
                    + fragment.previewWidth + "x" + fragment.previewHeight);
            fragment.previewWidth = frame.size.width;
            fragment.previewHeight = frame.size.height;
        }
    }
}
