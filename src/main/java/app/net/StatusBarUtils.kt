/*
 * Adjusts an activity's first content child and its window for layouts under the status bar.
 * setTranslucent lets the layout extend beneath the bar, setStatusBarPadding then pushes the
 * content down by the bar height plus a margin, and clearStatusBarPadding resets the top padding
 * to zero. Left, right and bottom padding are always kept as they are.
 */
package app.net

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

/**
 * Layouts drawn under a transparent status bar: padding their content below it, or tinting the
 * bar translucent black.
 */
object StatusBarUtils {

    /** Pads the content view by the status bar height plus extraDp. */
    fun setStatusBarPadding(activity: Activity, extraDp: Int) {
        val content = contentView(activity) ?: return
        // extraDp is scaled by the display density and truncated, e.g. 10dp at density 2.75 gives
        // 27px.
        val extra = (extraDp * activity.resources.displayMetrics.density).toInt()
        content.setPadding(content.paddingLeft, statusBarHeight(activity) + extra, content.paddingRight, content.paddingBottom)
    }

    fun clearStatusBarPadding(activity: Activity) {
        val content = contentView(activity) ?: return
        content.setPadding(content.paddingLeft, 0, content.paddingRight, content.paddingBottom)
    }

    /** Draws the layout under the status bar, which is black at alpha (0..255). */
    fun setTranslucent(activity: Activity, alpha: Int) {
        // LAYOUT_FULLSCREEN lets the window content start at the very top of the screen, under the
        // bar.
        activity.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        activity.window.statusBarColor = Color.argb(alpha, 0, 0, 0)
    }

    /**
     * Returns null when the content frame has no child, and the callers then do nothing.
     */
    private fun contentView(activity: Activity): View? =
        activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)

    private fun statusBarHeight(activity: Activity): Int {
        // The height comes from the platform's dimension resource; if the id is not found, 0 is
        // used and only the extra padding applies.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }
}
