// Stand-in for the Tencent Cloud face verification SDK's server requests (com.webank.facelight.Request),
// whose server can't be had: the reflect-mode upload, and the action mode's active-type query and
// upload. The request parameters are kept; sending goes through the wehttp2
// stand-in, which reports that the server can't be reached.
package com.webank.facelight;

import com.webank.mbank.wehttp2.WeOkHttp;
import com.webank.mbank.wehttp2.WeReq;

public final class Request {
    private Request() {
    }

    /** Values every request carries. */
    public static final class Param {
        private static String appId;
        private static String orderNo;
        private static String userId;
        private static String rolateInfo;
        private static String version;
        private static String csrfToken = "";

        private Param() {
        }

        public static String getAppId() {
            return appId;
        }

        public static void setAppId(String value) {
            appId = value;
        }

        public static String getOrderNo() {
            return orderNo;
        }

        public static void setOrderNo(String value) {
            orderNo = value;
        }

        public static String getUserId() {
            return userId;
        }

        public static void setUserId(String value) {
            userId = value;
        }

        /** Version of the server API the requests ask for (the input's openApiAppVersion). */
        public static String getVersion() {
            return version;
        }

        public static void setVersion(String value) {
            version = value;
        }

        /** Token of the login session; the local login issues none, so it is empty. */
        public static String getCsrfToken() {
            return csrfToken;
        }

        /** Rotation of the uploaded frames, in degrees. */
        public static void setRolateInfo(String value) {
            rolateInfo = value;
        }
    }

    /** Upload of a reflect-mode (light) liveness check, with or without a source photo to compare. */
    public static final class GetFaceCompareResultReflectMode {
        private GetFaceCompareResultReflectMode() {
        }

        public static class Result {
            public String retry;
            public String sign;
            public String liveRate;
            public String similarity;
        }

        public static class GetResultReflectModeResponse {
            public String code;
            public String msg;
            public Object result;
        }

        public static void requestExec(WeOkHttp http, String url, String compareType, boolean isDesensitization,
                                       boolean needVideo, String picPath, String videoPath, String uploadKey,
                                       String lightLux, String lightDiffScore,
                                       WeReq.Callback<GetResultReflectModeResponse> callback) {
            http.post(url).execute(GetResultReflectModeResponse.class, callback);
        }

        public static void requestSrcExec(WeOkHttp http, String url, boolean isDesensitization, String srcPhotoType,
                                          String srcPhotoString, boolean needVideo, boolean hasUserInfo,
                                          String picPath, String videoPath, String uploadKey, String lightLux,
                                          String lightDiffScore,
                                          WeReq.Callback<GetResultReflectModeResponse> callback) {
            http.post(url).execute(GetResultReflectModeResponse.class, callback);
        }
    }

    /** Query of the actions the user must perform in action mode. */
    public static final class GetFaceActiveCompareType {
        private GetFaceActiveCompareType() {
        }

        public static class Result {
            public String activeType;
        }

        public static class GetFaceCompareTypeResponse {
            public String code;
            public String msg;
            public Result result;
        }

        public static void requestExec(WeOkHttp http, String url, String compareType, boolean isDesensitization,
                                       boolean hasUserInfo, String isTryAgain,
                                       WeReq.Callback<GetFaceCompareTypeResponse> callback) {
            http.post(url).execute(GetFaceCompareTypeResponse.class, callback);
        }
    }

    /** Upload of an action-mode (mid mode) liveness check, with or without a source photo to compare. */
    public static final class GetFaceCompareResultMidMode {
        private GetFaceCompareResultMidMode() {
        }

        public static class Result {
            public String retry;
            public String sign;
            public String liveRate;
            public String similarity;
        }

        public static class GetResultMidModeResponse {
            public String code;
            public String msg;
            public Object result;
        }

        public static void requestExec(WeOkHttp http, String url, String compareType, boolean isDesensitization,
                                       boolean noVideo, String videoPath, String picPath, String activeType,
                                       String liveType, WeReq.Callback<GetResultMidModeResponse> callback) {
            http.post(url).execute(GetResultMidModeResponse.class, callback);
        }

        public static void requestSrcExec(WeOkHttp http, String url, boolean isDesensitization, String srcPhotoType,
                                          String srcPhotoString, boolean noVideo, boolean hasUserInfo,
                                          String videoPath, String picPath, String activeType, String liveType,
                                          WeReq.Callback<GetResultMidModeResponse> callback) {
            http.post(url).execute(GetResultMidModeResponse.class, callback);
        }
    }
}
