package com.netease.nis.quicklogin.utils;

/**
 * Stand-in for the NetEase Yidun quick login SDK's error monitor (not served), which reports SDK
 * errors to NetEase. Nothing is reported from here: records are dropped.
 */
public class QuickLoginMonitor {
    private static final QuickLoginMonitor INSTANCE = new QuickLoginMonitor();

    public enum MonitorType {
        MONITOR_GET_TOKEN,
        MONITOR_SDK_INTERNAL
    }

    public enum ErrorType {
        SDK_INTERNAL_EXCEPTION
    }

    public static QuickLoginMonitor getInstance() {
        return INSTANCE;
    }

    public void record(MonitorType type, int errorCode, String traceId, int step, int carrier, int subCode,
                       String message, long time) {
    }

    public void flush() {
    }
}
