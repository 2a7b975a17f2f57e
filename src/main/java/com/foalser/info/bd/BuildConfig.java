package com.foalser.info.bd;

/**
 * The build constants the Android Gradle plugin would generate for this flavour (the Maven build
 * has no such step). The channel is Baidu4, the value the code elsewhere carries inline
 * (NetworkApi's "channel" parameter, the share checks of LiveChatFragment and TeamDetailFragment3).
 */
public final class BuildConfig {
    /** Product flavour (channel) of this build. */
    public static final String FLAVOR = "Baidu4";
    /** Channel key of this build; the same channel as FLAVOR. */
    public static final String CHANNAL_KEY = "Baidu4";

    private BuildConfig() {
    }
}
