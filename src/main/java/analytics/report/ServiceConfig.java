/*
 * Process-wide singleton. Its prepare() logs the two WBAnalyticsConfig switches the first time it
 * runs and does nothing on later calls.
 */
package analytics.report;

import com.webank.facelight.wbanalytics.WBAnalyticsConfig;
import com.webank.normal.tools.WLogger;

/**
 * The analytics service's settings, read once before the service starts.
 */
public class ServiceConfig {
    private static final ServiceConfig INSTANCE = new ServiceConfig();

    /**
     * Read and written only inside the synchronized prepare(), so concurrent first calls log once;
     * nothing resets it.
     */
    private boolean prepared;

    public static ServiceConfig getInstance() {
        return INSTANCE;
    }

    /** Logs, once, whether the service is enabled and in debug mode. */
    public synchronized void prepare() {
        if (prepared) {
            return;
        }
        prepared = true;
        WLogger.d("g", "WBAService enabled=" + WBAnalyticsConfig.isEnableWBAService()
                + ", debug=" + WBAnalyticsConfig.isDebugEnable());
    }
}
