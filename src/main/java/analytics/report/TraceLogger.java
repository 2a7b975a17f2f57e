/*
 * Forwards each HTTP client log message to the debug log under one fixed tag.
 */
package analytics.report;

import com.webank.mbank.wehttp2.WeLog;
import com.webank.normal.tools.WLogger;

public class TraceLogger implements WeLog.Logger {

    public TraceLogger(TraceClient client) {
    }

    @Override
    public void log(String message) {
        WLogger.d("ReportWBAEvents", message);
    }
}
