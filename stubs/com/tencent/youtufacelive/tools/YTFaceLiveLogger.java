// Stand-in for the YouTu liveness SDK's logger (com.tencent.youtufacelive.tools.YTFaceLiveLogger):
// once enabled, messages go to the logger that was set.
package com.tencent.youtufacelive.tools;

public final class YTFaceLiveLogger {
    public interface IFaceLiveLogger {
        void d(String tag, String msg);

        void e(String tag, String msg);

        void i(String tag, String msg);

        void v(String tag, String msg);

        void w(String tag, String msg);
    }

    private static boolean enabled;
    private static IFaceLiveLogger logger;

    private YTFaceLiveLogger() {
    }

    public static void enableLog() {
        enabled = true;
    }

    public static void setLog(IFaceLiveLogger log) {
        logger = log;
    }

    public static void d(String tag, String msg) {
        if (enabled && logger != null) {
            logger.d(tag, msg);
        }
    }
}
