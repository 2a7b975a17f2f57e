// Stand-in for the Tencent Cloud face verification SDK's entry point
// (com.webank.facelight.tools.WbCloudFaceVerifySdk), which can't be had (its server, native
// liveness engine and camera pipeline). initSdk checks the input and logs in locally: it fails with
// a reason when an input is missing, else it succeeds. startWbFaceVeirifySdk opens the SDK's host
// screen, FaceVerifyActivity, which runs the face-live page against the camera and engine
// stand-ins; they see no face, so the listener receives a failed result with the reason. A verified
// result is never delivered.
package com.webank.facelight.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.webank.facelight.Request;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirifyResultListener;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.mbank.wehttp2.WeOkHttp;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    public static final String INPUT_DATA = "inputData";

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private InputData inputData;
    private WbCloudFaceVeirifyResultListener resultListener;
    private final WeOkHttp weOkHttp = new WeOkHttp();
    private boolean finishedVerify = true;
    private boolean lightSensor;
    private String picPath;
    private String videoPath;
    private String colorMode = "black";
    private String compareType = "idCard";
    private String srcPhotoType;
    private String srcPhotoString;
    private String customerTipsLive = "";
    private String customerTipsUpload = "";
    private boolean showSuccessPage;
    private boolean showFailPage;
    private boolean uploadVideo;
    private boolean checkVideo;
    private boolean playVoice;
    private boolean camSwitch;
    private boolean reset;
    private String activityTypes;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /**
     * Reads "inputData" and the optional settings from the bundle, then reports the login. The login
     * fails when the input or one of the values it needs is missing.
     */
    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner loginListener) {
        inputData = null;
        Serializable input = data == null ? null : data.getSerializable(INPUT_DATA);
        String missing = missingInput(input);
        if (context == null) {
            missing = "context";
        }
        if (missing != null) {
            loginListener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000",
                    "传入参数有误", missing + " is empty"));
            return;
        }
        inputData = (InputData) input;
        colorMode = data.getString("colorMode", "black");
        compareType = data.getString("compareType", "idCard");
        srcPhotoType = data.getString("srcPhotoType");
        srcPhotoString = data.getString("srcPhotoString");
        customerTipsLive = data.getString("customerTipsLive", "");
        customerTipsUpload = data.getString("customerTipsUpload", "");
        showSuccessPage = data.getBoolean("showSuccessPage", false);
        showFailPage = data.getBoolean("showFailPage", false);
        uploadVideo = data.getBoolean("videoUpload", false);
        checkVideo = data.getBoolean("videoCheck", false);
        playVoice = data.getBoolean("playVoice", false);
        camSwitch = data.getBoolean("camSwitch", false);
        activityTypes = null;
        Request.Param.setAppId(inputData.openApiAppId);
        Request.Param.setOrderNo(inputData.agreementNo);
        Request.Param.setUserId(inputData.openApiUserId);
        Request.Param.setVersion(inputData.openApiAppVersion);
        loginListener.onLoginSuccess();
    }

    private static String missingInput(Serializable input) {
        if (!(input instanceof InputData)) {
            return INPUT_DATA;
        }
        InputData in = (InputData) input;
        if (TextUtils.isEmpty(in.faceId)) return "faceId";
        if (TextUtils.isEmpty(in.agreementNo)) return "agreementNo";
        if (TextUtils.isEmpty(in.openApiAppId)) return "openApiAppId";
        if (TextUtils.isEmpty(in.openApiAppVersion)) return "openApiAppVersion";
        if (TextUtils.isEmpty(in.openApiNonce)) return "openApiNonce";
        if (TextUtils.isEmpty(in.openApiUserId)) return "openApiUserId";
        if (TextUtils.isEmpty(in.openApiSign)) return "openApiSign";
        if (in.verifyMode == null) return "verifyMode";
        if (TextUtils.isEmpty(in.keyLicence)) return "keyLicence";
        return null;
    }

    /**
     * Opens the host screen for the logged-in input; the listener receives the result. Without a
     * successful initSdk the result is a failure at once.
     */
    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirifyResultListener listener) {
        resultListener = listener;
        if (inputData == null) {
            finishedVerify = true;
            WbFaceVerifyResult result = new WbFaceVerifyResult();
            result.setIsSuccess(false);
            result.setError(new WbFaceError("WBFaceErrorDomainParams", "11000", "未登录", "initSdk has not succeeded"));
            listener.onFinish(result);
            return;
        }
        finishedVerify = false;
        picPath = null;
        videoPath = null;
        Intent intent = new Intent(context, FaceVerifyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public WbCloudFaceVeirifyResultListener getWbFaceVerifyResultListener() {
        return resultListener;
    }

    public String getOrderNo() {
        return inputData == null ? null : inputData.agreementNo;
    }

    public boolean isFinishedVerify() {
        return finishedVerify;
    }

    public void setIsFinishedVerify(boolean finished) {
        finishedVerify = finished;
    }

    public String getColorMode() {
        return colorMode;
    }

    /** 0: the main tip above the face frame, 1: the customer's tip there instead. */
    public int getUiType() {
        return 0;
    }

    /** Where a downloaded liveness model is kept; null: the bundled one is used. */
    public String getYtModelLoc() {
        return null;
    }

    public boolean isLightSensor() {
        return lightSensor;
    }

    public void setLightSensor(boolean lightSensor) {
        this.lightSensor = lightSensor;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public boolean isUploadVideo() {
        return uploadVideo;
    }

    public boolean isCheckVideo() {
        return checkVideo;
    }

    public boolean isShowSuccessPage() {
        return showSuccessPage;
    }

    public boolean isShowFailPage() {
        return showFailPage;
    }

    public boolean isPlayVoice() {
        return playVoice;
    }

    /** Score the liveness engine gave the light difference; the engine stand-in gives none. */
    public String getLightDiffScore() {
        return "";
    }

    public String getCompareType() {
        return compareType;
    }

    public boolean isDesensitizationMode() {
        return false;
    }

    public String getSrcPhotoType() {
        return srcPhotoType;
    }

    public String getSrcPhotoString() {
        return srcPhotoString;
    }

    /** The input names the user (faceId was issued for a user id). */
    public boolean isHasUserInfo() {
        return inputData != null && !TextUtils.isEmpty(inputData.openApiUserId);
    }

    public WeOkHttp getWeOkHttp() {
        return weOkHttp;
    }

    public String getCustomerTipsLive() {
        return customerTipsLive;
    }

    public String getCustomerTipsUpload() {
        return customerTipsUpload;
    }

    /** Whether the action page offers switching between the front and back camera. */
    public boolean getCamSwitch() {
        return camSwitch;
    }

    /** The actions the action page asks for, as the server listed them; null until it has. */
    public String getActivityTypes() {
        return activityTypes;
    }

    public void setActivityTypes(String activityTypes) {
        this.activityTypes = activityTypes;
    }

    /** Set while a verification starts over from finding the face. */
    public void setReset(boolean reset) {
        this.reset = reset;
    }
}
