/*
 * Holds the detector and the state a page sets on it: status, view, preview size and the released
 * flag. detectFrame is the per-frame entry point, and it returns early until faceLiveView and
 * verifyStatus are set, or once isReleased is raised. Each frame goes through the detector once,
 * and whether a face rectangle comes back decides the status change. setBestPhotoCapturing arms a
 * one-shot capture that detectFrame turns into a JPEG file through saveBitmap.
 */
package app.face.live.detect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;

import com.tencent.youtufacelive.YTFaceDetector;
import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.face.live.ui.FaceLiveView;

/**
 * Runs the face detector on preview frames and moves the verification on: a face inside the face
 * frame while looking for one starts the live preparation; losing the face during preparation
 * goes back to looking for it, and during the live check it is reported to the no-face listener.
 * While best-photo capture is on, the next frame with a face is kept as the best photo.
 */
public class FaceDetectManager {
    private static final String TAG = "FaceDetectManager";

    public final YTFaceDetector detector = new YTFaceDetector();
    public FaceVerifyStatus verifyStatus;
    public FaceLiveView faceLiveView;
    /**
     * volatile, so a value written on one thread is seen by detectFrame on any other.
     */
    public volatile boolean isReleased;
    public int previewWidth;
    public int previewHeight;
    private final Context context;
    private final WbCloudFaceNoFaceListener noFaceListener;
    /**
     * Cleared by detectFrame before encoding. The next frame with a face consumes it, and later
     * frames save nothing until it is armed again.
     */
    private volatile boolean bestPhotoCapturing;

    public FaceDetectManager(Context context, WbCloudFaceNoFaceListener noFaceListener) {
        this.context = context;
        this.noFaceListener = noFaceListener;
    }

    public void setBestPhotoCapturing(boolean capturing) {
        bestPhotoCapturing = capturing;
    }

    /** Saves the photo as the verification's best photo (JPEG) and hands its path to the SDK. */
    public void saveBitmap(Bitmap bitmap) {
        // The file name is fixed inside the app's private files directory, so each save overwrites
        // the previous best photo.
        File file = new File(context.getFilesDir(), "wbcf_best_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90. On an IOException the failure is only logged and setPicPath is
            // not called, so the SDK keeps whatever path it had.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            WbCloudFaceVerifySdk.getInstance().setPicPath(file.getAbsolutePath());
        } catch (IOException e) {
            WLogger.e(TAG, "save best photo failed: " + e.getMessage());
        }
    }

    public void detectFrame(byte[] data, int width, int height) {
        if (isReleased || faceLiveView == null || verifyStatus == null) {
            return;
        }
        // Status is read once before detection, so every decision for this frame uses the same
        // value even if another thread changes it meanwhile.
        FaceVerifyStatus.Status status = verifyStatus.currentStatus;
        // The detector gets the raw frame at the given size, and a null rectangle is treated as no
        // face.
        Rect face = detector.DoDetectionProcess(data, width, height);
        if (face == null) {
            // No face: FACELIVE reports to the listener on every such frame, LIVEPREPARE falls
            // back to FINDFACE, and any other status is left alone.
            if (status == FaceVerifyStatus.Status.FACELIVE) {
                noFaceListener.onDetectNoFaceInFaceLive();
            } else if (status == FaceVerifyStatus.Status.LIVEPREPARE) {
                verifyStatus.setStatus(FaceVerifyStatus.Status.FINDFACE);
            }
            return;
        }
        RectF faceRect = new RectF(face);
        faceLiveView.drawFaceRect(faceRect);
        // The whole face rectangle must lie inside the border rectangle, with shared edges
        // allowed, as RectF.contains works. A face that sticks out by one pixel keeps the page in
        // FINDFACE.
        if (status == FaceVerifyStatus.Status.FINDFACE && faceLiveView.getBorderRect().contains(faceRect)) {
            verifyStatus.setStatus(FaceVerifyStatus.Status.LIVEPREPARE);
        }
        // Capture happens only on frames with a face, and after any status change for that frame.
        if (bestPhotoCapturing) {
            bestPhotoCapturing = false;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // The frame is treated as NV21, matching PreviewFormatSelector. It is encoded to JPEG,
            // decoded to a Bitmap, then encoded again by saveBitmap.
            new YuvImage(data, ImageFormat.NV21, width, height, null)
                    .compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
            Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
            // A frame that fails to decode saves nothing, and because the flag was already
            // cleared, no retry follows.
            if (bitmap != null) {
                saveBitmap(bitmap);
            }
        }
    }
}
