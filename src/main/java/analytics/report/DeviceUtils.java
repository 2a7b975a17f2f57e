/*
 * Static helpers that share no state apart from versionName. Both id getters turn null results and
 * any exception into an empty string, so callers never get null. getImei asks hasPermission before
 * it touches the telephony service.
 */
package analytics.report;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Properties;

/**
 * Device facts for the analytics report. Identifiers that need a permission the app lacks come
 * back empty.
 */
public class DeviceUtils {
    /** Length limit of one event: id, label and properties together. */
    public static final int MAX_EVENT_LENGTH = 61440;

    /**
     * Mutable and shared by every caller; it holds the empty string until something assigns it.
     */
    public static String versionName = "";

    /**
     * Adds up the character counts of the three parts, counting null as 0. Properties are measured
     * through toString(), whose {key=value, ...} form also counts braces and separators. For
     * example, an id of 10 chars, a label of 20 and properties text of 61411 give 61441, which
     * exceeds the limit; exactly 61440 does not.
     */
    public static boolean exceedsLengthLimit(String eventId, String label, Properties properties) {
        int length = (eventId == null ? 0 : eventId.length()) + (label == null ? 0 : label.length())
                + (properties == null ? 0 : properties.toString().length());
        return length > MAX_EVENT_LENGTH;
    }

    /**
     * Covers the calling process or this app. A null context counts as not granted instead of
     * throwing.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The Android id, or "" when it can't be read. */
    public static String getDeviceId(Context context) {
        // Any failure while reading the secure setting, including a null context, gives the empty
        // string.
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The IMEI, or "" without READ_PHONE_STATE or when the system refuses it. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        if (!hasPermission(context, "android.permission.READ_PHONE_STATE")) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null telephony service is treated like a null id.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Unlike the other getters, this one throws on a null context.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
