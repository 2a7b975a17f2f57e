/*
 * Receives the result of an analytics upload request and only logs it: success at debug level,
 * failure as a warning. onStart and onFinish do nothing.
 */
package analytics.report;

import com.webank.mbank.wehttp2.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

/**
 * Outcome of sending one batch of analytics events: only logged; a failed batch is not resent.
 */
public class ReportCallback implements WeReq.Callback<Object> {

    /**
     * The client argument is accepted but not stored.
     */
    public ReportCallback(TraceClient client) {
    }

    @Override
    public void onStart(WeReq request) {
    }

    @Override
    public void onSuccess(WeReq request, Object result) {
        WLogger.d("ReportWBAEvents", "events sent");
    }

    @Override
    public void onFailed(WeReq request, WeReq.ErrType type, int code, String msg, IOException e) {
        // The IOException itself is not logged; only the error type, code and message reach the
        // log line.
        WLogger.w("ReportWBAEvents", "events not sent: " + type + " " + code + " " + msg);
    }

    @Override
    public void onFinish() {
    }
}
