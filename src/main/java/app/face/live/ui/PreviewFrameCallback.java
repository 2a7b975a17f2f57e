package app.face.live.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Message;

import app.support.media.image.util.ImageUtils;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wecamera.preview.Frame;
import com.webank.mbank.wecamera.preview.PreviewProcessor;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;
import com.webank.record.h264.Util;

/**
 * Handles each preview frame in this order: an optional beauty pass, one blurred snapshot,
 * throttled face detection, then recording and the preview handler on background executors.
 */
public class PreviewFrameCallback implements PreviewProcessor {
    public final FaceLiveFragment fragment;

    public PreviewFrameCallback(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewFrame(final Frame frame) {
        if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
            fragment.previewLayout.previewView
                .onPreviewFrame(frame.data, frame.size.width, frame.size.height);
        }

        // show a blurred copy of the current frame once
        if (fragment.maskState == 1
            && !fragment.lastPicShown) {
            WLogger.d(FaceLiveFragment.TAG, "showLastPic");
            int degree = FaceVerifyConfig.getInstance().getTag();
            byte[] data = frame.data;
            Bitmap realUseBitmap;
            Bitmap blurBitmap;
            // Tags 6 and 5 rotate 90 degrees, and 7 rotates 270 degrees. Tags 5 and 7 also mirror
            // horizontally, and 1 uses the data unrotated. Any other tag draws nothing but still
            // sets lastPicShown.
            switch (degree) {
                case 6:
                    WLogger.d(FaceLiveFragment.TAG, "showLastPic ROTATE_CLOCKWISE_90");
                    // The NV21 rotation takes its width and height from previewWidth and
                    // previewHeight, not from frame.size, so those two must describe this buffer.
                    byte[] rotateData90 = Util
                        .rotateNV21Degree90(data, fragment.previewWidth, fragment.previewHeight);
                    realUseBitmap = fragment.convertToBitmap(rotateData90);
                    if (realUseBitmap == null) {
                        WLogger.e(FaceLiveFragment.TAG, "onPreviewFrame bitmap is null");
                    } else {
                        blurBitmap = ImageUtils
                            .blur(fragment.getActivity().getApplicationContext(), realUseBitmap);
                        if (blurBitmap == null) {
                            WLogger.e(FaceLiveFragment.TAG, "showLastPic blur is null");
                        } else {
                            fragment.showBlurBackground(blurBitmap);
                        }
                    }
                    break;
                case 5:
                    WLogger.d(FaceLiveFragment.TAG, "showLastPic ROTATE_CLOCKWISE_90_MIRROR");
                    byte[] rotateData90Mirror = Util
                        .rotateNV21Degree90(data, fragment.previewWidth, fragment.previewHeight);
                    realUseBitmap = fragment.convertToBitmap(rotateData90Mirror);
                    if (realUseBitmap == null) {
                        WLogger.e(FaceLiveFragment.TAG, "onPreviewFrame bitmap is null");
                    } else {
                        Matrix mirrorMatrix90Mirror = new Matrix();
                        // A scale of (-1, 1) flips left to right. createBitmap applies it into a
                        // new filtered bitmap before the blur.
                        mirrorMatrix90Mirror.postScale(-1f, 1f);

                        Bitmap mirrorBitmap90Mirror =
                            Bitmap.createBitmap(realUseBitmap, 0, 0, realUseBitmap.getWidth(),
                                realUseBitmap.getHeight(), mirrorMatrix90Mirror, true);
                        blurBitmap = ImageUtils
                            .blur(fragment.getActivity().getApplicationContext(), mirrorBitmap90Mirror);
                        if (blurBitmap == null) {
                            WLogger.e(FaceLiveFragment.TAG, "showLastPic blur is null");
                        } else {
                            fragment.showBlurBackground(blurBitmap);
                        }
                    }
                    break;
                case 7:
                    WLogger.d(FaceLiveFragment.TAG, "showLastPic ROTATE_CLOCKWISE_270_MIRROR");
                    byte[] rotateData270Mirror = ImageUtils
                        .rotateNV21Degree270(data, fragment.previewWidth, fragment.previewHeight);
                    realUseBitmap = fragment.convertToBitmap(rotateData270Mirror);
                    if (realUseBitmap == null) {
                        WLogger.e(FaceLiveFragment.TAG, "onPreviewFrame bitmap is null");
                    } else {
                        Matrix mirrorMatrix270Mirror = new Matrix();
                        mirrorMatrix270Mirror.postScale(-1f, 1f);

                        Bitmap mirrorBitmap270Mirror =
                            Bitmap.createBitmap(realUseBitmap, 0, 0, realUseBitmap.getWidth(),
                                realUseBitmap.getHeight(), mirrorMatrix270Mirror, true);
                        blurBitmap = ImageUtils
                            .blur(fragment.getActivity().getApplicationContext(), mirrorBitmap270Mirror);
                        if (blurBitmap == null) {
                            WLogger.e(FaceLiveFragment.TAG, "showLastPic blur is null");
                        } else {
                            fragment.showBlurBackground(blurBitmap);
                        }
                    }
                    break;
                case 1:
                    WLogger.d(FaceLiveFragment.TAG, "showLastPic ROTATE_CLOCKWISE_0");
                    realUseBitmap = fragment.convertToBitmap(data);
                    if (realUseBitmap == null) {
                        WLogger.e(FaceLiveFragment.TAG, "onPreviewFrame bitmap is null");
                    } else {
                        blurBitmap = ImageUtils
                            .blur(fragment.getActivity().getApplicationContext(), realUseBitmap);
                        if (blurBitmap == null) {
                            WLogger.e(FaceLiveFragment.TAG, "showLastPic blur is null");
                        } else {
                            fragment.showBlurBackground(blurBitmap);
                        }
                    }
                    break;
            }
            fragment.lastPicShown = true;
        }
        if (fragment.verifyStatus.currentStatus != null) {
            boolean shouldDetect = false;
            // Throttling applies only in FACELIVE with needDetectFaceInReflect on and maskState
            // equal to 0. Elsewhere shouldDetect stays false, yet PREVIEW, FINDFACE and LIVEPREPARE frames
            // are still passed on below.
            if ((!FaceVerifyConfig.getInstance().needDetectFaceInReflect()
                || !fragment.verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FACELIVE)
                || fragment.maskState != 0)) {
                shouldDetect = false;
            } else {
                // during the live step, detect on a frame at most every 100 ms or on every third frame
                long deta;
                long ts = System.currentTimeMillis();
                // startTimeMillis and instanceCount are static, so they are shared by every
                // instance. The first frame only records the time. After that, a frame qualifies
                // once 100 ms have passed since the last chosen one.
                if (FaceLiveFragment.startTimeMillis == 0L) {
                    FaceLiveFragment.startTimeMillis = ts;
                } else {
                    deta = ts - FaceLiveFragment.startTimeMillis;
                    if (deta >= 100L) {
                        shouldDetect = true;
                        FaceLiveFragment.startTimeMillis = ts;
                    }
                }
                int frameCount = FaceLiveFragment.instanceCount + 1;
                FaceLiveFragment.instanceCount = frameCount;
                // Every third frame also qualifies and restarts the 100 ms window. At about 33 ms
                // per frame, both rules pick roughly every third frame.
                if (frameCount % 3 == 0) {
                    shouldDetect = true;
                    FaceLiveFragment.startTimeMillis = ts;
                }
            }

            // detectFrame gets every frame in PREVIEW, FINDFACE and LIVEPREPARE, but in FACELIVE only the
            // frames chosen above.
            if (fragment.verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.PREVIEW)
                || fragment.verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINDFACE)
                || (fragment.verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FACELIVE) &&
                shouldDetect && fragment.maskState == 0)
                || fragment.verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.LIVEPREPARE)) {
                fragment.faceDetectManager.detectFrame(frame.data, fragment.previewWidth,
                        fragment.previewHeight);
            }
        } else {
            WLogger.e(FaceLiveFragment.TAG, "faceVerifyStatus.getmCurrentStep()=null");
        }

        // Both tasks capture frame and read the same frame.data array after this method returns.
        // The recorder receives every frame regardless of step.
        fragment.workerExecutor.submit(new Runnable() {
            @Override
            public void run() {
                WeMediaManager.getInstance()
                    .onPreviewFrame(frame.data,
                        frame.size.width, frame.size.height);
            }
        });
        fragment.uploadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // previewHandler is read when the task runs, not when it is submitted, so the null
                // check belongs inside.
                if (fragment.previewHandler == null) {
                    return;
                }
                // Once lastFrameIndex is 2, frames stop going to previewHandler. Message 1 carries the
                // bytes, the size and the angle progress.
                if (fragment.lastFrameIndex != 2) {
                    Message m = Message.obtain();
                    Bundle data = new Bundle();
                    data.putByteArray("frame_data", frame.data);
                    data.putInt("width", frame.size.width);
                    data.putInt("height", frame.size.height);
                    data.putDouble("angle", fragment.progress);
                    m.setData(data);
                    m.what = 1;
                    fragment.previewHandler.sendMessage(m);
                }
            }
        });
    }
}
