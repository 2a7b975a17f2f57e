// Stand-in for WeBank's wehttp2 HTTP library (com.webank.mbank.wehttp2), which can't be had: log
// levels and the log sink.
package com.webank.mbank.wehttp2;

public final class WeLog {
    public enum Level {
        NONE, BODY
    }

    public interface Logger {
        void log(String message);
    }

    private WeLog() {
    }
}
