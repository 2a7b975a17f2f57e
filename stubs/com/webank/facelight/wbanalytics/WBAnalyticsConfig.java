// Stand-in for the face verification SDK's analytics settings
// (com.webank.facelight.wbanalytics.WBAnalyticsConfig), which can't be had. There is no analytics
// server to report to, so the service starts disabled.
package com.webank.facelight.wbanalytics;

public final class WBAnalyticsConfig {
    private static volatile boolean enableWBAService = false;
    private static volatile boolean debugEnable = false;

    private WBAnalyticsConfig() {
    }

    public static boolean isEnableWBAService() {
        return enableWBAService;
    }

    public static void setEnableWBAService(boolean enable) {
        enableWBAService = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
