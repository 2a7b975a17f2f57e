/*
 * Switches an activity's status-bar icons between dark and light on the ROM. It reads a flag bit
 * and a flag field off WindowManager.LayoutParams through reflection, sets or clears that one bit,
 * and hands the params back to the window.
 */
package vendor.flyme;

import android.app.Activity;
import android.view.WindowManager;

import java.lang.reflect.Field;

/**
 * Flyme (Meizu) status bar: dark or light icons through the ROM's own window flag.
 */
public final class FlymeUtils {

    private FlymeUtils() {
    }

    /**
     * Sets (dark = true) or clears the Flyme dark-status-bar-icon flag on the activity's window.
     * Returns false when the ROM has no such flag.
     */
    public static boolean setStatusBarDarkIcon(Activity activity, boolean dark) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Both fields are looked up by name. On a ROM without them, getDeclaredField throws
            // NoSuchFieldException, which the catch turns into false.
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            // Changing the params object alone does not apply it; setAttributes passes it back to
            // the window so the change takes effect.
            activity.getWindow().setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
