/*
 * getOsType checks vendor markers in a fixed order and returns the first match, else the other
 * type. Properties are read through the hidden SystemProperties class by reflection, and any
 * failure counts as unset.
 */
package display.statusbar;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.github.xubo.statusbarutils.OSInfo;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Tells which vendor ROM the device runs, so the status bar icon colour can be switched with the
 * vendor's own flags where the standard light-status-bar flag is missing (below API 23).
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    public static OSInfo.OSType getOsType(Activity activity) {
        // Order matters: a device matching several markers gets the first type found.
        if (!TextUtils.isEmpty(systemProperty("ro.miui.ui.version.name"))) {
            return OSInfo.OSType.OS_TYPE_MIUI;
        }
        // A null display string counts as empty and matches nothing.
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY.toLowerCase(Locale.ROOT);
        if (display.contains("flyme")) {
            return OSInfo.OSType.OS_TYPE_FLYME;
        }
        if (!TextUtils.isEmpty(systemProperty("ro.build.version.opporom"))) {
            return OSInfo.OSType.OS_TYPE_COLOR;
        }
        return OSInfo.OSType.OS_TYPE_OTHER;
    }

    /** The value of a system property, or "" when it is unset or cannot be read. */
    private static String systemProperty(String key) {
        try {
            // The class is not public API, so it is reached by reflection; any error leads to the
            // "" result.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
