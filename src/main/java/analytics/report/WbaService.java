/*
 * Starts and drives the analytics event pipeline on one background handler thread. startService
 * checks the enable flag and arguments, stores the app ids, drops any existing handler and calls
 * getEventHandler, which runs init when no handler exists. init starts the thread and posts a task
 * that fills ReportParams with app, device, display and locale data, loads or derives and saves
 * the hashed device id, and creates the TraceClient. trackCustomEvent posts each event to that
 * same thread, so events run after the init task and are sent through the shared HTTP client.
 */
package analytics.report;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.webank.facelight.Request.Param;
import com.webank.facelight.wbanalytics.EventSender;
import com.webank.facelight.wbanalytics.WBAEvent;
import com.webank.facelight.wbanalytics.WBASDKException;
import com.webank.facelight.wbanalytics.WBAnalyticsConfig;
import com.webank.normal.tools.WLogger;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

public class WbaService {
    /**
     * Application context saved by init; resolveContext returns it when a caller passes null.
     */
    public static Context appContext;

    /**
     * Fetched when the class loads and prepared at the start of init.
     */
    public static ServiceConfig config = ServiceConfig.getInstance();

    /**
     * Volatile so the unlocked check in getEventHandler sees a handler published by another
     * thread; a non-null value means init has run.
     */
    public static volatile Handler eventHandler;

    // Created on class load and not kept
    static {
        new Handler(Looper.getMainLooper());
    }

    /**
     * The whole setup runs under the class lock and returns early if a handler already exists, so
     * repeated calls start no second thread. The posted task runs later on the new thread, after
     * init has returned.
     */
    public static void init(Context context) {
        Context resolved;
        synchronized (WbaService.class) {
            WLogger.d("g", "Init WBAService!");
            if (eventHandler != null) {
                WLogger.e("g", "already has eventHandler,return!");
                return;
            }
            config.prepare();
            if (context != null) {
                appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            }
            // With a null context this falls back to appContext from an earlier call, which may
            // itself be null.
            resolved = resolveContext(context);
            final Context tmpContext = resolved;
            HandlerThread thread = new HandlerThread("WBAService");
            thread.start();
            // The handler is published before the post, so events posted from now on queue behind
            // the init task on the same looper.
            eventHandler = new Handler(thread.getLooper());
            eventHandler.post(new Runnable() {
                public void run() {
                    String topPackageName = null;
                    // Without this permission the bundle id is stored as null.
                    if (DeviceUtils.hasPermission(tmpContext, "android.permission.GET_TASKS")) {
                        topPackageName = ((ActivityManager)tmpContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).topActivity.getPackageName();
                    } else {
                        WLogger.e("d", "Could not get permission of android.permission.GET_TASKS");
                    }
                    ReportParams.setAppBundleId(topPackageName);
                    String appVersion = DeviceUtils.versionName;
                    if (!TextUtils.isEmpty(DeviceUtils.versionName)){
                        try {
                            DeviceUtils.versionName = tmpContext.getPackageManager().getPackageInfo(tmpContext.getPackageName(), 0).versionName;
                            appVersion = DeviceUtils.versionName == null ? "" : DeviceUtils.versionName;
                        }catch (Throwable e){
                            e.printStackTrace();
                            WLogger.e("d", e.getMessage());
                        }
                    }
                    ReportParams.setAppVersion(appVersion);
                    ReportParams.setWaName("WBCF WBAnalytics SDK");
                    ReportParams.setWaVersion("v3.3.0");
                    // Joins the two values with no separator, so "app1" and "42" give "app142".
                    ReportParams.setOpenId(Param.getAppId() + Param.getOrderNo());
                    ReportParams.setUnionId(Param.getUserId());
                    ReportParams.setEcifNo("");

                    ReportParams.setMetricsOs("Android");
                    ReportParams.setMetricsOsVersion(String.valueOf(Build.VERSION.SDK_INT));
                    ReportParams.setMetricsDevice(Build.MODEL);

                    String deviceId = DeviceUtils.getDeviceId(tmpContext);
                    // Only "" is replaced by sixteen zeros; a null device id is stored as null.
                    ReportParams.setDeviceId(("".equals(deviceId) ? "0000000000000000" : deviceId));
                    String imei = DeviceUtils.getImei(tmpContext);
                    // An IMEI that fails isValidImei is stored as sixteen zeros, not the
                    // fifteen-zero default in ReportParams.
                    ReportParams.setImei((DeviceIds.isValidImei(imei)) ? imei : "0000000000000000");
                    // Reset so that a failure inside the try leaves "" rather than a value from an
                    // earlier start.
                    DeviceIds.wbaDeviceIdCache = "";
                    try {
                        SharedPreferences sp = tmpContext.getSharedPreferences("345764sgwery_abw_90219891", 0);
                        String spWbaDeviceId = sp.getString("ddd1.0.0", "");
                        DeviceIds.wbaDeviceIdCache = spWbaDeviceId;
                        // A stored id is reused on every later start, so the derivation below runs
                        // only while the preference holds no value.
                        if ("".equals(spWbaDeviceId)) {
                            // No stored id yet: derive one from IMEI and MAC, or from the Android id
                            try {
                                DeviceIds.imeiCache = DeviceUtils.getImei(tmpContext);
                            } catch (Exception e) {
                            }
                            DeviceIds.readMacAddress(tmpContext);
                            try {
                                DeviceIds.androidIdCache = Settings.Secure.getString(tmpContext.getContentResolver(), "android_id");
                            } catch (Exception e) {
                            }
                            // Invalid values are blanked so they add nothing to the hash input.
                            boolean hasImei = DeviceIds.isValidImei(DeviceIds.imeiCache);
                            if (!hasImei) {
                                DeviceIds.imeiCache = "";
                            }
                            boolean hasMac = DeviceIds.isValidMac(DeviceIds.macCache);
                            if (!hasMac) {
                                DeviceIds.macCache = "";
                            }
                            // With IMEI "123" and no MAC the id is md5("123"). The Android id is
                            // used only when both are missing. If it is null, md5 throws and the
                            // outer catch leaves the id "" and saves nothing.
                            if ((!hasImei) && (!hasMac)) {
                                DeviceIds.wbaDeviceIdCache = DeviceIds.md5(DeviceIds.androidIdCache);
                            } else {
                                DeviceIds.wbaDeviceIdCache = DeviceIds.md5(DeviceIds.imeiCache + DeviceIds.macCache);
                            }
                            SharedPreferences.Editor editor = tmpContext.getSharedPreferences("345764sgwery_abw_90219891", 0).edit();
                            editor.putString("ddd1.0.0", DeviceIds.wbaDeviceIdCache);
                            // commit writes synchronously and blocks only this background thread.
                            editor.commit();
                        }
                    } catch (Exception e) {
                    }
                    String wbaDeviceId = DeviceIds.wbaDeviceIdCache;
                    WLogger.d("g", "wba_device_id=" + wbaDeviceId);
                    ReportParams.setWbaDeviceId(wbaDeviceId);

                    // The carrier, display metrics, locale and time zone are read again on each
                    // start and are not cached; the time zone is a short name for standard time.
                    TelephonyManager tm = (TelephonyManager) tmpContext.getSystemService(Context.TELEPHONY_SERVICE);
                    ReportParams.setMetricsCarrier(tm.getNetworkOperatorName());
                    int width = DeviceUtils.getDisplayMetrics(tmpContext).widthPixels;
                    int height = DeviceUtils.getDisplayMetrics(tmpContext).heightPixels;
                    float density = DeviceUtils.getDisplayMetrics(tmpContext).density;
                    ReportParams.setMetricsResolution(width + "x" + height);
                    ReportParams.setMetricsDensity(String.valueOf(density));
                    Locale locale = tmpContext.getResources().getConfiguration().locale;
                    ReportParams.setMetricsLocale(locale.getLanguage() + "_" + locale.getCountry());
                    ReportParams.setCurrentTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

                    // Creates the shared client here, so it already exists when queued events call
                    // getInstance.
                    TraceClient.getInstance(resolved);

                    WLogger.d("g", "Init WBAService success!");
                }
            });
        }
    }

    /**
     * Returns the application context when there is one, otherwise the given context; a null
     * argument returns appContext, which stays null until init has run with a non-null context.
     */
    public static Context resolveContext(Context context) {
        if (context != null) {
            return context.getApplicationContext() != null ? context.getApplicationContext() : context;
        } else {
            return appContext;
        }
    }

    /**
     * Does nothing while analytics are disabled. A null context is logged and rejected; an
     * oversized event is only logged, not rejected.
     */
    public static void trackCustomEvent(Context context, final String eventId, final String eventLabel, final Properties properties) {
        if (!WBAnalyticsConfig.isEnableWBAService()) {
           return;
        }
        // A null context falls back to the appContext saved by init.
        Context resolvedContext = resolveContext(context);
        if (resolvedContext == null) {
            WLogger.e("g", "The Context of StatService.trackCustomKVEvent() can not be null!");
            return;
        }
        if (DeviceUtils.exceedsLengthLimit(eventId, eventLabel, properties)) {
            WLogger.e("g", "The length of event_id/properties for StatService.trackCustomKVEvent() exceeds the limit:61440");
        }
        // This may run init if no handler exists yet. A null result means init failed, and the
        // event is dropped.
        if (getEventHandler(resolvedContext) != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The event is built on the handler thread, after the init task has
                        // finished filling ReportParams.
                        WBAEvent event = WBAEvent.customEvent(eventId, eventLabel, properties);
                        ArrayList<WBAEvent> events = new ArrayList<>();
                        events.add(event);
                        final TraceClient traceClient = TraceClient.getInstance(appContext);
                        EventSender.requestExec(traceClient.http, events, new ReportCallback(traceClient));
                    } catch (Throwable e) {
                        e.printStackTrace();
                        WLogger.e("g", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Returns true only when a handler exists after the reset below. It returns false when the
     * service is disabled, when an argument is invalid (the exception is logged by the catch), or
     * when init fails.
     */
    public static boolean startService(Context context, String appId, String groupId) {
        try {
            if (!WBAnalyticsConfig.isEnableWBAService()) {
                WLogger.w("g", "WBAService is disable.");
                return false;
            }
            if (context == null) {
                throw new WBASDKException("context must not be null");
            }
            if (TextUtils.isEmpty(appId)) {
                throw new WBASDKException("valid appId is required, but was provided either 'null' or empty String");
            }
            if (TextUtils.isEmpty(groupId)) {
                throw new WBASDKException("valid subAppId is required, but was provided either 'null' or empty String");
            }
            ReportParams.setAppId(appId);
            ReportParams.setSubAppId(groupId);
            // Clearing the field makes getEventHandler run init again, because init returns early
            // only while this field is set.
            if (eventHandler != null) {
                eventHandler = null;
            }
            if (getEventHandler(context) != null) {
                return true;
            }
            WLogger.e("g", "Context or sdkVersion in StatService.startStatService() is null, please check it!");
            // Disabling the service makes later trackCustomEvent and startService calls return at
            // once.
            WBAnalyticsConfig.setEnableWBAService(false);
            return false;
        } catch (Throwable e) {
            WLogger.e("g", e.getMessage());
            return false;
        }
    }

    /**
     * Lazy double-checked setup under the same class lock that init takes again, which Java
     * monitors allow. Any throwable from init is logged, disables the service, and leaves null to
     * return.
     */
    public static Handler getEventHandler(Context context) {
        if (eventHandler == null) {
            synchronized (WbaService.class) {
                if (eventHandler == null) {
                    try {
                        init(context);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        WLogger.e("g", e.getMessage());
                        WBAnalyticsConfig.setEnableWBAService(false);
                    }
                }
            }
        }
        return eventHandler;
    }
}
