/*
 * Shows app-wide toasts through one throttled entry point. Every alias and resource variant ends
 * in showToast, which is long by default and uses the application context.
 */
package app.net

import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import com.evrobex.jqlive.app.JQLiveApplication

object ToastUtils {
    private var lastToastTime = 0L
    private var lastToastMessage: String = ""

    fun showToastRes(resId: Int?) {
        if (resId == null) {
            return
        }
        val message = JQLiveApplication.getInstance().getString(resId)
        showToast(message)
    }

    fun showLongToastRes(resId: Int?) = showToastRes(resId)

    fun show(resId: Int) = showToastRes(resId)

    fun show(message: String?) = showToast(message)

    fun showMsg(message: String?) = showToast(message)

    fun showMessageDuration(message: String?) = showToast(message)

    fun showShort(message: String?) = showToast(message, Toast.LENGTH_SHORT)

    fun showToastShort(message: String?) = showToast(message, Toast.LENGTH_SHORT)

    fun showToast(message: String?, duration: Int = Toast.LENGTH_LONG) {
        if (TextUtils.isEmpty(message)) {
            return
        }
        Log.i("ToastUtils", "show msg:$message")
        val time = System.currentTimeMillis()
        // Any toast within 500 ms of the last shown one is dropped, and so is the same text within
        // 3000 ms. After "A" at 0 ms, "B" at 300 is dropped, "A" at 1000 is dropped and "B" at
        // 1000 shows.
        if (time - lastToastTime < 500L) {
            return
        } else if (time - lastToastTime < 3000L && message == lastToastMessage) {
            return
        }
        Toast.makeText(JQLiveApplication.getInstance(), message, duration).show()
        // Only shown toasts update these values, so dropped toasts do not extend the window.
        lastToastTime = time
        lastToastMessage = message!!
    }

}
