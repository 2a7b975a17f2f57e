// Stand-in for the WeCamera library (com.webank.mbank.wecamera), which can't be had: the library's log (one logger for the process).
package com.webank.mbank.wecamera.log;

public final class CameraLog {
    public interface Logger {
        void d(String tag, Throwable throwable, String format, Object... args);

        void e(String tag, Throwable throwable, String format, Object... args);

        void i(String tag, Throwable throwable, String format, Object... args);

        void v(String tag, Throwable throwable, String format, Object... args);

        void w(String tag, Throwable throwable, String format, Object... args);
    }

    public static Logger logger;

    private CameraLog() {
    }

    public static void i(String tag, String format, Object... args) {
        Logger l = logger;
        if (l != null) {
            l.i(tag, null, format, args);
        }
    }
}
