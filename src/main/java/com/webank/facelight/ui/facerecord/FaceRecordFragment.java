package com.webank.facelight.ui.facerecord;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.Request.GetFaceActiveCompareType;
import com.webank.facelight.Request.GetFaceCompareResultMidMode;
import com.webank.facelight.Request.Param;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.facelight.ui.component.HomeKeyManager;
import com.webank.facelight.ui.component.LoadingDialog;
import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.facelight.ui.camera.PreviewSizeSelector;
import analytics.report.WbaService;
import com.webank.mbank.wecamera.WeCameraBuilder;
import com.webank.mbank.wecamera.config.CameraConfig;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.error.CameraException;
import com.webank.mbank.wecamera.view.WeCameraView;
import com.webank.mbank.wehttp2.BaseCallback;
import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;
import com.webank.record.h264.Util;

import com.webank.mbank.wecamera.CameraListenerAdapter;
import com.webank.mbank.wecamera.WeCameraSwitcher;
import com.webank.mbank.wecamera.WeCamera;
import com.webank.mbank.wecamera.config.CameraPlugin;
import com.webank.mbank.wecamera.config.plugin.PluginGroup;
import com.webank.mbank.wecamera.device.CameraDevice;
import com.webank.mbank.wecamera.device.CameraHandle;
import com.webank.mbank.wecamera.device.legacy.Camera1Handle;
import com.webank.mbank.wecamera.provider.DefaultCameraProvider;
import com.webank.mbank.wecamera.device.legacy.CameraParametersOperator;
import com.webank.mbank.wecamera.error.CameraErrorListener;
import com.webank.mbank.wecamera.error.CameraErrorHandler;
import com.webank.mbank.wecamera.log.CameraLog;
import com.webank.mbank.wecamera.preview.Frame;
import com.webank.mbank.wecamera.preview.PreviewProcessor;
import app.face.live.R;
import app.face.live.camera.DefaultFocusModeSelector;
import android.os.CountDownTimer;
import app.face.live.detect.FaceDetectManager;
import app.face.live.detect.BaseCountDownTimer;
import app.face.live.ui.camera.PictureSizeConfig;
import app.face.live.camera.DefaultPreviewSizeSelector;
import app.face.live.camera.FocusModeSelector;
import app.face.live.ui.BackKeyListener2;
import app.face.live.ui.BaseFaceFragment;
import app.face.live.ui.CameraSwitchClickListener;
import app.face.live.ui.fragment.ErrorTipRunnable;
import app.face.live.ui.FaceLiveView;
import app.face.live.ui.NoFaceListener;
import app.face.live.ui.RecordFinishTimer;
import app.face.live.ui.fragment.SetPreviewSizeRunnable;
import app.support.media.image.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements StatusCallback so FaceVerifyStatus can drive the steps, and FaceLiveView so the face
 * detector, which is given this fragment as its faceLiveView, can draw the face rectangle, the
 * border color and the tip text.
 */
public class FaceRecordFragment extends BaseFaceFragment implements FaceVerifyStatus.StatusCallback,
        FaceLiveView {

    private static final String TAG = "FaceRecordFragment";

    /**
     * Face frame overlay. Its border rectangle sets the wave heights in startFaceUpload and is
     * returned to the detector through getBorderRect.
     */
    public HeadBorderView headBorderView;

    /**
     * Preview width from the camera config, stored in cameraOpened and zero until then. Detection,
     * the NV21 rotation helpers, yuvToBitmap and createMediaCodec all read it together with
     * previewHeight.
     */
    public int previewWidth;

    public int previewHeight;

    /**
     * Video file path taken from WeMediaManager in cameraOpened when media codec recording is on;
     * upload sends this file and releaseResources deletes it. It stays null when recording is off.
     */
    public String h264Path;
    /**
     * Every exit path dismisses this dialog and sets it to null when it is not null.
     */
    public LoadingDialog loadingDialog;
    public TextView percentText;
    public PreviewFrameLayout previewFrame;
    public TextView commandText, customerTipText;
    public View topTipView, bottomTipView;

    /**
     * 120 * 1000 = 120000 is passed to BaseCountDownTimer. The timer is started in onResume with
     * the application context and cancelled in onPause.
     */
    public BaseCountDownTimer timeoutTimer = new BaseCountDownTimer(120 * 1000);

    public HomeKeyManager homeKeyWatcher;
    public ImageView changeCamButton, backImage;
    public SoundPool soundPool;
    public int soundId;
    public WbCloudFaceVerifySdk faceVerifySdk;
    public boolean isTryAgain;
    public WeCameraSwitcher cameraController;
    public FaceVerifyStatus verifyStatus;
    public FaceDetectManager faceDetector;
    public WeCameraView cameraView;
    public CameraListenerAdapter cameraListener;
    public WeCamera camera;
    /**
     * False until previewAfterStart reports code 0, which the default branch of handleCameraError
     * turns into true. From then on a -1 or -2 camera error is reported as a restart error instead
     * of a first-open failure; both give code 41003.
     */
    public boolean cameraRestarting = false;

    /**
     * Result fields. Each exit path sets them before navigateToFailPage or navigateToSuccessPage
     * copies them into resultBundle or into the listener result.
     */
    public String faceCode;
    public String faceMsg;
    public String faceShowMsg = null;
    /**
     * "1" unless changed: every local error path sets "0", and an upload response carrying a retry
     * value replaces it. It goes out as the isRetry entry of resultBundle.
     */
    public String retryFlag = "1";
    public String sign = null;
    public String liveRate;
    public String similarity;

    /**
     * One bundle for the whole fragment, so the keys the upload failure callbacks write are still
     * present when the navigate methods add theirs.
     */
    public Bundle resultBundle = new Bundle();
    /**
     * One shared instance: onCameraError and previewAfterStart overwrite both fields and then call
     * handleCameraError, which reads them at once.
     */
    public CameraResult cameraResult = new CameraResult();

    /**
     * Facing reported by Camera.CameraInfo for the opened camera; the M5 model branch forces it to
     * 1. It is stored in FaceVerifyConfig in cameraOpened.
     */
    public int curCameraFacing;

    /**
     * Sensor orientation from CameraInfo; used to set the display orientation on the M5 model and
     * stored in FaceVerifyConfig.
     */
    public int cameraOrientation;

    /**
     * Camera1 id read in cameraOpened and passed to createMediaCodec; 0 until the camera has
     * opened.
     */
    public int cameraId = 0;

    /**
     * One worker thread, so frames reach WeMediaManager in the order they arrive and the camera
     * callback does not wait for the recorder.
     */
    public ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

    //cdts
    public CountDownTimer blinkCountDown;
    /**
     * cancelCountDowns handles the blink, shake-head and open-mouth timers. The record, prepare
     * and upload timers are cancelled by name where needed: onStop, finished, findFace and
     * releaseResources.
     */
    public CountDownTimer openMouthCountDown;
    public CountDownTimer shakeHeadCountDown;
    public CountDownTimer uploadCountDown;
    public CountDownTimer recordCountDown;
    public CountDownTimer actPrepareCountDown;
    /**
     * True from livePrepare until its 500 ms timer ends the best-picture capture. findFace
     * checks it so a pending capture is ended with false exactly once.
     */
    public boolean bestPicRequested;
    /**
     * Guards the blurred last picture in the UPLOAD step so it is built at most once.
     */
    public boolean lastPicShown;

    /**
     * Forwards the camera library's log calls to WLogger at the same level: the message is built
     * with String.format from the pattern and its arguments, and the throwable's stack trace is
     * written as a second entry.
     */
    public CameraLog.Logger cameraLogger = new CameraLog.Logger() {
        @Override
        public void d(String s, Throwable throwable, String s1, Object... objects) {
            WLogger.d(s, String.format(s1, objects));
            WLogger.d(s, Log.getStackTraceString(throwable));
        }

        @Override
        public void e(String s, Throwable throwable, String s1, Object... objects) {
            WLogger.e(s, String.format(s1, objects));
            WLogger.e(s, Log.getStackTraceString(throwable));
        }

        @Override
        public void i(String s, Throwable throwable, String s1, Object... objects) {
            WLogger.i(s, String.format(s1, objects));
            WLogger.i(s, Log.getStackTraceString(throwable));
        }

        @Override
        public void v(String s, Throwable throwable, String s1, Object... objects) {
            WLogger.v(s, String.format(s1, objects));
            WLogger.v(s, Log.getStackTraceString(throwable));
        }

        @Override
        public void w(String s, Throwable throwable, String s1, Object... objects) {
            WLogger.w(s, String.format(s1, objects));
            WLogger.w(s, Log.getStackTraceString(throwable));
        }
    };//相机自己输出log

    /**
     * 用于播放活体检测提示
     */
    public static final class PlayVoiceListener implements SoundPool.OnLoadCompleteListener {

        /**
         * Id returned by SoundPool.load in playVoice; this id is played, not the sample id passed
         * to onLoadComplete.
         */
        public int soundId;

        public PlayVoiceListener(int soundId) {
            this.soundId = soundId;
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int i, int i1) {
            WLogger.d(TAG, "PlayVoice BEGIN");
            // Full volume on both channels, priority 1, no loop and normal rate. Playback waits
            // for this callback because a SoundPool sample cannot play before its load completes.
            soundPool.play(soundId, 1, 1, 1, 0, 1f);
        }
    }

    /**
     * Ends the attempt as a user cancel when the home key is pressed. The fields keep the values
     * given at construction, so loadingDialog is the fragment's dialog as it was in onCreate, not
     * one created later.
     */
    public static class HomeKeyListener implements HomeKeyManager.OnHomePressedListener {

        public WbCloudFaceVerifySdk faceVerifySdk;
        public LoadingDialog loadingDialog;
        public Activity activity;
        public FaceVerifyStatus verifyStatus;

        public HomeKeyListener(WbCloudFaceVerifySdk faceVerifySdk, LoadingDialog load,
                               Activity activity, FaceVerifyStatus faceVerifyStatus) {
            this.faceVerifySdk = faceVerifySdk;
            this.loadingDialog = load;
            this.activity = activity;
            this.verifyStatus = faceVerifyStatus;
        }

        @Override
        public void onHomePressed() {
            WLogger.d(TAG, "onHomePressed");

            WbaService.trackCustomEvent(activity.getApplicationContext(), "active_facepage_exit_self",
                    "点击home键", null);

            // 通知客户，sdk中断
            verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
            faceVerifySdk.setIsFinishedVerify(true);
            String domain = "WBFaceErrorDomainNativeProcess";
            if (faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(faceVerifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(null);
                WbFaceError wbFaceError = new WbFaceError();
                wbFaceError.setDomain(domain);
                // Same code 41000 as the back button in onClick; only the reason text tells the
                // two exits apart.
                wbFaceError.setCode("41000");
                wbFaceError.setDesc("用户取消");
                wbFaceError.setReason("手机home键：用户验证中取消");
                wbFaceVerifyResult.setError(wbFaceError);
                faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }

            // 关闭加载中条和界面
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            // The activity is finished directly, without going through the result page.
            activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            WLogger.e(TAG, "onHomeLongPressed");
        }
    }

    /**
     * Each field is set to null after it is cancelled, so the repeated calls from onPause, onStop,
     * onDestroy, faceLive, upload and finished cancel nothing twice.
     */
    public final void cancelCountDowns() {
        // 取消倒计时
        if (blinkCountDown != null) {
            WLogger.d(TAG, "cancel blinkCdt");
            blinkCountDown.cancel();
            blinkCountDown = null;
        }
        if (shakeHeadCountDown != null) {
            WLogger.d(TAG, "cancel shakeHeadCdt");
            shakeHeadCountDown.cancel();
            shakeHeadCountDown = null;
        }

        if (openMouthCountDown != null) {
            WLogger.d(TAG, "cancel openMouthCdt");
            openMouthCountDown.cancel();
            openMouthCountDown = null;
        }
        // 释放语音的loop
        if (soundPool != null && soundId > 0) {
            WLogger.d(TAG, "release voice unloop");
            soundPool.stop(soundId);
            soundPool.release();
            soundPool.setOnLoadCompleteListener(null);
            soundPool = null;
        }
    }

    /**
     * Cancels the three action timers and the record timer, then cancelCountDowns releases the
     * sound pool; the timers it would cancel are already null. With media codec on, it stops the
     * recorder with false and deletes the video at h264Path when the file exists; a failed delete
     * is only logged.
     */
    public static void releaseResources(FaceRecordFragment fragment) {
        if (fragment.blinkCountDown != null) {
            fragment.blinkCountDown.cancel();
            fragment.blinkCountDown = null;
        }
        if (fragment.shakeHeadCountDown != null) {
            fragment.shakeHeadCountDown.cancel();
            fragment.shakeHeadCountDown = null;
        }
        if (fragment.openMouthCountDown != null) {
            fragment.openMouthCountDown.cancel();
            fragment.openMouthCountDown = null;
        }
        if (fragment.recordCountDown != null) {
            fragment.recordCountDown.cancel();
            fragment.recordCountDown = null;
        }
        fragment.cancelCountDowns();

        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            WeMediaManager.getInstance().stop(false);
            WLogger.i(TAG, "=================no face end record======================");
            if (fragment.h264Path != null) {
                File file = new File(fragment.h264Path);
                if (file.exists()) {
                    WLogger.d(TAG, "old video exist!");
                    boolean successDel = file.delete();
                    if (!successDel) {
                        WLogger.e(TAG, "old video  detele failed!");
                    } else {
                        WLogger.d(TAG, "old video detele!");
                    }
                }
            }
        }
    }

    /**
     * Carries the last camera outcome into handleCameraError: 0 for a started preview, -1 and -2
     * from the camera error mapping in initCamera, and -10 from the video size checks in upload.
     */
    public class CameraResult {
        public int errorCode = 0;
        public String errorMsg = null;
    }

    /**
     * Builds the camera, its frame callback, error mapping and parameters, then registers the
     * open/preview adapter. faceDetector must already exist, because both the frame callback and
     * cameraOpened use it.
     */
    public final void initCamera(CameraFacing cameraFacing) {
        WLogger.d(TAG, "initCamera：" + cameraFacing);

        // Runs for every preview frame: optional beauty preview, detection in the detection steps,
        // the blurred still in UPLOAD, then hand-off to the recorder.
        PreviewProcessor callBack = new PreviewProcessor() {
            @Override
            public void onPreviewFrame(final Frame preFrame) {
                // With face beauty on, every raw frame is also shown in the filtered preview before
                // detection.
                if (FaceVerifyConfig.getInstance().isEnableFaceBeauty()) {
                    previewFrame.previewView
                            .onPreviewFrame(preFrame.data, preFrame.size.width, preFrame.size.height);
                }
                // With no status yet, frames skip detection and the last-picture step but still
                // reach the recorder below.
                if (null != verifyStatus.currentStatus) {
                    if (verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINDFACE) ||
                            verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.LIVEPREPARE) ||
                            verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FACELIVE)) {
                        // Detection runs only in these three steps. It uses the preview size
                        // stored in cameraOpened, not the size carried by the frame.
                        faceDetector.detectFrame(preFrame.data, previewWidth, previewHeight);
                    }
                    // In UPLOAD the first frame is turned into a blurred still that
                    // showLastPicture lays over the preview.
                    if (verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.UPLOAD)) {

                        if (!lastPicShown) {
                            byte[] data = preFrame.data;
                            WLogger.d(TAG, "showLastPic");
                            Bitmap lastBitmap;
                            Bitmap blurBitmap;
                            Matrix m;
                            // The tag from FaceVerifyConfig chooses how the NV21 frame is turned
                            // before decoding; the log labels name the cases 0, 90, 90 mirrored
                            // and 270 mirrored. Any other tag produces no picture.
                            switch (FaceVerifyConfig.getInstance().getTag()) {
                                case 1:
                                    WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_0");
                                    lastBitmap = yuvToBitmap(data);
                                    if (null == lastBitmap) {
                                        WLogger.e(TAG, "onPreviewFrame bitmap is null");
                                        // break leaves the switch, not the callback, so
                                        // lastPicShown is still set below.
                                        break;
                                    } else {
                                        blurBitmap = ImageUtils.blur(
                                                getActivity().getApplicationContext(),
                                                lastBitmap);
                                        if (null != blurBitmap) {
                                            showLastPicture(blurBitmap);
                                        } else {
                                            WLogger.e(TAG, "showLastPic blur is null");
                                        }
                                    }
                                    break;
                                case 6:
                                    WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_90");
                                    byte[] rotate90 =
                                            Util.rotateNV21Degree90(data, previewWidth, previewHeight);
                                    lastBitmap = yuvToBitmap(rotate90);
                                    if (null == lastBitmap) {
                                        WLogger.e(TAG, "onPreviewFrame bitmap is null");
                                        break;
                                    } else {
                                        blurBitmap = ImageUtils.blur(
                                                getActivity().getApplicationContext(),
                                                lastBitmap);
                                        if (null != blurBitmap) {
                                            showLastPicture(blurBitmap);
                                        } else {
                                            WLogger.e(TAG, "showLastPic blur is null");
                                        }
                                    }
                                    break;
                                case 5:
                                    WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_90_MIRROR");
                                    byte[] rotate_90 =
                                            Util.rotateNV21Degree90(data, previewWidth, previewHeight);
                                    lastBitmap = yuvToBitmap(rotate_90);
                                    if (null == lastBitmap) {
                                        WLogger.e(TAG, "onPreviewFrame bitmap is null");
                                        break;
                                    } else {
                                        m = new Matrix();
                                        // postScale(-1, 1) flips the image horizontally;
                                        // createBitmap with filter true draws the flipped copy
                                        // into a new bitmap.
                                        m.postScale(-1, 1);
                                        Bitmap rotateBitMap = Bitmap
                                                .createBitmap(lastBitmap, 0, 0, lastBitmap.getWidth(),
                                                        lastBitmap.getHeight(), m, true);
                                        blurBitmap = ImageUtils.blur(
                                                getActivity().getApplicationContext(),
                                                rotateBitMap);
                                        if (null != blurBitmap) {
                                            showLastPicture(blurBitmap);
                                        } else {
                                            WLogger.e(TAG, "showLastPic blur is null");
                                        }
                                    }
                                    break;

                                case 7:
                                    WLogger.d(TAG, "showLastPic ROTATE_CLOCKWISE_270_MIRROR");
                                    // This case uses ImageUtils.rotateNV21Degree270 rather than Util.rotateNV21Degree90 to
                                    // reorder the buffer.
                                    byte[] rotate_270 =
                                            ImageUtils.rotateNV21Degree270(
                                                    data,
                                                    previewWidth,
                                                    previewHeight);
                                    lastBitmap = yuvToBitmap(rotate_270);
                                    if (null == lastBitmap) {
                                        WLogger.e(TAG, "onPreviewFrame bitmap is null");
                                        break;
                                    } else {
                                        m = new Matrix();
                                        m.postScale(-1, 1);
                                        Bitmap rotateBitMap = Bitmap
                                                .createBitmap(lastBitmap, 0, 0, lastBitmap.getWidth(),
                                                        lastBitmap.getHeight(), m, true);
                                        blurBitmap = ImageUtils.blur(
                                                getActivity().getApplicationContext(),
                                                rotateBitMap);
                                        if (null != blurBitmap) {
                                            showLastPicture(blurBitmap);
                                        } else {
                                            WLogger.e(TAG, "showLastPic blur is null");
                                        }
                                    }
                                    break;
                            }
                            // Set after one attempt even when the bitmap or the blur came back
                            // null or the tag matched no case.
                            lastPicShown = true;
                        }
                    }
                } else {
                    WLogger.e(TAG, "faceVerifyStatus.getmCurrentStep()=null");
                }

                // Every frame, whatever the status, is queued for WeMediaManager. The task reads
                // preFrame when it runs on the executor thread, not when the frame arrived.
                singleExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        WeMediaManager.getInstance().onPreviewFrame(preFrame.data, preFrame.size.width, preFrame.size.height);
                    }
                });
            }
        };

        WLogger.d(TAG, "初始化相机错误回调");
        CameraErrorListener errorListener = new CameraErrorListener() {
            @Override
            public void onError(CameraException exception) {
                int errorCode;
                // Codes 1, 11 and 21 map to -1 and code 3 to -2, which handleCameraError treats
                // alike; any other code is printed and dropped without ending the flow.
                switch (exception.code()) {
                    case 1:
                        errorCode = -1;
                        break;
                    case 3:
                        errorCode = -2;
                        break;
                    case 11:
                    case 21:
                        errorCode = -1;
                        break;
                    default:
                        exception.printStackTrace();
                        return;
                }
                onCameraError(errorCode, exception.message());
            }
        };
        WLogger.d(TAG, "初始化相机配置");
        WeCameraBuilder builder = new WeCameraBuilder(getActivity().getApplicationContext());
        // A null facing falls back to the front camera.
        builder.cameraFacing = cameraFacing == null ? CameraFacing.FRONT : cameraFacing;
        if (null != cameraView) {
            builder.displayView = cameraView;
        }
        builder.cameraProvider = new DefaultCameraProvider();
        if (cameraLogger != null) {
            // CameraLog.logger and CameraErrorHandler.callback are static, so the last fragment to call
            // initCamera receives all camera logs and errors.
            CameraLog.logger = cameraLogger;
        }
        CameraErrorHandler.callback = errorListener;
        ScaleType scaleType = ScaleType.CROP_CENTER;
        if (scaleType != null) {
            builder.scaleType = scaleType;
        }
        // Each selector is a PluginGroup that pairs a project plugin with a library default
        // plugin.
        builder.previewSizeSelector = new PluginGroup<>(
                new CameraPlugin[]{new PreviewSizeSelector(getActivity()),
                        new DefaultPreviewSizeSelector()});
        builder.pictureSizeSelector = new PluginGroup<>(
                new CameraPlugin[]{new PictureSizeConfig(),
                        new DefaultPreviewSizeSelector()
                });
        builder.focusModeSelector = new PluginGroup<>(
                new CameraPlugin[]{
                        new FocusModeSelector(),
                        new DefaultFocusModeSelector()
                });
        builder.addPreviewProcessor(callBack);
        builder.addParametersOperator(
                new CameraParametersOperator() {
                    @Override
                    public void operate(Camera.Parameters parameters, Camera1Handle device) {
                        // yuvToBitmap, YuvImage and the rotateNV21 helpers all read frame data as
                        // NV21.
                        parameters.setPreviewFormat(ImageFormat.NV21);//必须设置
                    }
                });

        this.camera = builder.build();
        WLogger.d(TAG, "初始化并注册相机适配器");
        this.cameraListener = new CameraListenerAdapter() {
            @Override
            public void previewAfterStart(CameraDevice device) {
                cameraResult.errorCode = 0;
                cameraResult.errorMsg = "success";
                handleCameraError(cameraResult);
            }

            @Override
            public void cameraOpened(CameraDevice device, CameraHandle param,
                                       CameraConfig cameraConfig) {
                WLogger
                        .d(TAG,
                                new StringBuilder("cameraOpened ,previewSize=")
                                        .append(
                                                cameraConfig.previewSize().toString())
                                        .toString());

                // Stored here before any frame is detected, rotated or recorded, since all of
                // those read these two fields.
                previewWidth = cameraConfig.previewSize().width;
                previewHeight = cameraConfig.previewSize().height;

                faceDetector.previewWidth = previewWidth;

                Camera1Handle curMagic = (Camera1Handle) param;
                // The cast holds because the builder's provider is DefaultCameraProvider.
                cameraId = curMagic.cameraId;

                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                curCameraFacing = info.facing;
                cameraOrientation = info.orientation;
                WLogger.d(TAG, "cameraInfo.orientation =" + info.orientation);

                Camera deviceCamera = curMagic.camera;
                int orientation = cameraOrientation;
                // On the M5 model the display orientation is set by hand from the screen rotation
                // and the sensor orientation. Example: rotation 1 gives 90 degrees, and with
                // orientation 270 the result is (360 - (270 + 90) % 360) % 360 = 0; with rotation
                // 0 and orientation 270 it is (360 - 270) % 360 = 90.
                if (Build.MODEL.equals("M5")) {
                    int rotation = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                            .getDefaultDisplay().getRotation();
                    int degrees = 0;
                    switch (rotation) {
                        case 1:
                            degrees = 90;
                            break;
                        case 2:
                            degrees = 180;
                            break;
                        case 3:
                            degrees = 270;
                            break;
                    }
                    curCameraFacing = 1;
                    deviceCamera.setDisplayOrientation((360 - (orientation + degrees) % 360) % 360);
                }

                // The configured facing is set to front whatever camera opened, while the current
                // facing comes from CameraInfo.
                FaceVerifyConfig.getInstance().setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                FaceVerifyConfig.getInstance().setCurCameraFacing(curCameraFacing);
                FaceVerifyConfig.getInstance().setCameraOrientation(cameraOrientation);
                int tag = FaceVerifyConfig.getInstance().getTag();
                WLogger.d(TAG, "cameraOpened ,tag=" + tag);
                // Tag 7 sends a rotation of 90 through Param; every other tag sends 270.
                if (tag == 7) {
                    WLogger.d(TAG, "ROTATE 90");
                    Param.setRolateInfo(String.valueOf(90));
                } else {
                    WLogger.d(TAG, "ROTATE 270");
                    Param.setRolateInfo(String.valueOf(270));
                }

                WLogger.e(TAG, "FaceLiveFragmentNew  setPreviewSize" + Thread.currentThread().getName());
                // Layout work for the new preview size is posted to the UI thread; the log line
                // records which thread this callback ran on.
                ThreadOperate.runOnUiThread(new SetPreviewSizeRunnable(FaceRecordFragment.this));

                if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                    // The path is read here, before recording starts in faceLive, so upload has a
                    // path even when createMediaCodec later fails.
                    h264Path = WeMediaManager.getInstance().getH264Path();
                }
            }
        };
        WLogger.d(TAG, " mWeCamera.registerCameraListener");
        this.camera.registerCameraListener(cameraListener);
    }

    public final Bitmap yuvToBitmap(byte[] data) {
        // Decodes an NV21 buffer into a Bitmap through a JPEG of quality 90. Width and height are
        // previewHeight and previewWidth in that order, which fits a frame turned a quarter turn:
        // a 640 x 480 preview is read as 480 wide and 640 tall. The result is whatever
        // BitmapFactory returns, which can be null.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.reset();
        Rect rect = new Rect(0, 0, previewHeight,
                previewWidth);
        YuvImage yuvImage = new YuvImage(
                data,
                ImageFormat.NV21, previewHeight,
                previewWidth,
                null);
        yuvImage.compressToJpeg(rect,
                90, baos);
        byte[] rawImage = baos.toByteArray();
        Bitmap bitmap = BitmapFactory
                .decodeByteArray(rawImage, 0, rawImage.length);

        try {
            // A failure while closing the stream is only printed; the decoded bitmap is still
            // returned.
            baos.reset();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public final void startFaceUpload(boolean noVideo) {
        // Calls that arrive after the flow is FINISHED, such as a pending upload timer, return
        // here without sending anything.
        if (verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINISHED)) {
            WLogger.d(TAG, "On finish Step,No more works!");
            return;
        }
        WLogger.d(TAG, "startFaceUplaod!");
        WbaService.trackCustomEvent(getActivity().getApplicationContext(), "active_uploadpage_enter", null,
                null);
        previewFrame.dynamicWave.setVisibility(View.VISIBLE);

        // The wave starts at the gap between the preview bottom and the face border bottom and
        // ends at the border height. Example: preview bottom 1600, border bottom 1200 and border
        // height 600 give init 400 and end 600.
        float top = previewFrame.getTop();
        float bottom = headBorderView.getBorderRect().bottom;
        float height = headBorderView.getBorderRect().height();
        float init = previewFrame.getBottom() - bottom;

        WLogger.d(TAG,
                "top=" + top + ";bottom=" + bottom + ";height=" + height + ";init=" + init + ";end =" + height);

        previewFrame.dynamicWave.setInitHeight(init);
        previewFrame.dynamicWave.setEndHeight(height);
        previewFrame.dynamicWave.startWave(5000, 0.6f);

        // Best picture, video path, compare type and action types are read from the SDK singleton
        // now, so upload must store the video path before calling this.
        String bestImg = faceVerifySdk.getPicPath();
        String checkVideoPath = faceVerifySdk.getVideoPath();
        String compareType = faceVerifySdk.getCompareType();
        String activeType = faceVerifySdk.getActivityTypes();
        boolean isDesensitization = faceVerifySdk.isDesensitizationMode();
        String liveType;
        // getPicPath is not checked for null here; upload returns before calling this when it is
        // null. The liveImage flag is 1 when the path contains "LIVE", else 0.
        if (faceVerifySdk.getPicPath().contains("LIVE")) {
            liveType = ";liveImage=1;";
        } else {
            liveType = ";liveImage=0;";
        }

        // "sourceImage" sends the caller's source photo type, photo string and user-info flag
        // through requestSrcExec with SourceImageUploadCallback. Every other type uses requestExec
        // with MidModeUploadCallback, and "none" switches to the action-live upload endpoint.
        if (compareType.equals("sourceImage")) {
            String TM = "api/middle/facecompare";
            String userImageType = faceVerifySdk.getSrcPhotoType();
            String userImageString = faceVerifySdk.getSrcPhotoString();
            boolean hasUserInfo = faceVerifySdk.isHasUserInfo();
            GetFaceCompareResultMidMode
                    .requestSrcExec(faceVerifySdk.getWeOkHttp(), TM, isDesensitization, userImageType,
                            userImageString, noVideo, hasUserInfo, checkVideoPath, bestImg, activeType, liveType,
                            new SourceImageUploadCallback(this, bestImg));
        } else {
            String TM = "api/middle/facecompare";
            if (compareType.equals("none")) {
                TM = "api/actionlive/upload";
            }
            GetFaceCompareResultMidMode
                    .requestExec(faceVerifySdk.getWeOkHttp(), TM, compareType, isDesensitization, noVideo,
                            checkVideoPath, bestImg,
                            activeType, liveType, new MidModeUploadCallback(this, bestImg));
        }
    }

    public static void navigateToSuccessPage(FaceRecordFragment recordFragment, String bestImg) {
        // Does nothing when the fragment is detached or the activity is finishing. Otherwise it
        // Base64-encodes the best picture file and either shows the result page with the result
        // fields in resultBundle or, when no success page is configured, reports success to the
        // listener and finishes the activity.
        if (recordFragment.getActivity() == null) {
            WLogger.d(TAG, "successToResultPage Activity is null");
            return;
        }
        if (recordFragment.getActivity().isFinishing()) {
            WLogger.d(TAG, "successToResultPage Activity is finishing!");
            return;
        }
        WLogger.d(TAG,
                "successToResultPage");
        WbaService.trackCustomEvent(recordFragment.getActivity().getApplicationContext(), "active_returnresult",
                "刷脸成功",
                null);
        // Stays null when the file cannot be read; the success result still goes out, with a null
        // image string.
        String base64Str = null;
        try {
            base64Str = Base64.encodeToString(Files.readAllBytes(new File(bestImg).toPath()),
                    Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            WLogger
                    .e(TAG, "返回base64 string exception："
                            + e.getMessage());
        }

        if (recordFragment.faceVerifySdk.isShowSuccessPage()) {
            recordFragment.resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", true);
            recordFragment.resultBundle.putBoolean("faceLocalError", false);
            recordFragment.resultBundle.putString("faceCode", recordFragment.faceCode);
            recordFragment.resultBundle.putString("faceMsg", recordFragment.faceMsg);
            recordFragment.resultBundle.putString("sign", recordFragment.sign);
            recordFragment.resultBundle.putString("isRetry", recordFragment.retryFlag);
            recordFragment.resultBundle.putString("liveRate", recordFragment.liveRate);
            recordFragment.resultBundle.putString("similiraty", recordFragment.similarity);
            recordFragment.resultBundle.putString("userImageString", base64Str);
            ((FaceVerifyActivity) recordFragment.getActivity()).showPage(FaceVerifyActivity.Page.FaceResultFragment, recordFragment.resultBundle);
        } else {//无结果页
            // Marks verification finished before the listener hears the result.
            recordFragment.faceVerifySdk.setIsFinishedVerify(true);
            if (recordFragment.faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(true);
                wbFaceVerifyResult.setOrderNo(recordFragment.faceVerifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(recordFragment.sign);
                wbFaceVerifyResult.setLiveRate(recordFragment.liveRate);
                wbFaceVerifyResult.setSimilarity(recordFragment.similarity);
                wbFaceVerifyResult.setUserImageString(base64Str);
                wbFaceVerifyResult.setError(null);
                recordFragment.faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }

            // 关闭加载中条和界面
            if (recordFragment.loadingDialog != null) {
                recordFragment.loadingDialog.dismiss();
                recordFragment.loadingDialog = null;
            }
            if (recordFragment.getActivity() != null) {
                recordFragment.getActivity().finish();
            }
        }
    }

    public static void navigateToFailPage(FaceRecordFragment recordFragment, String domain) {
        // Uses the same guards as the success path, then marks the flow FINISHED so no further
        // frames run detection.
        if (recordFragment.getActivity() == null) {
            WLogger.d(TAG, "Activity is null");
            return;
        }
        if (recordFragment.getActivity().isFinishing()) {
            WLogger.d(TAG, "Activity is finishing!");
            return;
        }
        WLogger.d(TAG, "failToResultPage");
        recordFragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        WbaService.trackCustomEvent(recordFragment.getActivity().getApplicationContext(), "active_returnresult",
                recordFragment.faceCode + "," + recordFragment.faceMsg, null);

        if (recordFragment.faceVerifySdk.isShowFailPage()) {
            recordFragment.resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", false);
            // For "WBFaceErrorDomainNativeProcess" the result page gets faceLocalError true plus
            // faceShowMsg; other domains get faceLocalError false. The callers in this document
            // pass a literal domain, so it is not null here.
            if (domain.equals("WBFaceErrorDomainNativeProcess")) {
                recordFragment.resultBundle.putBoolean("faceLocalError", true);
                recordFragment.resultBundle.putString("faceShowMsg", recordFragment.faceShowMsg);
            } else {
                recordFragment.resultBundle.putBoolean("faceLocalError", false);
            }
            recordFragment.resultBundle.putString("faceCode", recordFragment.faceCode);
            recordFragment.resultBundle.putString("faceMsg", recordFragment.faceMsg);
            recordFragment.resultBundle.putString("sign", recordFragment.sign);
            recordFragment.resultBundle.putString("liveRate", recordFragment.liveRate);
            recordFragment.resultBundle.putString("similiraty", recordFragment.similarity);
            recordFragment.resultBundle.putString("isRetry", recordFragment.retryFlag);
            ((FaceVerifyActivity) recordFragment.getActivity()).showPage(FaceVerifyActivity.Page.FaceResultFragment, recordFragment.resultBundle);
        } else {//无结果页
            recordFragment.faceVerifySdk.setIsFinishedVerify(true);
            if (recordFragment.faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(recordFragment.faceVerifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(recordFragment.sign);
                wbFaceVerifyResult.setLiveRate(recordFragment.liveRate);
                wbFaceVerifyResult.setSimilarity(recordFragment.similarity);
                WbFaceError wbFaceError = new WbFaceError();
                wbFaceError.setDomain(domain);
                wbFaceError.setCode(recordFragment.faceCode);
                // Native-process errors give the user-facing faceShowMsg as the description; other
                // domains use faceMsg, which also fills the reason in both cases.
                wbFaceError
                        .setDesc(domain.equals("WBFaceErrorDomainNativeProcess") ? recordFragment.faceShowMsg
                                : recordFragment.faceMsg);
                wbFaceError.setReason(recordFragment.faceMsg);
                wbFaceVerifyResult.setError(wbFaceError);
                recordFragment.faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }

            // 关闭加载中条和界面
            if (recordFragment.loadingDialog != null) {
                recordFragment.loadingDialog.dismiss();
                recordFragment.loadingDialog = null;
            }
            if (recordFragment.getActivity() != null) {
                recordFragment.getActivity().finish();
            }
        }
    }

    /**
     * 播放语音
     */
    public void playVoice(int soundId) {
        // Returns when detached, since loading the sound needs an application context.
        if (getActivity() == null) {
            return;
        }
        if (faceVerifySdk.isPlayVoice()) {
            WLogger.d(TAG, "PlayVoice IN");

            try {
                // A new pool for each call, one stream at a time on the system stream.
                // PlayVoiceListener starts playback once the load completes, and cancelCountDowns
                // later stops and releases the pool.
                this.soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
                this.soundId =
                        this.soundPool.load(getActivity().getApplicationContext(),
                                soundId, 1);
                this.soundPool
                        .setOnLoadCompleteListener(new PlayVoiceListener(this.soundId));
            } catch (Exception e) {
                e.printStackTrace();
                WLogger.e(TAG, "playVoice exception:" + e.getLocalizedMessage());
            }
        } else {
            WLogger.d(TAG, "Dont PlayVoice");
        }
    }

    public final int getColorById(int id) {
        // Returns 0 when the fragment is not attached, which as a color int is fully transparent,
        // instead of calling getResources on a detached fragment.
        if (isAdded()) {
            return getResources().getColor(id);
        } else {
            WLogger.e(TAG, "the faceRecordFragment is not attached to Activity");
            return 0;
        }
    }

    public final String getStringById(int id) {
        // Returns an empty string when the fragment is not attached.
        if (isAdded()) {
            return getResources().getString(id);
        } else {
            WLogger.e(TAG, "the faceRecordFragment is not attached to Activity");
            return "";
        }
    }

    public void handleCameraError(CameraResult cameraResult) {
        // Returns when detached. For -1 and -2 it sets code 41003 and retryFlag "0" with a message
        // saying whether the camera failed on first open or after it had started; for -10 it sets
        // 41006. Any other code, including the 0 from previewAfterStart, only sets
        // cameraRestarting and returns. Example: exception code 3 maps to -2 in initCamera, and
        // before any started preview it becomes 41003 with faceMsg "open/preview failed," followed
        // by the camera message.
        if (null == getActivity()) return;
        String domain = "WBFaceErrorDomainNativeProcess";

        switch (cameraResult.errorCode) {
            case -1:
            case -2:
                //不同的崩溃取开启相机的不同阶段和状态，都直接返回不能开启摄像头的问题了
                if (!cameraRestarting) {//判定为第一次打开相机的失败
                    WbaService.trackCustomEvent(getActivity().getApplicationContext(), "active_camera_init_failed",
                            cameraResult.errorMsg, null);
                    faceCode = "41003";
                    faceMsg = new StringBuilder("open/preview failed,").append(cameraResult.errorMsg).toString();
                    // The on-screen message is the camera permission string, which is empty when
                    // detached.
                    faceShowMsg = getStringById(R.string.wbcf_open_camera_permission);
                    retryFlag = "0";
                } else {
                    WLogger.w(TAG, "restart camera error");
                    WbaService.trackCustomEvent(getActivity().getApplicationContext(), "active_restart_camera_error",
                            cameraResult.errorMsg, null);
                    faceCode = "41003";
                    faceMsg = new StringBuilder("restart camera error,").append(cameraResult.errorMsg).toString();
                    faceShowMsg = getStringById(R.string.wbcf_open_camera_permission);
                    retryFlag = "0";
                }
                break;
            case -10: {
                WbaService.trackCustomEvent(getActivity().getApplicationContext(), "active_file_size_error",
                        new StringBuilder("视频大小不满足要求：").append(cameraResult.errorMsg).toString(), null);
                faceCode = "41006";
                faceMsg = new StringBuilder("FILE_SIZE_ERROR,").append(cameraResult.errorMsg).toString();
                faceShowMsg = "视频大小不满足要求";
                retryFlag = "0";
                break;
            }
            default: {
                cameraRestarting = true;
                return;
            }
        }
        WLogger.e(TAG, new StringBuilder().append(faceShowMsg).append(": ").append(cameraResult.errorMsg)
                .toString());
        // Error cases end here with the native-process domain, which the fail page shows through
        // faceShowMsg.
        postCameraError(domain);
    }

    @Override
    public void setFragmentView() {
        // Builds the views, then the detector, then the camera, in that order; initCamera reads
        // cameraView from previewFrame and needs the detector already in place.
        WLogger.d(TAG, "setFragmentView");
        setContentLayout(R.layout.wbcf_face_record_layout);
        initBaseViews();
        // Clicks on the back area arrive in onClick.
        setViewClickListener(R.id.wbcf_back_rl);
        headBorderView = (HeadBorderView) findView(R.id.wbcf_mid_preview_bottom);
        if (faceVerifySdk.getColorMode().equals("white")) {
            headBorderView.setMaskColor(getColorById(R.color.wbcf_white));
        }
        //是否显示可视检测光线提示和检测预览效果
        if (FaceVerifyConfig.getInstance().displayInfoInUI()) {
            headBorderView.showDebugInfo = true;
        }
        headBorderView.borderPaint.setColor(getColorById(R.color.wbcf_initial_border));

        previewFrame = (PreviewFrameLayout) findView(R.id.wbcf_mid_preview_layout);
        // The preview frame keeps a 4:3 aspect ratio.
        previewFrame.setAspectRatio(4.0 / 3.0);

        percentText = (TextView) findView(R.id.wbcf_act_percent_tv);

        topTipView = (View) findView(R.id.mid_tipHeight);
        RelativeLayout.LayoutParams topTipNewParams =
                (RelativeLayout.LayoutParams) topTipView.getLayoutParams();
        int left = topTipView.getLeft();
        // The top tip margin is the face frame top minus 62 dp. Example: frame top 400 px at a
        // density of 3 makes 62 dp equal 186 px, so the top margin becomes 214 px. Left, right and
        // bottom margins reuse the view's current positions.
        int top = HeadBorderView.getFaceFrameRect(getActivity()).top;
        WLogger.d(TAG, "origin top=" + top);
        // 指定真正的提示语的距离顶部的高度
        top = top - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62F, getResources().getDisplayMetrics());
        WLogger.d(TAG, "final top=" + top);
        int right = topTipView.getRight();
        int bottom = topTipView.getBottom();
        topTipNewParams.setMargins(left, top, right, bottom);
        topTipView.setLayoutParams(topTipNewParams);

        bottomTipView = (View) findView(R.id.wbcf_mid_customer_height);
        RelativeLayout.LayoutParams bottomTipNewParams =
                (RelativeLayout.LayoutParams) bottomTipView.getLayoutParams();
        int bL = bottomTipView.getLeft();
        // The bottom tip view starts at the bottom of the face frame.
        int bT = HeadBorderView.getFaceFrameRect(getActivity()).bottom;
        WLogger.d(TAG, "light top=" + bT);
        int bR = bottomTipView.getRight();
        int bB = bottomTipView.getBottom();
        bottomTipNewParams.setMargins(bL, bT, bR, bB);
        bottomTipView.setLayoutParams(bottomTipNewParams);

        // uiType 1 swaps which TextView carries the command and which the customer tip; uiType 0
        // keeps the layout's order.
        if (faceVerifySdk.getUiType() == 1) {
            customerTipText = (TextView) findView(R.id.mid_face_command);
            commandText = (TextView) findView(R.id.wbcf_mid_customer_tip);
        } else if (faceVerifySdk.getUiType() == 0) {
            commandText = (TextView) findView(R.id.mid_face_command);
            customerTipText = (TextView) findView(R.id.wbcf_mid_customer_tip);
        }
        // Command text at 22 sp, customer tip at 18 sp.
        commandText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        customerTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        backImage = (ImageView) findView(R.id.wbcf_back_iv);

        changeCamButton = (ImageView) findView(R.id.wbcf_change_cam_facing);

        // The camera switch button shows only when the SDK allows switching;
        // CameraSwitchClickListener handles its clicks.
        if (faceVerifySdk.getCamSwitch()) {
            changeCamButton.setVisibility(View.VISIBLE);
            changeCamButton.setOnClickListener(new CameraSwitchClickListener(this));
        } else {
            changeCamButton.setVisibility(View.GONE);
        }

        if (faceVerifySdk.getColorMode().equals("white")) {
            headBorderView.setMaskColor(getColorById(R.color.wbcf_white));
            // mutate gives this drawable its own state, so the tint does not spread to other users
            // of the same resource.
            Drawable scroll = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.wbcf_back))
                    .mutate();
            scroll.setTint(getColorById(R.color.wbcf_guide_black_bg));
            backImage.setImageDrawable(scroll);
            commandText.setTextColor(getColorById(R.color.wbcf_black_text));
            customerTipText.setTextColor(getColorById(R.color.wbcf_customer_tip_white));
        } else {
            commandText.setTextColor(getColorById(R.color.wbcf_white));
            customerTipText.setTextColor(getColorById(R.color.wbcf_customer_tip_text));
        }
        // The recorder is initialised before the camera can deliver frames to it.
        WeMediaManager.getInstance().init(getActivity().getApplicationContext());

        cameraView = previewFrame.weCameraView;

        // cameraResult is reset before the camera is built, so an earlier outcome is not read by
        // the next callback.
        cameraResult.errorCode = 0;
        cameraResult.errorMsg = null;

        // The detector reports a lost face through NoFaceListener, which holds this fragment.
        NoFaceListener anInterface = new NoFaceListener(this);

        // Must exist before initCamera, because cameraOpened writes faceDetector.previewWidth
        // and the frame callback calls detectFrame.
        faceDetector =
                new FaceDetectManager(getActivity().getApplicationContext(), anInterface);

        // The detector shares verifyStatus and reports through this fragment's FaceLiveView
        // methods; DoDetectionInit runs before the first frame can arrive.
        faceDetector.verifyStatus = verifyStatus;
        faceDetector.faceLiveView = this;
        faceDetector.detector.DoDetectionInit();

        initCamera(CameraFacing.FRONT);// 默认前置
        // The switcher wraps the same front camera built by initCamera.
        cameraController = new WeCameraSwitcher(CameraFacing.FRONT, camera);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WLogger.i(TAG, "onConfigurationChanged");
        // The camera is restarted on a configuration change only when it was already started.
        if (camera.isStarted()) {
            camera.stop();
            camera.start();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Marks a second attempt. preview() then hides the cover and mask and always
            // requests the action types again.
            isTryAgain = bundle.getBoolean("isTryAgain");
            WLogger.d(TAG, new StringBuilder("isTryAgain =").append(isTryAgain).toString());
        }
        // The SDK singleton holds the settings, paths and listener used by every step.
        faceVerifySdk = WbCloudFaceVerifySdk.getInstance();

        // verifyStatus must exist before setFragmentView, which hands it to the face detector.
        verifyStatus = new FaceVerifyStatus(this);

        WbaService.trackCustomEvent(getActivity().getApplicationContext(), "active_facepage_enter",
                null, null);

        // The listener and receiver are attached here; watching starts in onResume and stops in
        // onPause.
        homeKeyWatcher = new HomeKeyManager(getActivity().getApplicationContext());
        HomeKeyListener listener = new HomeKeyListener(faceVerifySdk, loadingDialog, getActivity(), verifyStatus);
        homeKeyWatcher.listener = listener;
        homeKeyWatcher.receiver = homeKeyWatcher.new HomeKeyReceiver();

        boolean isModelOk;
        // The model loads from the SDK-supplied location when one is set, otherwise from assets.
        String modelLoc = faceVerifySdk.getYtModelLoc();
        if (modelLoc != null) {
            WLogger.d(TAG, "YTModelLoc=" + modelLoc);
            isModelOk = YTUtils.initModel(getActivity().getApplicationContext(), modelLoc);
        } else {
            WLogger.d(TAG, "use assets YTModelLoc");
            isModelOk = YTUtils.initModel(getActivity().getApplicationContext());
        }

        // 使用友图的模型初始化失败，结束流程
        if (!isModelOk) {
            // A failed model load ends the attempt from onCreate with code 41012 and finishes the
            // activity.
            verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
            // 通知客户，sdk中断
            faceVerifySdk.setIsFinishedVerify(true);
            WbaService.trackCustomEvent(getActivity().getApplicationContext(), "active_returnresult",
                    "初始化模型失败", null);
            if (faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(faceVerifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(null);
                WbFaceError wbFaceError = new WbFaceError();
                wbFaceError.setDomain("WBFaceErrorDomainNativeProcess");
                wbFaceError.setCode("41012");
                wbFaceError.setDesc("初始化模型失败，请重试");
                wbFaceError.setReason("初始化模型失败");
                wbFaceVerifyResult.setError(wbFaceError);
                faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }

            // 关闭加载中条和界面
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        WLogger.d(TAG, "onResume");
        // The root view takes focus so that BackKeyListener2 receives key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener2(this));
        if (homeKeyWatcher != null) {
            homeKeyWatcher.startWatch();
        }

        // The timeout timer starts on every resume.
        timeoutTimer.start(getActivity().getApplicationContext());
        // Status becomes PREVIEW on each resume unless the flow is already FINISHED; both branches
        // set PREVIEW when it is not.
        if (verifyStatus.currentStatus != null) {
            if (verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINISHED)) {
                WLogger.e(TAG, "already finished!");
                return;
            }
            verifyStatus.setStatus(FaceVerifyStatus.Status.PREVIEW);
        } else {
            verifyStatus.setStatus(FaceVerifyStatus.Status.PREVIEW);
        }

    }

    @Override
    public void onStart() {
        WLogger.d(TAG, "onStart");
        super.onStart();
        // After onStop has destroyed the camera and set FINISHED, this returns before starting the
        // camera again.
        if (verifyStatus.currentStatus != null) {
            if (verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINISHED)) {
                WLogger.e(TAG, "already finished!");
                return;
            }
        }
        if (null != camera) {
            camera.start();
        }
    }


    /**
     * 发送初始化的请求
     */
    public final void requestActiveTypes(boolean isTryAgain) {
        // The retry flag goes out as "1" or "0"; the URL carries the version and CSRF token as
        // query parameters, and compare type "none" uses the action-live path instead.
        String isTryAgainStr = isTryAgain ? "1" : "0";
        String compareType = faceVerifySdk.getCompareType();
        String url = new StringBuilder("api/middle/getactivetype?version=").append(Param.getVersion()).append(
                "&csrfToken=")
                .append(Param.getCsrfToken()).toString();
        if (compareType.equals("none")) {
            url = new StringBuilder("api/actionlive/getactivetype?version=").append(Param.getVersion()).append(
                    "&csrfToken=")
                    .append(Param.getCsrfToken()).toString();
        }
        GetFaceActiveCompareType.requestExec(faceVerifySdk.getWeOkHttp(), url, compareType,
                faceVerifySdk.isDesensitizationMode(), faceVerifySdk.isHasUserInfo(), isTryAgainStr, new BaseCallback<GetFaceActiveCompareType.GetFaceCompareTypeResponse>() {
                    @Override
                    public void onSuccess(WeReq weReq, GetFaceActiveCompareType.GetFaceCompareTypeResponse baseResponse) {
                        if (baseResponse != null) {
                            // Any code other than "0" ends the attempt with the server domain and
                            // the server's own code and message.
                            if (!baseResponse.code.equals("0")) {
                                WLogger.w(TAG, new StringBuilder("baseResponse code:").append(baseResponse.code).append("; Msg: ")
                                        .append(baseResponse.msg)
                                        .toString());
                                postResult(FaceRecordFragment.this, getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error),
                                        "WBFaceErrorDomainGetInfoServer", baseResponse.code, baseResponse.msg);
                                return;
                            }
                            GetFaceActiveCompareType.Result activeListBody = baseResponse.result;
                            if (activeListBody != null) {
                                // The action types are stored in the SDK, where faceLive and
                                // startFaceUpload read them.
                                faceVerifySdk.setActivityTypes(activeListBody.activeType);
                            } else {
                                WLogger.w(TAG, "result is null!");
                                // A reply without a result body ends with code 31200.
                                postResult(FaceRecordFragment.this, getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error),
                                        "WBFaceErrorDomainGetInfoServer",
                                        "31200", "result为空");
                            }
                        } else {
                            WLogger.w(TAG, "baseResponse is null!");
                            postResult(FaceRecordFragment.this, getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_network_error),
                                    "WBFaceErrorDomainGetInfoServer",
                                    "31200", "baseResponse is null!");
                        }
                    }

                    @Override
                    public void onFailed(WeReq weReq, WeReq.ErrType errType, int errCode, String msg, IOException e) {
                        WLogger.w(TAG, "fail：" + msg);
                        // A transport failure ends with code 31100 and the HTTP error code and
                        // message in the description.
                        postResult(FaceRecordFragment.this, getStringById(R.string.wbcf_network_fail), getStringById(R.string.wbcf_request_fail),
                                "WBFaceErrorDomainGetInfoNetwork", "31100",
                                "code=" + errCode + "msg=" + msg);
                    }
                });
    }

    /**
     * 本地后台交互错误处理
     */
    public static void postResult(FaceRecordFragment fragment, final String status, final String msg, final String domain, final String detectError, final String errorDes) {
        // FINISHED is set on the calling thread before the tip runs on the UI thread, so frames
        // stop detection at once.
        fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        ThreadOperate.runOnUiThread(new ErrorTipRunnable(fragment, status, msg, detectError, errorDes, domain));
    }

    @Override
    public void onStop() {
        WLogger.i(TAG, "onStop");
        super.onStop();
        // The camera is stopped, its listener removed and the camera destroyed; FINISHED below
        // keeps onStart and onResume from restarting the flow.
        if (camera != null) {
            camera.stop();
            camera.unregisterCameraListener(cameraListener);// onFragmentStop 直接执行destroy操作
            camera.destroy();
        }
        // 终止相关操作
        verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);

        // The detector is marked released and its view reference cleared.
        faceDetector.isReleased = true;
        faceDetector.faceLiveView = null;

        // The record, prepare and upload timers are cancelled here; cancelCountDowns covers the
        // rest and the sound pool.
        if (recordCountDown != null) {
            recordCountDown.cancel();
            recordCountDown = null;
            WLogger.i(TAG, "recordCdt.cancel() and null");
        }

        if (actPrepareCountDown != null) {
            actPrepareCountDown.cancel();
            actPrepareCountDown = null;
        }
        // 取消上传的的倒计时
        if (uploadCountDown != null) {
            uploadCountDown.cancel();
            uploadCountDown = null;
        }
        cancelCountDowns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i(TAG, "onDestroy");
        // Cancels the action timers and the sound pool once more; each field is already null if
        // onStop did this.
        cancelCountDowns();
    }

    @Override
    public RectF getBorderRect() {
        return headBorderView.getBorderRect();
    }

    @Override
    public void setBorderColor(final int color) {
        // Posted to the UI thread so callers on other threads can change the border.
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                headBorderView.setBorderColor(color);
            }
        });
    }

    @Override
    public void showPyrInfo(String message) {
    }

    @Override
    public void drawFaceRect(RectF rect) {
        // Runs on the caller's thread, unlike the tip and border setters.
        headBorderView.setFaceRect(rect);
    }

    @Override
    public void showPercentInfo(final String text) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                percentText.setText(text);
            }
        });
    }

    @Override
    public void setTipText(final int id) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commandText.setText(id);
            }
        });
    }

    @Override
    public void setTipTextColor(final int color) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commandText.setTextColor(color);
            }
        });
    }

    @Override
    public RectF toPreviewRect(Rect rect) {
        // Maps a detector rectangle into preview coordinates through previewFrame.
        return previewFrame.mapToPreviewRect(rect);
    }

    @Override
    public void onPause() {
        WLogger.d(TAG, "onPause");
        super.onPause();

        // Action timers and the sound stop, home-key watching stops, and the timeout timer is
        // cancelled; onResume restarts the last two.
        cancelCountDowns();
        if (homeKeyWatcher != null) {
            homeKeyWatcher.stopWatch();
        }
        timeoutTimer.cancel();
    }

    public final void postCameraError(final String domain) {
        // FINISHED first, then the fail page on the UI thread with the given domain.
        verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        WLogger.d(TAG, "camera fail, need trans thread");
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                navigateToFailPage(FaceRecordFragment.this, domain);
            }
        });
    }

    public final void onCameraError(int errorCode, String errorMsg) {
        // Records the mapped code and message in the shared cameraResult before handleCameraError
        // reads it.
        cameraResult.errorCode = errorCode;
        cameraResult.errorMsg = errorMsg;

        WLogger.e(TAG, errorMsg);
        handleCameraError(cameraResult);
    }

    public void showLastPicture(final Bitmap bitmap) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The blurred bitmap goes into the blur image view, and the cover is shown over it
                // with a fixed color int.
                previewFrame.setBlurImageView(bitmap);
                PreviewFrameLayout frame = previewFrame;
                frame.blurCover.setVisibility(View.VISIBLE);
                frame.blurCover.setBackgroundColor(-1726803180);
            }
        });
    }

    @Override
    public boolean preview() {
        WLogger.i(TAG, "=================start preview======================");
        // On a retry the blur cover and image left over from the earlier UPLOAD step are hidden,
        // and the window's system UI flags are set.
        if (isTryAgain) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(4102);
            PreviewFrameLayout frame = previewFrame;
            frame.blurCover.setVisibility(View.GONE);
            frame.blurImageView.setVisibility(View.GONE);
        }
        // Only the reference is dropped here; the dialog is not dismissed.
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        commandText.setText(R.string.wbcf_light_keep_face_in);
        if (faceVerifySdk.getColorMode().equals("white")) {
            commandText.setTextColor(getColorById(R.color.wbcf_black_text));
        } else {
            commandText.setTextColor(getColorById(R.color.wbcf_white));
        }
        customerTipText.setText(faceVerifySdk.getCustomerTipsLive());
        playVoice(R.raw.wbcf_keep_face_in);
        // Compare type "none" or a retry always requests action types, sending "0" as the retry
        // flag; otherwise types are requested only when login left none, sending "1".
        if (faceVerifySdk.getCompareType().equals("none") || isTryAgain) {
            requestActiveTypes(false);
        } else {
            if (faceVerifySdk.getActivityTypes() == null) {
                WLogger.d(TAG, "Oops! Login didnt get activeTypes!Try again!");
                requestActiveTypes(true);
            }
            WLogger.d(TAG, new StringBuilder("Already Has activeTypes!mWbCloudFaceVerifySdk.getActivityTypes() =")
                    .append(faceVerifySdk.getActivityTypes()).toString());
        }
        // The recorder is stopped with false, the same call releaseResources makes, whereas upload
        // passes true.
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            WeMediaManager.getInstance().stop(false);
            WLogger.i(TAG, "=================PREVIEW end record======================");
        }
        return true;
    }

    @Override
    public boolean livePrepare() {
        WLogger.i(TAG, "actPrepare");
        WLogger.d("FaceDetect", "do detect init");
        // The detector is initialised again, the live check starts and best-photo capture is
        // switched on; the timer below switches it off.
        faceDetector.detector.DoDetectionInit();
        WLogger.d("FaceDetect", "开始拿最佳照片");
        faceDetector.detector.StartLiveCheck();
        faceDetector.setBestPhotoCapturing(true);
        bestPicRequested = true;
        commandText.setText(R.string.wbcf_keep_face_in);
        // One 500 ms tick, after which the best picture is closed and the flow moves to
        // FACELIVE. findFace cancels this timer if the face is lost first.
        CountDownTimer prepareTimer = new CountDownTimer(500L, 500L) {
            @Override
            public void onFinish() {
                faceDetector.setBestPhotoCapturing(false);
                bestPicRequested = false;
                WLogger.d(TAG, "countDown FINISH, goning to ACTIVEDETECT");
                verifyStatus.setStatus(FaceVerifyStatus.Status.FACELIVE);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        prepareTimer.start();
        actPrepareCountDown = prepareTimer;
        return false;
    }

    @Override
    public boolean faceLive() {
        WLogger.i(TAG, "=================start activeDetect======================");
        // inActiveDetect makes outOfTime report the action timeout 41008 instead of the find-face
        // timeout 41007.
        verifyStatus.inActiveDetect = true;
        if (FaceVerifyConfig.getInstance().useMediaCodec() && getActivity() != null) {
            // When the codec cannot be created, the flow continues without recording; if no file
            // exists at h264Path, File.length reads 0 and upload treats it as too small.
            if (WeMediaManager.getInstance().createMediaCodec(getActivity().getApplicationContext(), cameraId,
                    previewWidth, previewHeight)) {
                WeMediaManager.getInstance().start();
                // RecordFinishTimer gets a total of 1000 ms and a tick interval of 1000 ms.
                CountDownTimer recordTimer = new RecordFinishTimer(this, 1000L, 1000L);
                recordTimer.start();
                recordCountDown = recordTimer;
                WLogger.i("youtu", "=================start record======================");
            } else {
                WLogger.e(TAG, "createMediaCodec failed, not record");
            }
        }
        // cancelCountDowns leaves recordCountDown running, since it cancels only the action timers
        // and the sound.
        cancelCountDowns();
        headBorderView.setBorderColor(getColorById(R.color.wbcf_sdk_base_blue));
        // Action types must be set on verifyStatus before the sequence starts.
        verifyStatus.activeTypes = faceVerifySdk.getActivityTypes();
        verifyStatus.startDetectSequence();
        return false;
    }

    @Override
    public boolean outOfTime() {
        WLogger.d(TAG, "outOfTime");
        faceVerifySdk.setIsFinishedVerify(true);
        if (verifyStatus.inActiveDetect) {
            WLogger.d(TAG, "ActiveDetect outOfTime");
            if (faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(faceVerifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(sign);
                WbFaceError wbFaceError = new WbFaceError();
                wbFaceError.setDomain("WBFaceErrorDomainNativeProcess");
                wbFaceError.setCode("41008");
                wbFaceError.setDesc("动作检测检测超时");
                wbFaceError.setReason("动作检测超时");
                wbFaceVerifyResult.setError(wbFaceError);
                faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }
        } else {
            WLogger.d(TAG, "FindFace outOfTime");
            if (faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(faceVerifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(sign);
                WbFaceError wbFaceError = new WbFaceError();
                wbFaceError.setDomain("WBFaceErrorDomainNativeProcess");
                wbFaceError.setCode("41007");
                wbFaceError.setDesc("人脸在框检测超时");
                wbFaceError.setReason("预检测人脸超时");
                wbFaceVerifyResult.setError(wbFaceError);
                faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }
        }

        // 关闭加载中条和界面
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public boolean finished() {
        // Cancels the remaining timers, destroys the recorder and releases the detector; the
        // camera itself is stopped in onStop.
        WLogger.i(TAG, "finished!");
        if (recordCountDown != null) {
            recordCountDown.cancel();
            recordCountDown = null;
        }
        if (actPrepareCountDown != null) {
            actPrepareCountDown.cancel();
            actPrepareCountDown = null;
        }
        cancelCountDowns();
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            WeMediaManager.getInstance().destroy();
        }
        faceDetector.isReleased = true;
        return false;
    }

    @Override
    public boolean findFace() {
        WLogger.i(TAG, "=================start findFace======================");
        // Losing the face during prepare cancels the prepare timer, so FACELIVE is not
        // entered.
        if (actPrepareCountDown != null) {
            actPrepareCountDown.cancel();
            actPrepareCountDown = null;
        }
        // A capture started by livePrepare is ended with false, so its result is not kept.
        if (bestPicRequested) {
            WLogger.d(TAG, "已经开始拿最佳照片了，赶紧结束");
            faceDetector.setBestPhotoCapturing(false);
            bestPicRequested = false;
        }
        WLogger.i(TAG, new StringBuilder("old best pic path：").append(faceVerifySdk.getPicPath()).toString());
        // The previous best picture file is deleted and the path cleared, so upload cannot pick up
        // a stale picture; a failed delete is only logged.
        if (faceVerifySdk.getPicPath() != null) {
            String oldPath = faceVerifySdk.getPicPath();
            if (!TextUtils.isEmpty(oldPath)) {
                File file = new File(oldPath);
                if (file.exists()) {
                    boolean successDel = file.delete();
                    if (!successDel) {
                        WLogger.e(TAG, "oldBest file detele failed!");
                    } else {
                        WLogger.d(TAG, "oldBest file detele!");
                    }
                }
            }
            faceVerifySdk.setPicPath(null);
        }

        // The SDK reset flag is cleared each time the face has to be found again.
        faceVerifySdk.setReset(false);
        return false;
    }

    @Override
    public boolean liveAction() {
        // Returns false without doing anything.
        return false;
    }

    @Override
    public boolean liveActionEnd() {
        // Returns false without doing anything.
        return false;
    }

    @Override
    public boolean upload() {
        // Action timers and the sound stop, then the recorder is stopped with true before the file
        // checks.
        cancelCountDowns();
        WLogger.i(TAG, "upload");
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            WeMediaManager.getInstance().stop(true);
            WLogger.i(TAG, "=================upload end record======================");
        }
        // The checks run 500 ms later, in a single-tick CountDownTimer kept in uploadCountDown so
        // onStop can cancel it.
        CountDownTimer uploadTimer = new CountDownTimer(500L, 500L) {
            @Override
            public void onFinish() {
                WLogger.i("youtu", "=================start upload======================");
                ThreadOperate.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commandText.setText(R.string.wbcf_verify);
                        headBorderView.setBorderColor(getColorById(R.color.wbcf_upload_border));
                        customerTipText.setText(faceVerifySdk.getCustomerTipsUpload());
                        if (faceVerifySdk.getColorMode().equals("white")) {
                            commandText.setTextColor(getColorById(R.color.wbcf_black_text));
                        } else {
                            commandText.setTextColor(getColorById(R.color.wbcf_white));
                        }
                    }
                });
                WLogger.d(TAG, "checkRecordFile");
                String picPath = faceVerifySdk.getPicPath();
                // A missing best picture ends the attempt with 41005 and the picture-failure
                // message, without uploading.
                if (picPath == null) {
                    WLogger.e(TAG, "best image is null!");
                    faceCode = "41005";
                    faceMsg = "PIC_FILE_IO_FAILED,best image is null!";
                    faceShowMsg = getStringById(R.string.wbcf_light_get_pic_failed);
                    retryFlag = "0";
                    postCameraError("WBFaceErrorDomainNativeProcess");
                    return;
                }
                File file = new File(picPath);
                WLogger.d(TAG, "BestPicSize=" + file.length() / 1024L);
                // With video upload on: above 3500000 bytes the file is too big, from 55000 up to
                // 3500000 it is uploaded with the picture, and below 55000 it is too small.
                // Example: 2000000 bytes uploads with video; 40000 bytes with isCheckVideo on
                // gives -10 and so code 41006.
                if (faceVerifySdk.isUploadVideo()) {
                    String videoPath = h264Path;
                    WLogger.d(TAG, "videoPath=" + videoPath);
                    if (videoPath != null) {
                        faceVerifySdk.setVideoPath(videoPath);
                        File videoFile = new File(videoPath);
                        WLogger.d(TAG, "checkRecordFile VideoSize=" + videoFile.length() / 1024L);
                        if (videoFile.length() > 3500000L) {
                            String sizeMsg = "The Record File Size is too Big! outFile length=";
                            WLogger.e(TAG, sizeMsg + videoFile.length());
                            if (faceVerifySdk.isCheckVideo()) {
                                onCameraError(-10, sizeMsg + videoFile.length());
                                return;
                            }
                        } else {
                            if (videoFile.length() >= 55000L) {
                                startFaceUpload(false);
                                return;
                            }
                            String sizeMsg = "MID MODE:The Record File Size is too small! outFile length=";
                            WLogger.e(TAG, sizeMsg + videoFile.length());
                            if (faceVerifySdk.isCheckVideo()) {
                                onCameraError(-10, sizeMsg + videoFile.length());
                                return;
                            }
                        }
                    } else {
                        WLogger.e(TAG, "mCamera.getMediaFile is null!");
                        if (faceVerifySdk.isCheckVideo()) {
                            onCameraError(-10, "The Record File Path is null!");
                            return;
                        }
                        // With isCheckVideo off, a null path, a too-big or a too-small file all
                        // fall through to an upload without video.
                        WLogger.e(TAG, "ignore mCamera.getMediaFile is null, upload a null file");
                    }
                } else {
                    WLogger.e(TAG, "no need record, upload a null file");
                }
                // noVideo true: only the best picture and request fields go out.
                startFaceUpload(true);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        uploadTimer.start();
        uploadCountDown = uploadTimer;
        return false;
    }

    @Override
    public boolean tooManyAttempts() {
        // 通知客户，sdk中断
        faceVerifySdk.setIsFinishedVerify(true);
        if (faceVerifySdk.getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
            wbFaceVerifyResult.setIsSuccess(false);
            wbFaceVerifyResult.setOrderNo(faceVerifySdk.getOrderNo());
            wbFaceVerifyResult.setSign(null);
            WbFaceError wbFaceError = new WbFaceError();
            wbFaceError.setDomain("WBFaceErrorDomainNativeProcess");
            wbFaceError.setCode("41010");
            wbFaceError.setDesc("风险控制超出次数");
            wbFaceError.setReason("风险控制超出次数");
            wbFaceVerifyResult.setError(wbFaceError);
            faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
        }

        // 关闭加载中条和界面
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // Only the back area is handled; it reports a user cancel 41000 and finishes the activity.
        // The tracking event is sent only when a listener is set.
        if (view.getId() == R.id.wbcf_back_rl) {
            WLogger.d(TAG, "onLeftClick() ");
            verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
            faceVerifySdk.setIsFinishedVerify(true);
            if (faceVerifySdk.getWbFaceVerifyResultListener() != null) {
                WbaService.trackCustomEvent(getActivity().getApplicationContext(),
                        "active_facepage_exit_self", "左上角返回", null);
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(faceVerifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(null);
                WbFaceError wbFaceError = new WbFaceError();
                wbFaceError.setDomain("WBFaceErrorDomainNativeProcess");
                wbFaceError.setCode("41000");
                wbFaceError.setDesc("用户取消");
                wbFaceError.setReason("左上角返回键：用户验证中取消");
                wbFaceVerifyResult.setError(wbFaceError);
                faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }

            // 关闭加载中条和界面
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

}
