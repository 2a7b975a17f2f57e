/*
 * Runs a light-reflection liveness check: it sets up the front camera, the face detector and a
 * native preview worker thread, and each status callback it overrides (preview, livePrepare,
 * findFace, faceLive, upload, finished and the early exits) drives one stage. During faceLive a
 * color-changing mask runs, and camera exposure settings follow the mask's state. When the native
 * upload callback and detection have both ended, upload() checks the files and posts the best
 * photo, video path and light level. Outcomes collect in shared fields that showSuccessResult and
 * showFailResult turn into the result page or a listener call.
 */
package com.webank.facelight.ui.facerecord;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.tencent.youtuface.DataPack;
import com.tencent.youtuface.Timeval;
import com.tencent.youtuface.YoutuFaceReflect;
import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.tencent.youtufacelive.tools.YTFaceLiveLogger;
import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.camera.PreviewSizeSelector;
import com.webank.facelight.ui.component.DynamicWave;
import com.webank.facelight.ui.component.HeadBorderView;
import com.webank.facelight.ui.component.HomeKeyManager;
import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.facelight.ui.component.PreviewMask;
import com.webank.mbank.wecamera.CameraListener;
import com.webank.mbank.wecamera.WeCamera;
import com.webank.mbank.wecamera.WeCameraBuilder;
import com.webank.mbank.wecamera.config.CameraFeature;
import com.webank.mbank.wecamera.config.CameraPlugin;
import com.webank.mbank.wecamera.config.UpdateRequest;
import com.webank.mbank.wecamera.config.plugin.PluginGroup;
import com.webank.mbank.wecamera.error.CameraErrorHandler;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.log.CameraLog;
import com.webank.mbank.wecamera.provider.DefaultCameraProvider;
import com.webank.mbank.wecamera.view.WeCameraView;
import com.webank.normal.thread.ThreadOperate;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import analytics.report.WbaService;

import app.face.live.R;
import app.face.live.camera.DefaultFocusModeSelector;
import app.face.live.camera.DefaultPreviewFormatSelector;
import app.face.live.camera.DefaultPreviewSizeSelector;
import app.face.live.camera.FocusModeSelector;
import app.face.live.camera.PreviewFormatSelector;
import app.face.live.detect.BaseCountDownTimer;
import app.face.live.detect.FaceDetectManager;
import app.face.live.mask.ColorChangeTimer;
import app.face.live.ui.BackKeyListener;
import app.face.live.ui.BaseFaceFragment;
import app.face.live.ui.CameraErrorCallback;
import app.face.live.ui.CameraOpenHandler;
import app.face.live.ui.CameraStatusCallback;
import app.face.live.ui.ExposureRestorer;
import app.face.live.ui.FaceLiveView;
import app.face.live.ui.FrameRecordCallback;
import app.face.live.ui.MeteringAreaUpdateTask;
import app.face.live.ui.MinExposureSetter;
import app.face.live.ui.NoFaceDetectListener;
import app.face.live.ui.PreviewFrameCallback;
import app.face.live.ui.PreviewMaskStateListener;
import app.face.live.ui.PreviewTickListener;
import app.face.live.ui.RecordCountDownTimer;
import app.face.live.ui.ReleaseCameraTask;
import app.face.live.ui.ReleaseMaskTask;
import app.face.live.ui.WhiteBalanceLockConfigurator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * fragment actually do face record work
 */

public class FaceLiveFragment extends BaseFaceFragment implements FaceVerifyStatus.StatusCallback,
        FaceLiveView {

    /**
     * Log tag that the compare callbacks and tasks in this package also use.
     */
    public static final String TAG = FaceLiveFragment.class.getSimpleName();
    public static int instanceCount = 0;
    public static long startTimeMillis = 0L;
    /**
     * Similarity score from the compare result tasks. When the server sends none it becomes a
     * fixed text, and it goes to the result bundle under the key "similiraty".
     */
    public String similarity;
    /**
     * Read from the fragment arguments in onCreate. When true, preview() hides the mask, resets
     * lastFrameIndex and brightness, and calls initPreviewThread again.
     */
    public boolean isTryAgain;
    /**
     * Handler on previewThread's looper. Once it is set, initPreviewThread does not create another
     * thread, so at most one worker runs.
     */
    public Handler previewHandler;
    public YTPreviewHandlerThread previewThread;
    /**
     * Set in onCreate only after the model loads. lightSensor is null on devices without a light
     * sensor, and verifySdk records that so onResume and onPause can skip the listener.
     */
    public SensorManager sensorManager;
    public Sensor lightSensor;
    /**
     * Sent with the upload request. It is the image path from the native upload callback, or the
     * error message for native errors that still upload.
     */
    public String uploadKey;
    /**
     * Latest ambient light reading in lux, as an integer string capped at 100000. It stays null
     * without a sensor, and startUpload then sends "300".
     */
    public String lightLux;
    /**
     * detectEnded and uploadFinished must both be true before the upload listener moves the status
     * to UPLOAD.
     */
    public boolean detectEnded;
    public boolean uploadFinished;
    public WeCameraView cameraView;
    public WeCamera mWeCamera;
    public FaceDetectManager faceDetectManager;
    public CameraListener cameraListener;
    /**
     * Preview frame size, used for the video encoder, NV21 conversion and mapping metering rects
     * to the screen.
     */
    public int previewHeight;
    /**
     * Last mask state given to onMaskStateChanged; the states with camera changes are 0, 1 and 2.
     */
    public int maskState;
    public int previewWidth;
    public boolean isCameraReady;
    public boolean isPreviewing;
    public int screenWidth;
    public int screenHeight;
    public WbCloudFaceVerifySdk verifySdk;
    public TextView lightPyrText;
    public FaceVerifyStatus verifyStatus;
    public TextView lightPercentText;
    /**
     * Watches the home key. Watching starts in onResume and stops in onPause, and a press ends
     * verification through HomeKeyListener.
     */
    public HomeKeyManager waveView;
    /**
     * Created in preview() only when voice prompts are on. soundId holds the loaded sound, and
     * releaseSound acts only while soundPool is non-null and soundId is positive.
     */
    public SoundPool soundPool;
    /**
     * Recorded video path that upload() checks. Null means there is no file, which fails only when
     * video checking is on.
     */
    public String videoFilePath;
    public int soundId;
    public List<Camera.Area> meteringAreas;
    public PreviewFrameLayout previewLayout;
    public HeadBorderView headBorderView;
    /**
     * True from the start of livePrepare's countdown until that countdown finishes or findFace
     * stops it early.
     */
    public boolean countingDown;
    public PreviewMask previewMask;
    public View topView;
    public TextView tipText;
    public TextView customerTipText;
    public ImageView backButton;
    public View bottomView;
    /**
     * liveTimer is the recording timer started in faceLive, and countdownTimer is the livePrepare
     * countdown. Both are cancelled and set to null in finished and onStop.
     */
    public YTCountDownTimer liveTimer;
    public YTCountDownTimer countdownTimer;
    public String liveRate;
    /**
     * Created with 120000. It is started in every onResume and cancelled in every onPause.
     */
    public BaseCountDownTimer outOfTimeTimer = new BaseCountDownTimer(120000);
    /**
     * Set by handleCameraError for any code other than -10, -1 or -2. After that, a -1 or -2 error
     * is reported with the restart-camera reason.
     */
    public boolean cameraRestarted = false;
    /**
     * faceCode, faceMsg and faceShowMsg are written by the native error handler, the compare
     * tasks, upload() and handleCameraError, and read by showSuccessResult and showFailResult. For
     * native-process failures the listener gets faceShowMsg as its description.
     */
    public String faceCode = null;
    public String faceMsg = null;
    public String faceShowMsg = null;
    /**
     * Starts as "1". Local failures set it to "0", and a server result may replace it; it is
     * passed on unchanged to the result page.
     */
    public String isRetry = "1";
    public String sign = null;
    /**
     * One bundle per fragment, filled in place by showSuccessResult or showFailResult just before
     * FaceResultFragment is shown.
     */
    public Bundle resultBundle = new Bundle();
    /**
     * -1 means no frame index yet; preview() resets it to -1 on a retry.
     */
    public int lastFrameIndex = -1;
    public double progress = 0.0;
    /**
     * Set once the blurred last frame has been shown, so it is shown on one frame only.
     */
    public boolean lastPicShown;
    /**
     * The single state object that reportError fills before calling handleCameraError.
     */
    public ResultState resultState = new ResultState();
    /**
     * Bitrate given to createMediaCodec when faceLive starts recording.
     */
    public int videoBitrate = 0;
    /**
     * Single-thread executors that onDestroy shuts down and sets to null, so a second onDestroy
     * skips them.
     */
    public ExecutorService workerExecutor = Executors.newSingleThreadExecutor();
    public ExecutorService uploadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Routes camera-library log calls to WLogger at the same level: each call logs the formatted
     * message, then the throwable's stack trace. setFragmentView installs it as the process-wide
     * CameraLog.logger.
     */
    public CameraLog.Logger cameraLogger = new CameraLog.Logger() {
        @Override
        public void d(String tag, Throwable throwable, String format, Object... args) {
            WLogger.d(tag, String.format(format, args));
            WLogger.d(tag, Log.getStackTraceString(throwable));
        }

        @Override
        public void e(String tag, Throwable throwable, String format, Object... args) {
            WLogger.e(tag, String.format(format, args));
            WLogger.e(tag, Log.getStackTraceString(throwable));
        }

        @Override
        public void i(String tag, Throwable throwable, String format, Object... args) {
            WLogger.i(tag, String.format(format, args));
            WLogger.i(tag, Log.getStackTraceString(throwable));
        }

        @Override
        public void v(String tag, Throwable throwable, String format, Object... args) {
            WLogger.v(tag, String.format(format, args));
            WLogger.v(tag, Log.getStackTraceString(throwable));
        }

        @Override
        public void w(String tag, Throwable throwable, String format, Object... args) {
            WLogger.w(tag, String.format(format, args));
            WLogger.w(tag, Log.getStackTraceString(throwable));
        }
    };

    /**
     * Keeps lightLux current while registered, from onResume to onPause. It ignores null events,
     * events without a sensor, and sensors other than TYPE_LIGHT.
     */
    public SensorEventListener lightSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event == null) {
                WLogger.e(TAG, "light event is null");
                return;
            }
            if (event.sensor == null) {
                WLogger.e(TAG, "light event.sensor is null");
                return;
            }
            if (event.sensor.getType() != Sensor.TYPE_LIGHT) {
                return;
            }
            WLogger.d(TAG, "获取光线强度");
            float value = event.values[0];
            WLogger.d(TAG, "lux="+value);
            // Readings are capped, then truncated to an int: 123456.7 becomes "100000" and 350.9
            // becomes "350".
            if (value > 100000) {
                value = 100000;
            }
            lightLux =  String.valueOf((int)value);
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Code and message passed from reportError to handleCameraError.
     */
    public class ResultState {
        public int resultCode = 0;
        public String resultMessage = null;
    }

    /**
     * Builds the check screen. It places the tip area 62 dp above the face frame and the
     * light-info area at the frame's bottom, picks the tip views by UI type and applies white-mode
     * colors. It then creates the face detector and builds the front WeCamera with its selectors,
     * preview processors and listeners. The camera is only built here; onStart starts it.
     */
    @Override
    public void setFragmentView() {
        WLogger.d(TAG, "setFragmentView");
        setContentLayout(R.layout.wbcf_fragment_face_live);
        initBaseViews();
        setViewClickListener(R.id.wbcf_back_rl);
        headBorderView = (HeadBorderView) findView(R.id.wbcf_live_preview_bottom);
        if (verifySdk.getColorMode().equals("white")) {
            headBorderView.setMaskColor(getColorFromRes(R.color.wbcf_white));
        }
        if (FaceVerifyConfig.getInstance().displayInfoInUI()) {
            headBorderView.showDebugInfo = true;
        }
        headBorderView.borderPaint.setColor(getColorFromRes(R.color.wbcf_initial_border));
        previewMask = (PreviewMask) findView(R.id.wbcf_live_preview_mask);
        previewLayout = (PreviewFrameLayout) findView(R.id.wbcf_live_preview_layout);
        // Fixes the preview frame at 4:3, since 1.3333 equals 4/3.
        previewLayout.setAspectRatio(1.3333333333333333D);

        //pyr信息，百分比信息
        lightPyrText = (TextView) findView(R.id.wbcf_light_pyr_tv);
        lightPercentText = (TextView) findView(R.id.wbcf_light_percent_tv);

        //顶部高度
        topView = findView(R.id.wbcf_command_height);
        RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams) topView.getLayoutParams();
        int topCurrentLeft = topView.getLeft();
        int topCurrentTop = HeadBorderView.getFaceFrameRect(getActivity()).top;
        WLogger.d(TAG, "origin top=" + topCurrentTop);
        //定制化适配，头像框上移的距离
        topCurrentTop -= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62.0F, getResources().getDisplayMetrics());
        // The top margin is the face frame's top minus 62 dp in pixels. A frame top of 400 px at
        // density 3.0 gives 62 dp = 186 px, so the margin is 214.
        topParams.setMargins(topCurrentLeft, topCurrentTop, topView.getRight(), topView.getBottom());
        topView.setLayoutParams(topParams);

        //底部高度
        bottomView = findView(R.id.wbcf_light_height);
        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
        int bottomCurrentLeft = bottomView.getLeft();
        int bottomCurrentTop = HeadBorderView.getFaceFrameRect(getActivity()).bottom;
        WLogger.d(TAG, "light top=" + bottomCurrentTop);
        bottomParams.setMargins(bottomCurrentLeft, bottomCurrentTop, bottomView.getRight(), bottomView.getBottom());
        bottomView.setLayoutParams(bottomParams);

        //顶部提示
        if (verifySdk.getUiType() == 1) {
            tipText = (TextView) findView(R.id.wbcf_customer_tip);
            customerTipText = (TextView) findView(R.id.wbcf_live_tip_tv);
        } else if (verifySdk.getUiType() == 0) {
            tipText = (TextView) findView(R.id.wbcf_live_tip_tv);
            customerTipText = (TextView) findView(R.id.wbcf_customer_tip);
        }
        // With UI type 1 the two fields point at swapped view ids, so the 22 sp style lands on the
        // customer-tip id and 18 sp on the live-tip id. Type 0 keeps the layout's own roles.
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        customerTipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

        backButton = (ImageView) findView(R.id.wbcf_live_back);

        if (verifySdk.getColorMode().equals("white")) {
            // mutate() gives this screen its own drawable state, so tinting the back icon does not
            // change other uses of the same resource.
            Drawable backDraw = DrawableCompat.wrap(ContextCompat.
                    getDrawable(getActivity(), R.drawable.wbcf_back)).mutate();
            backDraw.setTint(getColorFromRes(R.color.wbcf_guide_black_bg));
            backButton.setImageDrawable(backDraw);
            tipText.setTextColor(getColorFromRes(R.color.wbcf_black_text));
            customerTipText.setTextColor(getColorFromRes(R.color.wbcf_customer_tip_white));
        } else {
            tipText.setTextColor(getColorFromRes(R.color.wbcf_white));
            customerTipText.setTextColor(getColorFromRes(R.color.wbcf_customer_tip_text));
        }
        WeMediaManager.getInstance().init(getActivity().getApplicationContext());

        cameraView = previewLayout.weCameraView;
        resultState.resultCode = 0;
        resultState.resultMessage = null;
        // The detector is built with a NoFaceDetectListener bound to this fragment. It shares
        // verifyStatus and reports to this fragment through FaceLiveView, and it is initialized
        // before the camera is set up.
        FaceDetectManager detectManager = new FaceDetectManager(getActivity().getApplicationContext(),
                new NoFaceDetectListener(this));
        faceDetectManager = detectManager;
        detectManager.verifyStatus = verifyStatus;
        detectManager.faceLiveView = this;
        detectManager.detector.DoDetectionInit();

        WLogger.d(TAG, "initCamera");
        CameraStatusCallback statusCallback = new CameraStatusCallback(this);
        WLogger.d(TAG, "初始化相机错误回调");
        CameraErrorCallback errorCallback = new CameraErrorCallback(this);
        WLogger.d(TAG, "初始化相机配置");
        WeCameraBuilder builder = new WeCameraBuilder(getActivity().getApplicationContext());
        builder.cameraFacing = CameraFacing.FRONT;
        if (cameraView != null) {
            builder.displayView = cameraView;
        }
        builder.cameraProvider = new DefaultCameraProvider();
        // CameraLog.logger and CameraErrorHandler.callback are static, so these assignments apply
        // to every camera in the process and the newest fragment replaces earlier ones.
        if (cameraLogger != null) {
            CameraLog.logger = cameraLogger;
        }
        CameraErrorHandler.callback = errorCallback;
        ScaleType scaleType = ScaleType.CROP_CENTER;
        if (scaleType != null) {
            builder.scaleType = scaleType;
        }
        // Each PluginGroup gets a specific selector first and the default selector second, in that
        // array order.
        CameraPlugin[] focusPlugins = {new FocusModeSelector(), new DefaultFocusModeSelector()};
        builder.focusModeSelector = new PluginGroup<>(focusPlugins);
        CameraPlugin[] formatPlugins = {new PreviewFormatSelector(), new DefaultPreviewFormatSelector()};
        builder.previewFormatSelector = new PluginGroup<>(formatPlugins);
        CameraPlugin[] sizePlugins = {new PreviewSizeSelector(getActivity()), new DefaultPreviewSizeSelector()};
        builder.previewSizeSelector = new PluginGroup<>(sizePlugins);
        builder.cameraListener = statusCallback;
        builder.addPreviewProcessor(new PreviewFrameCallback(this));
        builder.addPreviewProcessor(new FrameRecordCallback(this));
        mWeCamera = builder.build();
        WLogger.d(TAG, "初始化并注册相机适配器");
        // This listener is registered apart from the builder's CameraStatusCallback. onStop
        // unregisters it before destroying the camera.
        cameraListener = new CameraOpenHandler(this);
        WLogger.d(TAG, " mWeCamera.registerCameraListener");
        mWeCamera.registerCameraListener(cameraListener);
    }

    @Override
    public RectF getBorderRect() {
        return headBorderView.getBorderRect();
    }


    @Override
    public void drawFaceRect(RectF rect) {
        headBorderView.setFaceRect(rect);
    }

    /**
     * These three setters post to the UI thread, since Android views may only change there.
     * showPyrInfo and showPercentInfo do not post, so callers must already be on the UI thread.
     */
    @Override
    public void setBorderColor(final int color) {

        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                headBorderView.setBorderColor(color);
            }
        });

    }

    @Override
    public void setTipText(final int tipTextId) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipText.setText(tipTextId);
            }
        });
    }

    @Override
    public void setTipTextColor(final int color) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipText.setTextColor(color);
            }
        });
    }

    /**
     * Converts a mask-space rect into preview coordinates through the PreviewFrameLayout mapping.
     */
    @Override
    public RectF toPreviewRect(Rect maskRect) {
        return previewLayout.mapToPreviewRect(maskRect);
    }

    @Override
    public void showPyrInfo(String text) {
        lightPyrText.setText(text);
    }

    @Override
    public void showPercentInfo(String text) {
        lightPercentText.setText(text);
    }

    /**
     * A configuration change stops and restarts a running camera. A camera that is not started is
     * left for onStart.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        WLogger.i(TAG, "onConfigurationChanged");
        if (mWeCamera.isStarted()) {
            mWeCamera.stop();
            mWeCamera.start();
        }
    }

    /**
     * Reads isTryAgain, creates the status machine bound to this fragment, arms the home-key
     * listener and loads the face model from a configured path or from assets. If loading
     * succeeds, the preview thread starts, and the light-sensor check decides whether onResume
     * registers the sensor. If loading fails, verification ends at once with code 41012 and the
     * activity finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        WLogger.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            isTryAgain = args.getBoolean("isTryAgain");
            WLogger.d(TAG, "isTryAgain =" + isTryAgain);
        }

        verifySdk = WbCloudFaceVerifySdk.getInstance();
        verifyStatus = new FaceVerifyStatus(this);
        WbaService.trackCustomEvent(getActivity().getApplicationContext(), "light_facepage_enter", null, null);


        //home键
        waveView = new HomeKeyManager(getActivity().getApplicationContext());
        waveView.listener = new HomeKeyListener(verifySdk, getActivity(), verifyStatus);
        // The receiver is an inner class of HomeKeyManager, so it is created through that
        // instance.
        waveView.receiver = waveView.new HomeKeyReceiver();

        String modelPath = verifySdk.getYtModelLoc();

        FaceVerifyConfig.getInstance().setNeedDetectFaceInReflect(true);

        //设置进入动态验证页面之后的屏幕亮度
        YTUtils.setAppBrightness(getActivity(), 255);

        YTUtils.setAppVersion("v3.3.0");
        WLogger.d(TAG, " YTUtils.setAppVersion");
        boolean initRet;
        if (modelPath != null) {
            WLogger.d(TAG, "YTModelLoc=" + modelPath);
            initRet = YTUtils.initModel(getActivity().getApplicationContext(), modelPath);
        } else {
            WLogger.d(TAG, "use assets YTModelLoc");
            initRet = YTUtils.initModel(getActivity().getApplicationContext());
        }

        // Without a loaded model, neither the preview thread nor sensorManager is set up, so this
        // branch ends the page instead of continuing.
        if (initRet) {
            initPreviewThread();
            sensorManager = (SensorManager) getActivity().getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
            lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
            if(lightSensor == null) {
                WLogger.e(TAG, "this phone does not have light sensor!");
                verifySdk.setLightSensor(false);
            } else {
                WLogger.d(TAG, "this phone has light sensor!");
                verifySdk.setLightSensor(true);
            }
        } else {
            verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
            verifySdk.setIsFinishedVerify(true);
            WbaService.trackCustomEvent(getActivity().getApplicationContext(), "light_returnresult", "初始化模型失败", null);
            if (verifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult resultObj = new WbFaceVerifyResult();
                resultObj.setIsSuccess(false);
                resultObj.setOrderNo(verifySdk.getOrderNo());
                resultObj.setSign(null);
                WbFaceError error = new WbFaceError();
                error.setDomain("WBFaceErrorDomainNativeProcess");
                error.setCode("41012");
                error.setDesc("初始化模型失败，请重试");
                error.setReason("初始化模型失败");
                resultObj.setError(error);
                verifySdk.getWbFaceVerifyResultListener().onFinish(resultObj);
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Sets the native engine's timing strength and logging, then builds the two listeners that the
     * preview worker thread reports to, and starts that thread once. It is called from onCreate
     * after the model loads and from preview() on a retry. On a retry the engine settings are
     * applied again, but previewHandler is already set, so the existing thread and its original
     * listeners stay.
     */
    public final void initPreviewThread() {

        //暂时采用弱一致性的算法
        YoutuFaceReflect.getInstance().FRSetTimeRegulationStrength(YoutuFaceReflect.TIME_REGULATION_LOOSE);
        //开启youtu日志
        YTFaceLiveLogger.enableLog();
        // Native live-check logs go to WLogger through FaceLiveLoggerImpl.
        YTFaceLiveLogger.setLog(new FaceLiveLoggerImpl());
        YTPreviewHandlerThread.IUploadListener uploadListener =
                new YTPreviewHandlerThread.IUploadListener() {

                    @Override
                    public void onUpload(String imgPath, DataPack data) {
                        WLogger.d(TAG, "onUpload");
                        // Marks the native side as done. The status moves to UPLOAD here only if
                        // detectEnded is already true.
                        uploadKey = imgPath;
                        uploadFinished = true;

                        //如果没有拿到最佳照片，那么再次尝试，仍然没有拿到才放弃
                        if(TextUtils.isEmpty(verifySdk.getPicPath())) {
                            WLogger.w(TAG, "live prepare didnt get best photo! Now try live period.");
                            Bitmap bmp = null;
                            // FRGetBestImg may throw. A failure only leaves picPath empty, and
                            // upload() then reports a missing best image as 41005.
                            try {
                                bmp = YoutuFaceReflect.getInstance().FRGetBestImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                                WLogger.e(TAG, "FRGetBestImg error:" + e.getMessage());
                            }
                            if(bmp != null) {
                                WLogger.w(TAG, "live get best photo!");
                                faceDetectManager.saveBitmap(bmp);
                            }
                        }

                        if (isReadyToUpload(FaceLiveFragment.this)) {
                            WLogger.d(TAG, "onUpload end go to upload");
                            verifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
                        }
                        // Camera and mask are released on the UI thread whether or not the upload
                        // starts now.
                        ThreadOperate.runOnUiThread(new ReleaseCameraTask(FaceLiveFragment.this));
                        ThreadOperate.runOnUiThread(new ReleaseMaskTask(FaceLiveFragment.this));

                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        WLogger.e(TAG, "on Error:" + errorCode);
                        // Maps each listed native code to a user message (faceShowMsg) and a
                        // reason token (faceMsg). An unlisted code leaves both as they were.
                        switch (errorCode) {
                            case -1450:
                                faceShowMsg = "光线太强，请到室内识别";
                                faceMsg = "AG_HIGH_LIGHT";
                                break;
                            case -1492:
                            case -1493:
                                faceShowMsg = "运行资源不足，请清理重试";
                                faceMsg = "AG_NO_FRAMES";
                                break;
                            case -1491:
                                faceShowMsg = "未找到人脸";
                                faceMsg = "AG_NO_FACE";
                                break;
                            case -1490:
                                faceShowMsg = "请勿移动人脸，保持正脸对框";
                                faceMsg = "AG_TIME_MISMATCH";
                                break;
                            case -1495:
                                faceShowMsg = "请勿移动人脸，保持正脸对框";
                                faceMsg = "AG_FACE_OUTOFSCREEN_C";
                                break;
                            case -1498:
                                faceShowMsg = "疑似攻击行为";
                                faceMsg = "AG_HIGH_COLORTIME";
                                break;
                            case -1497:
                                faceShowMsg = "疑似攻击行为";
                                faceMsg = "AG_INTENSITY_ERROR";
                                break;
                            case -1496:
                                faceShowMsg = "网络开小差了，请重试";
                                faceMsg = "AG_GROUNDTRUTH_BUG";
                                break;
                            case -1494:
                                faceShowMsg = "相机参数设置失败";
                                faceMsg = "AG_DELAY_ERROR";
                                break;
                            default:
                                break;
                        }

                        //如果在静默阶段没有获取到最佳照片，那么尝试多种途径去获取。
                        if(TextUtils.isEmpty(verifySdk.getPicPath())) {
                            WLogger.w(TAG, "live prepare didnt get best photo! Now try live period.");
                            Bitmap bmp = null;
                            try {
                                bmp = YoutuFaceReflect.getInstance().FRGetBestImg();
                            } catch (Exception e) {
                                e.printStackTrace();
                                WLogger.e(TAG, "FRGetBestImg error:" + e.getMessage());
                            }
                            if (bmp != null) {
                                WLogger.w(TAG, "live get best photo!");
                                faceDetectManager.saveBitmap(bmp);
                            }
                        }

                        // Five codes still count as a finished native step, with errorMsg as
                        // uploadKey, so the attempt goes to the server. For example, -1450 sets
                        // the strong-light messages and then follows the normal upload check.
                        if(errorCode == -1498 || errorCode == -1497 || errorCode == -1450) {
                            uploadFinished = true;
                            uploadKey = errorMsg;
                            if (isReadyToUpload(FaceLiveFragment.this)) {
                                WLogger.d(TAG, "onUpload end go to upload");
                                verifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
                            }
                        } else
                        if (errorCode == -1490 || errorCode == -1492) {
                            uploadFinished = true;
                            uploadKey = errorMsg;
                            if (isReadyToUpload(FaceLiveFragment.this)) {
                                WLogger.d(TAG, "onUpload end go to upload");
                                verifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
                            }
                        } else {
                            //真正的出现导致流程无法进行的问题
                            faceCode = "41009";
                            // Every other code fails locally with 41009 and the code appended:
                            // -1491 gives faceMsg "AG_NO_FACE,-1491". -1493 is mapped above but is
                            // in neither upload list, so it also ends here. The failure is shown
                            // after an 800 wave under the native-process domain.
                            faceMsg = faceMsg + "," + String.valueOf(errorCode);
                            ThreadOperate.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    previewLayout.dynamicWave.endWave(800, new DynamicWave.Callback() {
                                        @Override
                                        public void onEnd() {
                                            showFailResult(FaceLiveFragment.this, "WBFaceErrorDomainNativeProcess");
                                        }
                                    });
                                }
                            });
                        }
                        ThreadOperate.runOnUiThread(new ReleaseCameraTask(FaceLiveFragment.this));
                        ThreadOperate.runOnUiThread(new ReleaseMaskTask(FaceLiveFragment.this));
                    }
                };

        // Receives metering requests from the native engine. onNoFace only logs.
        // onSetMeteringAreas maps the rect from preview to screen coordinates, then into
        // Camera.Area space, which spans -1000 to 1000. It posts a single area with the maximum
        // weight of 1000 to the UI thread.
        YTPreviewHandlerThread.ISetCameraParameterListener listener = new YTPreviewHandlerThread.ISetCameraParameterListener() {

            @Override
            public void onNoFace() {
                WLogger.e(TAG, "onDrawRect no face ,threadName=" + Thread.currentThread().getName());
            }

            @Override
            public void onSetMeteringAreas(Rect rect, float widthRatio, float heightRatio, float angle) {
                WLogger.e(TAG, "onDrawRect threadName=" + Thread.currentThread().getName());
                android.graphics.Rect resultRect = YTUtils.trans2ScreenRect(getActivity().getApplicationContext(), previewHeight, previewWidth, rect);
                WLogger.e(TAG, "setMeteringAreasIfNeeded*** new screenRect left=" + resultRect.left + ", top=" + resultRect.top
                        + ",right=" + resultRect.right + ", bottom=" + resultRect.bottom);
                android.graphics.Rect meteringAreaRect = YTUtils.translateToMeteringAreaCoordinate(previewLayout.getWidth(), previewLayout.getHeight(), resultRect);
                List<Camera.Area> areas = new ArrayList<>();
                areas.add(new Camera.Area(meteringAreaRect, 1000));
                WLogger.e(TAG, "setMeteringAreasIfNeeded meteringAreaRect left=" + meteringAreaRect.left + ", top=" + meteringAreaRect.top
                        + ",right=" + meteringAreaRect.right + ", bottom=" + meteringAreaRect.bottom);
                ThreadOperate.runOnUiThread(new MeteringAreaUpdateTask(FaceLiveFragment.this, areas));
            }
        };

        // previewThread is passed as the Handler.Callback together with its own looper, so
        // messages sent to previewHandler are handled on that worker thread.
        if (previewHandler == null) {
            this.previewThread = new YTPreviewHandlerThread("previewThread", uploadListener, listener);
            previewThread.start();
            previewHandler = new Handler(this.previewThread.getLooper(), previewThread);
        }

    }


    /**
     * Restarts detection, starts the best-photo live check and arms one 500 countdown with a
     * single tick. When it finishes, best-photo capture turns on and the status moves to FACELIVE.
     * findFace cancels this countdown if it comes first. Like most status callbacks here it
     * returns false; only preview and faceLive return true.
     */
    @Override
    public boolean livePrepare() {
        WLogger.i(TAG, "livePrepare");
        tipText.setText(R.string.wbcf_light_keep_face_in);
        WLogger.d("FaceDetect", "do detect init");
        faceDetectManager.detector.DoDetectionInit();
        WLogger.d("FaceDetect", "开始拿最佳照片");
        faceDetectManager.detector.StartLiveCheck();
        countingDown = true;

        YTCountDownTimer countDown = new YTCountDownTimer(500, 500) {
            @Override
            public void onFinish() {
                faceDetectManager.setBestPhotoCapturing(true);
                countingDown = false;
                tipText.setText(R.string.wbcf_in_verify);
                WLogger.d(TAG, "countDown FINISH, goning to facelive");
                verifyStatus.setStatus(FaceVerifyStatus.Status.FACELIVE);
            }

            @Override
            public void onTick(long millisUntilFinished) {

            }
        };
        countDown.start();
        countdownTimer = countDown;
        return false;
    }

    /**
     * Restarts the best-photo search. It cancels a pending livePrepare countdown, turns capture
     * off if that countdown was still running, and deletes the previous best photo, so the
     * onUpload and onError fallbacks and upload() treat the photo as missing until a new one is
     * saved.
     */
    @Override
    public boolean findFace() {
        WLogger.i("livili", "findFace");
        //取消准备阶段的倒计时
        if(countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        //已经开始拿最佳照片时，停止拿照片
        if(countingDown) {
            WLogger.d(TAG, "已经开始拿最佳照片了，赶紧结束");
            faceDetectManager.setBestPhotoCapturing(false);
            countingDown = false;
        }

        WLogger.i(TAG, "old best pic path："+ verifySdk.getPicPath());
        //删除旧的最佳照片
        if(verifySdk.getPicPath() != null) {
            String path = verifySdk.getPicPath();
            if(!TextUtils.isEmpty(path)) {
                File oldBestPic = new File(path);
                if(oldBestPic.exists()) {
                    boolean delete = oldBestPic.delete();
                    if (!delete) {
                        WLogger.e("livili", "oldBest file detele failed!");
                    } else {
                        WLogger.d("livili", "oldBest file detele!");
                    }
                }
            }
            // picPath is cleared even when the old file was missing or could not be deleted.
            verifySdk.setPicPath(null);
        }
        return false;
    }


    /**
     * Starts the reflection stage unless verification has already finished. It turns the UI blue,
     * starts video recording when MediaCodec use is on and the encoder can be created, then loads
     * the engine's default color sequence and runs it on the preview mask. If the sequence JSON
     * cannot be read, mask.config stays null and no color timer starts, but the method still
     * returns true.
     */
    @Override
    public boolean faceLive() {
        WLogger.i(TAG, "facelive");
        if (verifySdk.isFinishedVerify()) {
            return false;
        }

        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tipText.setTextColor(getColorFromRes(R.color.wbcf_white));
                customerTipText.setTextColor(getColorFromRes(R.color.wbcf_white));
                headBorderView.setBorderColor(getColorFromRes(R.color.wbcf_sdk_base_blue));
            }
        });

        if (FaceVerifyConfig.getInstance().useMediaCodec() && getActivity() != null) {
            // A failed encoder only skips recording. The check goes on without video, and upload()
            // later decides whether a missing file matters.
            if (WeMediaManager.getInstance().createMediaCodec(getActivity()
                    .getApplicationContext(), videoBitrate, previewHeight, previewWidth)) {
                WeMediaManager.getInstance().start();
                YTCountDownTimer recordTimer = new RecordCountDownTimer(this, 1000L, 1000L);
                recordTimer.start();
                liveTimer = recordTimer;
            } else {
                WLogger.e(TAG, "createMediaCodec failed, not record");
            }
        }

        WLogger.e(TAG, "startFaceLive");
        YoutuFaceReflect.getInstance().FRInit(true);
        previewMask.setVisibility(View.VISIBLE);
        previewMask.maskBorder.setBorderColor(getColorFromRes(R.color.wbcf_sdk_base_blue));

        //开始变色
        PreviewMask mask = previewMask;
        PreviewMaskStateListener stateListener = new PreviewMaskStateListener(this);
        PreviewTickListener tickListener = new PreviewTickListener(this);
        YTFaceLiveLogger.d("PreviewMask", "startChangeColor," + Thread.currentThread().getName());
        mask.stateListener = stateListener;
        mask.tickListener = tickListener;
        YoutuFaceReflect.getInstance().FRInit(true);
        try {
            mask.config = new JSONObject(YoutuFaceReflect.getInstance().FRGenFinalJsonDefault());
            // The engine takes the config's unit divided by 1000, so a unit of 100 becomes 0.1.
            YoutuFaceReflect.getInstance().FRSetTimeInterval(mask.config.getInt("unit") / 1000.0);
        } catch (JSONException e) {
            YTFaceLiveLogger.d("PreviewMask", "resetLiveDetect JSONException " + e.toString());
            mask.config = null;
            e.printStackTrace();
        }
        if (mask.config == null) {
            YTFaceLiveLogger.d("PreviewMask", "startChangeColor  mConfig == null," + Thread.currentThread().getName());
        } else {
            try {
                YoutuFaceReflect.getInstance().FRClearRAW();
                int duration = mask.config.getInt("duration");
                int unit = mask.config.getInt("unit");
                JSONArray configs = mask.config.getJSONArray("configs");
                // Raw engine data is cleared and the state listener gets state 0 before the color
                // timer starts, so the start state comes before any color change.
                mask.stateListener.onStateChanged(0);
                mask.colorTimer = new ColorChangeTimer(mask, duration, unit, duration, unit, configs);
                mask.colorTimer.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * The two action-stage callbacks have no effect here and return false.
     */
    @Override
    public boolean liveAction() {
        return false;
    }

    @Override
    public boolean liveActionEnd() {
        return false;
    }

    /**
     * Stops sound and recording, hides the mask, then checks the inputs before posting. Without a
     * best photo it fails locally with 41005 and isRetry "0". With video upload on, a file between
     * 55000 and 3000000 bytes goes through startUpload(false). A missing or out-of-range file
     * fails with -10 when video checking is on; otherwise it continues to startUpload(true). The
     * same call is used when video upload is off.
     */
    @Override
    public boolean upload() {
        releaseSound();
        WLogger.i(TAG, "upload");
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            WeMediaManager.getInstance().stop(true);
        }
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    previewMask.setVisibility(View.GONE);
                }
            }
        });
        WLogger.d(TAG, "checkRecordFile");
        String bestImgPath = verifySdk.getPicPath();
        if(bestImgPath != null) {
            File bestImg = new File(bestImgPath);
            WLogger.d(TAG, "BestPicSize=" + bestImg.length() / 1024);
            if (verifySdk.isUploadVideo()) {
                if (videoFilePath != null) {
                    verifySdk.setVideoPath(videoFilePath);
                    File videoMp4 = new File(videoFilePath);
                    WLogger.d(TAG, "VideoSize=" + videoMp4.length() / 1024);
                    // For example, 40000 bytes is too small and 3500000 is too big. With video
                    // checking off, both still reach the startUpload(true) call below.
                    if (videoMp4.length() < 55000) {
                        WLogger.e(TAG, "REFLECTION MODE:The Record File Size is too small! outFile length=" + videoMp4.length());
                        if (verifySdk.isCheckVideo()) {
                            reportError(-10, "MID MODE:The Record File Size is too small! outFile length=" + videoMp4.length());
                            return false;
                        }
                    } else if (videoMp4.length() > 3000000) {
                        WLogger.e(TAG, "REFLECTION MODE:The Record File Size is too big! outFile length=" + videoMp4.length());
                        if (verifySdk.isCheckVideo()) {
                            reportError(-10, "MID MODE:The Record File Size is too big! outFile length=" + videoMp4.length());
                            return false;
                        }
                    } else {
                        startUpload(false);
                        return false;
                    }
                } else {
                    WLogger.e(TAG, "mCamera.getMediaFile is null!");
                    if (verifySdk.isCheckVideo()) {
                        reportError(-10, "The Record File Path is null!");
                        return false;
                    }
                    WLogger.e(TAG, "ignore mCamera.getMediaFile is null, upload a null file");
                }
            } else {
                WLogger.d(TAG, "no need to upload video");
            }
            startUpload(true);
        } else {
            //最佳照片获取失败
            WLogger.e(TAG, "best image is null!");
            faceCode = "41005";
            faceMsg = "PIC_FILE_IO_FAILED,best image is null!";
            faceShowMsg = getStringFromRes(R.string.wbcf_light_get_pic_failed);
            isRetry = "0";
            String error = "WBFaceErrorDomainNativeProcess";
            // failOnCameraThread marks FINISHED at once and then shows the failure on the UI
            // thread.
            failOnCameraThread(error);
        }
        return false;
    }

    /**
     * Converts one NV21 preview frame of previewWidth by previewHeight into a Bitmap. It
     * compresses the frame to JPEG at quality 90 in memory and decodes the bytes back.
     * BitmapFactory returns null if the bytes cannot be decoded.
     */
    public final Bitmap convertToBitmap(byte[] data) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.reset();
        Rect rect = new Rect(0, 0, previewWidth, previewHeight);
        new YuvImage(data, ImageFormat.NV21, previewWidth, previewHeight, null).compressToJpeg(rect, 90, stream);
        Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.size());
        try {
            stream.reset();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Stores the code and message in the shared resultState and hands it to handleCameraError;
     * upload() uses code -10 for video problems.
     */
    public final void reportError(int resultCode, String msg) {
        resultState.resultCode = resultCode;
        resultState.resultMessage = msg;
        WLogger.e(TAG, msg);
        handleCameraError(resultState);
    }


    /**
     * Ends verification with code 41007 and finishes the activity. Unlike the other early exits it
     * passes the current sign, which is null unless a compare task has set it.
     */
    @Override
    public boolean outOfTime() {
        WLogger.d(TAG, "outOfTime");
        verifySdk.setIsFinishedVerify(true);
        if (verifySdk.getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult result = new WbFaceVerifyResult();
            result.setIsSuccess(false);
            result.setOrderNo(verifySdk.getOrderNo());
            result.setSign(sign);
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainNativeProcess");
            error.setCode("41007");
            error.setDesc("人脸在框检测超时");
            error.setReason("预检测人脸超时");
            result.setError(error);
            verifySdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        return false;
    }

    /**
     * Ends verification with code 41010 and a null sign, reports it to the listener if one is set,
     * and finishes the activity.
     */
    @Override
    public boolean tooManyAttempts() {
        verifySdk.setIsFinishedVerify(true);
        if (verifySdk.getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult result = new WbFaceVerifyResult();
            result.setIsSuccess(false);
            result.setOrderNo(verifySdk.getOrderNo());
            result.setSign(null);
            WbFaceError error = new WbFaceError();
            error.setDomain("WBFaceErrorDomainNativeProcess");
            error.setCode("41010");
            error.setDesc("风险控制超出次数");
            error.setReason("风险控制超出次数");
            result.setError(error);
            verifySdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
        return false;
    }

    /**
     * Cleanup for the FINISHED status. It cancels both timers, marks the detector released, frees
     * sound and, when MediaCodec use is on, destroys the media manager. The camera is left alone;
     * onStop stops and destroys it.
     */
    @Override
    public boolean finished() {
        WLogger.i(TAG, "finished!");
        if (liveTimer != null) {
            liveTimer.cancel();
            liveTimer = null;
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        faceDetectManager.isReleased = true;
        releaseSound();
        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            WeMediaManager.getInstance().destroy();
        }
        return false;
    }

    /**
     * Posts camera and mask release to the UI thread, frees sound and shuts down both executors.
     * The null checks let this run again without error.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WLogger.i(TAG, "onDestroy");
        ThreadOperate.runOnUiThread(new ReleaseCameraTask(FaceLiveFragment.this));
        ThreadOperate.runOnUiThread(new ReleaseMaskTask(FaceLiveFragment.this));

        releaseSound();
        if(workerExecutor != null) {
            workerExecutor.shutdown();
            workerExecutor = null;
        }
        if(uploadExecutor != null) {
            uploadExecutor.shutdown();
            uploadExecutor = null;
        }
    }


    /**
     * Checks isAdded() first because a detached fragment's getResources() throws. It returns 0
     * instead, which as an ARGB color is fully transparent.
     */
    public final int getColorFromRes(int resId) {
        if (isAdded()) {
            return getResources().getColor(resId);
        }
        WLogger.e(TAG, "the faceRecordFragment is not attached to Activity");
        return 0;
    }

    /**
     * Uses the same attachment guard as getColorFromRes; when the fragment is detached it logs and
     * returns an empty string.
     */
    public final String getStringFromRes(int resId) {
        if (isAdded()) {
            return getResources().getString(resId);
        }
        WLogger.e(TAG, "the faceRecordFragment is not attached to Activity");
        return "";
    }

    /**
     * True only when both the native upload callback (uploadFinished) and detection (detectEnded)
     * have ended. The upload listener checks this before moving to UPLOAD.
     */
    public static boolean isReadyToUpload(FaceLiveFragment fragment) {
        return fragment.uploadFinished && fragment.detectEnded;
    }

    /**
     * Reports success unless the activity is gone or finishing. The photo at picPath is read and
     * Base64-encoded, and a read error only leaves the image string null. With the success page
     * enabled, the result fields fill resultBundle and FaceResultFragment is shown. Otherwise
     * verification is marked finished, the listener gets a success result with sign, scores and
     * image, and the activity finishes.
     */
    public static void showSuccessResult(FaceLiveFragment fRF, final String picPath) {
        if (fRF.getActivity() == null) {
            WLogger.d(TAG, "successToResultPage Activity is null");
            return;
        }
        if (fRF.getActivity().isFinishing()) {
            WLogger.d(TAG, "successToResultPage Activity is finishing!");
            return;
        }
        WLogger.d(TAG, "successToResultPage");
        WbaService.trackCustomEvent(fRF.getActivity().getApplicationContext(), "light_returnresult", "刷脸成功", null);
        String imgBase64Str = null;
        try {
            byte[] imgData = Files.readAllBytes(new File(picPath).toPath());
            imgBase64Str = Base64.encodeToString(imgData, Base64.DEFAULT);
        } catch (Exception e2) {
            e2.printStackTrace();
            WLogger.e(TAG, "返回base64 string exception：" + e2.getMessage());
        }

        if (fRF.verifySdk.isShowSuccessPage()) {
            fRF.resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", true);
            fRF.resultBundle.putBoolean("faceLocalError", false);
            fRF.resultBundle.putString("faceCode", fRF.faceCode);
            fRF.resultBundle.putString("faceMsg", fRF.faceMsg);
            fRF.resultBundle.putString("sign", fRF.sign);
            fRF.resultBundle.putString("isRetry", fRF.isRetry);
            fRF.resultBundle.putString("liveRate", fRF.liveRate);
            // The key is written "similiraty" in both the success and failure bundles, so anything
            // reading it must use that exact spelling.
            fRF.resultBundle.putString("similiraty", fRF.similarity);
            fRF.resultBundle.putString("userImageString", imgBase64Str);

            ((FaceVerifyActivity) fRF.getActivity()).showPage(FaceVerifyActivity.Page.FaceResultFragment, fRF.resultBundle);
        } else {
            fRF.verifySdk.setIsFinishedVerify(true);
            if (fRF.verifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(true);
                wbFaceVerifyResult.setOrderNo(fRF.verifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(fRF.sign);
                wbFaceVerifyResult.setLiveRate(fRF.liveRate);
                wbFaceVerifyResult.setSimilarity(fRF.similarity);
                if (null != imgBase64Str)
                    wbFaceVerifyResult.setUserImageString(imgBase64Str);
                else
                    wbFaceVerifyResult.setUserImageString(null);
                wbFaceVerifyResult.setError(null);
                fRF.verifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }
            if (fRF.getActivity() != null) {
                fRF.getActivity().finish();
            }
        }
    }

    /**
     * Posts the best photo, video path, uploadKey, light level and light diff score, unless
     * verification is already FINISHED. The compare type picks the request. "sourceImage" also
     * sends the source photo type and data and reports to FaceCompareSrcCallback. Any other type
     * goes through requestExec with FaceCompareCallback, using one path for "none" and the compare
     * path otherwise. needVideo is passed on unchanged.
     */
    public final void startUpload(boolean needVideo) {

        if (verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINISHED)) {
            WLogger.d(TAG, "On finish Step,No more works!");
            return;
        }

        WLogger.d(TAG, "startFaceUplaod!");
        WbaService.trackCustomEvent(getActivity()
                .getApplicationContext(), "light_uploadpage_enter", null, null);

        String recordFile = verifySdk.getVideoPath();
        //不管录制文件是否存在，都上传

        String filePath = verifySdk.getPicPath();
        WLogger.d("livili","startFaceUplaod! upload pic path:" + filePath);
        String diffScore = verifySdk.getLightDiffScore();
        // A missing or zero lux reading is sent as "300". For example, on a device without a light
        // sensor lightLux is never set.
        if(TextUtils.isEmpty(lightLux) || lightLux.equals("0")) {
            WLogger.w(TAG, "lightDiffLux is null/zero! set default value!");
            lightLux = "300";
        }
        String compareType = verifySdk.getCompareType();

        boolean isDesensitization = verifySdk.isDesensitizationMode();
        String url = "";
        if (compareType.equals("sourceImage")) {
            //动态比对
            String srcImgType = verifySdk.getSrcPhotoType();
            String srcImgData = verifySdk.getSrcPhotoString();
            boolean hasUserInfo = verifySdk.isHasUserInfo();
            url = "api/lightdiff/facecompare";
            GetFaceCompareResultReflectMode.requestSrcExec(verifySdk.getWeOkHttp(), url, isDesensitization, srcImgType, srcImgData, needVideo, hasUserInfo, filePath,  recordFile, uploadKey, lightLux,  diffScore, new FaceCompareSrcCallback(this, filePath));

        } else {
            //非动态比对
            if (compareType.equals("none")) {
                url = "api/lightdifflive/upload";
            } else {
                url = "api/lightdiff/facecompare";
            }
            GetFaceCompareResultReflectMode.requestExec(verifySdk.getWeOkHttp(), url, compareType, isDesensitization, needVideo, filePath, recordFile, uploadKey, lightLux, diffScore, new FaceCompareCallback(this, filePath));
        }
    }

    /**
     * Reports failure unless the activity is gone or finishing, and first sets FINISHED so
     * startUpload does nothing afterwards. With the fail page enabled, resultBundle gets the
     * result fields plus faceLocalError, which is true only for the native-process domain; that
     * domain also adds faceShowMsg. Otherwise the listener's error description is faceShowMsg for
     * the native domain and faceMsg for the others, the reason is always faceMsg, and the activity
     * finishes.
     */
    public static void showFailResult(FaceLiveFragment fRF, String errorDomain) {
        if (fRF.getActivity() == null) {
            WLogger.d(TAG, "failToResultPage Activity is null");
            return;
        }

        if (fRF.getActivity().isFinishing()) {
            WLogger.d(TAG, "failToResultPage Activity is finishing!");
            return;
        }

        WLogger.d(TAG, "failToResultPage goToResultPage");
        fRF.verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        WbaService.trackCustomEvent(fRF.getActivity().getApplicationContext(), "light_returnresult", fRF.faceCode + "," + fRF.faceMsg, null);

        if (fRF.verifySdk.isShowFailPage()) {
            fRF.resultBundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", false);
            if (errorDomain.equals("WBFaceErrorDomainNativeProcess")) {
                fRF.resultBundle.putBoolean("faceLocalError", true);
                fRF.resultBundle.putString("faceShowMsg", fRF.faceShowMsg);
            } else {
                fRF.resultBundle.putBoolean("faceLocalError", false);
            }
            fRF.resultBundle.putString("faceCode", fRF.faceCode);
            fRF.resultBundle.putString("faceMsg", fRF.faceMsg);
            fRF.resultBundle.putString("sign", fRF.sign);
            fRF.resultBundle.putString("liveRate", fRF.liveRate);
            fRF.resultBundle.putString("similiraty", fRF.similarity);
            fRF.resultBundle.putString("isRetry", fRF.isRetry);

            ((FaceVerifyActivity) fRF.getActivity()).showPage(FaceVerifyActivity.Page.FaceResultFragment, fRF.resultBundle);
        } else {
            fRF.verifySdk.setIsFinishedVerify(true);
            if (fRF.verifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(fRF.verifySdk.getOrderNo());
                wbFaceVerifyResult.setSign(fRF.sign);
                wbFaceVerifyResult.setLiveRate(fRF.liveRate);
                wbFaceVerifyResult.setSimilarity(fRF.similarity);
                WbFaceError error = new WbFaceError();
                error.setDomain(errorDomain);
                error.setCode(fRF.faceCode);
                error.setDesc(errorDomain.equals("WBFaceErrorDomainNativeProcess") ? fRF.faceShowMsg : fRF.faceMsg);
                error.setReason(fRF.faceMsg);
                wbFaceVerifyResult.setError(error);
                fRF.verifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }
            if (fRF.getActivity() != null) {
                fRF.getActivity().finish();
            }
        }
    }


    /**
     * Requests focus so BackKeyListener receives key events, then starts home-key watching, the
     * timeout timer and, if the device has one, the light sensor at UI rate. It then enters
     * PREVIEW unless verification has already finished.
     */
    @Override
    public void onResume() {
        super.onResume();
        WLogger.d(TAG, "onResume");
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
        if (waveView != null) {
            waveView.startWatch(); //开启HOME键监听
        }
        outOfTimeTimer.start(getActivity().getApplicationContext());
        if(verifySdk.isLightSensor()) {
            WLogger.d(TAG, "register light listener");
            sensorManager.registerListener(lightSensorListener, lightSensor, SensorManager.SENSOR_DELAY_UI);
        }
        if (verifyStatus.currentStatus != null && verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINISHED)) {
            WLogger.e(TAG, "already finished!");
            return;
        } else {
            verifyStatus.setStatus(FaceVerifyStatus.Status.PREVIEW);
        }
    }

    /**
     * Undoes onResume: it frees sound, stops home-key watching, cancels the timeout timer and
     * unregisters the light sensor. The status is left as it is.
     */
    @Override
    public void onPause() {
        WLogger.d(TAG, "onPause");
        super.onPause();
        releaseSound();
        if (waveView != null) {
            waveView.stopWatch();
        }
        outOfTimeTimer.cancel();

        if(verifySdk.isLightSensor()) {
            WLogger.d(TAG, "unregister light listener");
            sensorManager.unregisterListener(lightSensorListener);
        }

    }


    /**
     * Synchronized on the fragment, so concurrent callers release the pool only once. Release
     * needs both a pool and a positive soundId. Afterwards soundPool is null, so later calls from
     * lifecycle methods, upload or finished do nothing.
     */
    public final void releaseSound() {
        synchronized (this) {
            if (soundPool != null && soundId > 0) {
                soundPool.stop(soundId);
                soundPool.release();
                soundPool.setOnLoadCompleteListener(null);
                soundPool = null;
            }
        }
    }


    /**
     * Plays the sound once loading completes, with both channels at volume 1, priority 1, no loop
     * and normal rate. It plays the id given at construction and ignores the callback's id and
     * status.
     */
    public static final class PlayVoiceLoadListener implements SoundPool.OnLoadCompleteListener {
        public int soundStreamID;

        @Override
        public void onLoadComplete(SoundPool soundPool, int i, int i1) {
            WLogger.d(TAG, "PlayVoice BEGIN");
            soundPool.play(soundStreamID, 1, 1, 1, 0, 1f);
        }

        public PlayVoiceLoadListener(int play_sound_k_id) {
            soundStreamID = play_sound_k_id;
        }
    }

    /**
     * Sends each native live-check log level to the WLogger method of the same name.
     */
    public static class FaceLiveLoggerImpl implements YTFaceLiveLogger.IFaceLiveLogger {
        @Override
        public void d(String tag, String msg) {
            WLogger.d(tag, msg);
        }

        @Override
        public void e(String tag, String msg) {
            WLogger.e(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            WLogger.i(tag, msg);
        }

        @Override
        public void v(String tag, String msg) {
            WLogger.v(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            WLogger.w(tag, msg);
        }
    }

    /**
     * A home press ends verification as a user cancel with code 41000 and finishes the activity; a
     * long press is only logged. It holds the SDK, activity and status object it was given instead
     * of the fragment.
     */
    public static class HomeKeyListener implements HomeKeyManager.OnHomePressedListener {
        public WbCloudFaceVerifySdk verifySdk;
        public Activity activity;
        public FaceVerifyStatus verifyStatus;

        @Override
        public void onHomePressed() {
            WLogger.e(TAG, "onHomePressed");
            WbaService.trackCustomEvent(activity.getApplicationContext(), "light_facepage_exit_self",
                    "点击home键返回", null);
            verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
            verifySdk.setIsFinishedVerify(true);
            if (verifySdk.getWbFaceVerifyResultListener() != null) {
                WbFaceVerifyResult result = new WbFaceVerifyResult();
                result.setIsSuccess(false);
                result.setOrderNo(verifySdk.getOrderNo());
                result.setSign(null);
                WbFaceError error = new WbFaceError();
                error.setDomain("WBFaceErrorDomainNativeProcess");
                error.setCode("41000");
                error.setDesc("用户取消");
                error.setReason("手机home键：用户验证中取消");
                result.setError(error);
                verifySdk.getWbFaceVerifyResultListener().onFinish(result);
            }
            activity.finish();
        }

        @Override
        public void onHomeLongPressed() {
            WLogger.e(TAG, "onHomeLongPressed");
        }

        public HomeKeyListener(WbCloudFaceVerifySdk verifySdk, Activity activity, FaceVerifyStatus verifyStatus) {
            this.verifySdk = verifySdk;
            this.activity = activity;
            this.verifyStatus = verifyStatus;
        }
    }

    /**
     * 显示对准框
     */
    @Override
    public boolean preview() {
        // Shows the keep-face-in prompt in the color mode's text color and the customer tip. If
        // voice prompts are on, it loads the prompt, which plays when loading completes. On a
        // retry it hides the mask, resets lastFrameIndex and brightness, and runs
        // initPreviewThread again. Recording is stopped with stop(false), while upload() uses
        // stop(true).
        WLogger.i(TAG, "preview");

        tipText.setText(R.string.wbcf_light_keep_face_in);
        if(verifySdk.getColorMode().equals("white")) {
            tipText.setTextColor(getColorFromRes(R.color.wbcf_black_text));
        } else {
            tipText.setTextColor(getColorFromRes(R.color.wbcf_white));
        }
        customerTipText.setText(verifySdk.getCustomerTipsLive());

        int play_sound_id = R.raw.wbcf_keep_face_in;
        if (verifySdk.isPlayVoice()) {
            WLogger.d(TAG, "PlayVoice IN");
            // One stream on the system audio stream. The id returned by load is kept in soundId so
            // releaseSound can act on it.
            this.soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 1);
            if (getActivity() != null) {
                if (soundPool != null) {
                    int play_sound_k_id = soundId = soundPool.load(getActivity().getApplicationContext(), play_sound_id, 1);
                    soundPool.setOnLoadCompleteListener(new PlayVoiceLoadListener(play_sound_k_id));
                }
            }
        } else {
            WLogger.d(TAG, "DONT PlayVoice");
        }

        if(isTryAgain) {
            previewMask.setVisibility(View.GONE);
            lastFrameIndex = -1;

            //重新设置亮度
            YTUtils.setAppBrightness(getActivity(), 255);

            initPreviewThread();
        }

        if (FaceVerifyConfig.getInstance().useMediaCodec()) {
            WeMediaManager.getInstance().stop(false);
        }

        return true;
    }

    /**
     * The back button ends verification as a user cancel with 41000. The event is tracked and the
     * result sent only when a listener is set, but the activity finishes either way.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wbcf_back_rl) {
            verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
            verifySdk.setIsFinishedVerify(true);
            if (verifySdk.getWbFaceVerifyResultListener() != null) {
                WbaService.trackCustomEvent(getActivity().getApplicationContext(), "light_facepage_exit_self", "左上角返回", null);
                WbFaceVerifyResult resultObj = new WbFaceVerifyResult();
                resultObj.setIsSuccess(false);
                resultObj.setOrderNo(verifySdk.getOrderNo());
                resultObj.setSign(null);
                WbFaceError error = new WbFaceError();
                error.setDomain("WBFaceErrorDomainNativeProcess");
                error.setCode("41000");
                error.setDesc("用户取消");
                error.setReason("左上角返回键：用户验证中取消");
                resultObj.setError(error);
                verifySdk.getWbFaceVerifyResultListener().onFinish(resultObj);
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }


    /**
     * Starts the camera unless verification has finished. onStop always sets FINISHED, so a
     * fragment that has once been stopped does not restart its camera here.
     */
    @Override
    public void onStart() {
        WLogger.d(TAG, "onStart");
        super.onStart();
        if (verifyStatus.currentStatus != null && verifyStatus.currentStatus.equals(FaceVerifyStatus.Status.FINISHED)) {
            WLogger.e(TAG, "already finished!");
            return;
        } else {
            if (mWeCamera != null) {
                mWeCamera.start();
            }
        }
    }

    /**
     * Stops, unregisters and destroys the camera, then sets FINISHED, marks the detector released
     * and clears its view reference, and cancels timers and sound. Leaving the page therefore ends
     * the check instead of pausing it.
     */
    @Override
    public void onStop() {
        WLogger.i(TAG, "onStop");
        super.onStop();
        if (mWeCamera != null) {
            mWeCamera.stop();
            mWeCamera.unregisterCameraListener(cameraListener);
            mWeCamera.destroy();
        }

        verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        faceDetectManager.isReleased = true;
        faceDetectManager.faceLiveView = null;
        if (liveTimer != null) {
            liveTimer.cancel();
            liveTimer = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        releaseSound();
    }

    /**
     * Shows the given frame behind a cover tinted 0x99134C14. Alpha 0x99 is 153 of 255, so the
     * cover is 60 % opaque. The work is posted to the UI thread, so any thread may call this.
     */
    public void showBlurBackground(final Bitmap bitmap) {
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                previewLayout.setBlurImageView(bitmap);
                previewLayout.blurCover.setVisibility(View.VISIBLE);
                previewLayout.blurCover.setBackgroundColor(0x99134C14);
            }
        });
    }

    /**
     * Records the state and, when a camera exists, sends it one feature update. State 0 applies
     * WhiteBalanceLockConfigurator, 2 applies ExposureRestorer, and 1 applies MinExposureSetter
     * and then passes the ISO change time to the engine and turns on its delay calculation. Any
     * other state only updates maskState.
     */
    public static void onMaskStateChanged(FaceLiveFragment fragment, int state) {
        fragment.maskState = state;
        if(fragment.mWeCamera != null) {
            switch (state) {
                case 0: // STATE_START
                    WLogger.d(TAG, "IYTMaskStateListener.STATE_START，mWeCamera.updateConfig");
                    ArrayList<CameraFeature> startFeatures = new ArrayList<>();
                    WhiteBalanceLockConfigurator lockConfigurator = new WhiteBalanceLockConfigurator(fragment);
                    if (!startFeatures.contains(lockConfigurator)) {
                        startFeatures.add(lockConfigurator);
                    }
                    fragment.mWeCamera.updateConfig(new UpdateRequest(null, null, startFeatures));
                    break;
                case 2: // STATE_END
                    WLogger.d(TAG, "IYTMaskStateListener.STATE_END，mWeCamera.updateConfig");
                    ArrayList<CameraFeature> endFeatures = new ArrayList<>();
                    ExposureRestorer exposureRestorer = new ExposureRestorer(fragment);
                    if (!endFeatures.contains(exposureRestorer)) {
                        endFeatures.add(exposureRestorer);
                    }
                    fragment.mWeCamera.updateConfig(new UpdateRequest(null, null, endFeatures));
                    break;
                case 1: // STATE_DETECT_DELAY
                    WLogger.d(TAG, "IYTMaskStateListener.STATE_DETECT_DELAY，mWeCamera.updateConfig");
                    ArrayList<CameraFeature> delayFeatures = new ArrayList<>();
                    MinExposureSetter minExposureSetter = new MinExposureSetter(fragment);
                    if (!delayFeatures.contains(minExposureSetter)) {
                        delayFeatures.add(minExposureSetter);
                    }
                    fragment.mWeCamera.updateConfig(new UpdateRequest(null, null, delayFeatures));
                    // nanoTime divided by 1000 gives microseconds, which are split into seconds
                    // and a remainder: 5250000 becomes Timeval(5, 250000). The base is
                    // System.nanoTime, not wall-clock time.
                    long current = System.nanoTime()/1000L;
                    Timeval T = new Timeval(current / 1000000L, (int) (current % 1000000L));
                    //设置ISO算法时间戳
                    YoutuFaceReflect.getInstance().FRSetISOchangeTime(T);
                    //设置完成ISO，进入延迟计算阶段
                    YoutuFaceReflect.getInstance().FRSetDoingDelayCalc(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets FINISHED on the calling thread right away, so startUpload and later status work stop.
     * It then posts showFailResult to the UI thread, which shows the result page or finishes the
     * activity.
     */
    public final void failOnCameraThread(final String errorDomain) {
        verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        WLogger.d(TAG, "camera fail, need trans thread");
        ThreadOperate.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFailResult(FaceLiveFragment.this, errorDomain);
            }
        });
    }

    /**
     * Turns a ResultState into a local failure and ignores it if the fragment is detached. -10 is
     * a video size error reported as 41006. -1 and -2 are camera open or preview failures reported
     * as 41003 with the camera-permission message, and the reason text depends on cameraRestarted.
     * All of these set isRetry "0" and fail under the native-process domain. Any other code only
     * sets cameraRestarted.
     */
    public void handleCameraError(ResultState resultState) {
        if (getActivity() == null) {
            //ignore the error
            return;
        }
        switch (resultState.resultCode) {
            case -10:
                WbaService.trackCustomEvent(getActivity().getApplicationContext(), "light_file_size_error", "视频大小不满足要求：" + resultState.resultMessage, null);
                faceCode = "41006";
                faceMsg = "FILE_SIZE_ERROR," + resultState.resultMessage;
                faceShowMsg = "视频大小不满足要求";
                isRetry = "0";
                WLogger.e(TAG, faceShowMsg + ": " + resultState.resultMessage);
                failOnCameraThread("WBFaceErrorDomainNativeProcess");
                break;
            case -1:
            case -2:
                if (!cameraRestarted) {
                    WbaService.trackCustomEvent(getActivity().getApplicationContext(), "light_camera_init_failed", resultState.resultMessage, null);
                    faceCode = "41003";
                    faceMsg = "open/preview failed," + resultState.resultMessage;
                    faceShowMsg = getStringFromRes(R.string.wbcf_open_camera_permission);
                    isRetry = "0";
                    WLogger.e(TAG, faceShowMsg + ": " + resultState.resultMessage);
                } else {
                    WLogger.w(TAG, "restart camera error");
                    WbaService.trackCustomEvent(getActivity().getApplicationContext(), "light_restart_camera_error", resultState.resultMessage, null);
                    faceCode = "41003";
                    faceMsg = "restart camera error," + resultState.resultMessage;
                    faceShowMsg = getStringFromRes(R.string.wbcf_open_camera_permission);
                    isRetry = "0";
                    WLogger.e(TAG, faceShowMsg + ": " + resultState.resultMessage);
                }
                failOnCameraThread("WBFaceErrorDomainNativeProcess");
                break;
            default:
                cameraRestarted = true;
                break;
        }
    }

}
