/*
 * Lazily creates one shared HTTP client for sending analytics events. The constructor configures
 * three timeouts of 14, a base address, and full body logging only when debug is enabled.
 * getInstance does not use its context argument.
 */
package analytics.report;

import android.content.Context;

import com.webank.facelight.wbanalytics.WBAnalyticsConfig;
import com.webank.mbank.wehttp2.WeLog;
import com.webank.mbank.wehttp2.WeOkHttp;

public class TraceClient {

    public WeOkHttp http;

    public static TraceClient instance;

    public TraceClient() {

        http = new WeOkHttp();

        http.config().timeout(14, 14, 14)
                .log(WBAnalyticsConfig.isDebugEnable() ? WeLog.Level.BODY : WeLog.Level.NONE, new TraceLogger(this))
                .baseUrl("https://trace.example/rcrm-codcs/mob-data-collect");
    }


    public static TraceClient getInstance(Context context) {
        if (instance == null) {
            synchronized (TraceClient.class) {
                if (instance == null) {
                    instance = new TraceClient();
                }
            }
        }
        return instance;
    }
}
