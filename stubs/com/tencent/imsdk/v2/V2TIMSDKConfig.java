package com.tencent.imsdk.v2;

/**
 * Stand-in for the Tencent Cloud IM SDK config passed to initSDK. The in-process stand-in writes no
 * log, so the level is only kept.
 */
public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_NONE = 0;

    private int logLevel = 4;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
