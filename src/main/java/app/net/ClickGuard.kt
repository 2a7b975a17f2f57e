/*
 * Process-wide fields that callers read and write directly; the click guard remembers only the
 * last id, so alternating between two views never counts as fast.
 */
package app.net

import android.view.View

/**
 * Shared state of the repeat-click and repeat-launch guards: the last clicked id and time, and the
 * last activity launches (BaseActivity drops a second launch of the same target within 2000 ms).
 */
object ClickGuard {
    var lastClickId: Int = 0
    var lastClickTime: Long = 0L

    var lastStartTime: Long = 0L
    var lastStartClass: String? = null
    var lastStartComponent: String? = null
    var lastResultTime: Long = 0L
    var lastResultClass: String? = null
    var lastResultComponent: String? = null

    /** True when the same id was clicked less than interval ms ago; otherwise the click is recorded. */
    fun isFastClick(id: Int, interval: Long = 1000L): Boolean {
        val now = System.currentTimeMillis()
        // Example with the 1000 ms default: id 5 at t=0 is recorded; 5 at t=400 is blocked without
        // updating the time, so 5 at t=1000 passes and is recorded.
        if (id == lastClickId && now - lastClickTime < interval) {
            return true
        }
        lastClickId = id
        lastClickTime = now
        return false
    }

    fun check(view: View): Boolean = isFastClick(view.id)

    fun check(id: Int): Boolean = isFastClick(id)
}
