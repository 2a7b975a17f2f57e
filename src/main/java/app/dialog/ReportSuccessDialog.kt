/*
 * Shows a full-screen notice with the given title that closes itself after three seconds. Once a
 * second it shows the remaining seconds in the hide-time label. The timer starts when background
 * touch is bound and is cancelled when the dialog leaves its window.
 */
package app.dialog

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.foalser.info.bd.R

internal class ReportSuccessDialog(context: Context, private val title: String) : BaseFullScreenDialog(context) {
    private var timer: HideCountdownTimer? = null
    override fun getLayoutRes(): Int {
        return R.layout.layout_report_success_dialog
    }

    override fun bindBackgroundTouch() {
        super.bindBackgroundTouch()
        // 3000 ms in total, with a tick every 1000 ms.
        timer = HideCountdownTimer(3000, 1000)
        timer!!.start()
    }

    override fun onContentLoaded() {
        findViewById<TextView>(R.id.tvReportSuccessTitle)?.text = title
    }

    /**
     * Cancelling here stops a pending tick or onFinish from touching a dialog that is already
     * detached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }

    private inner class HideCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Adding 500 before integer division rounds to the nearest second. For example, 2990
            // ms left shows 3 and 1985 ms shows 2.
            val sec = (millisUntilFinished + 500) / 1000
            findViewById<TextView>(R.id.tvReportSuccessHideTime)?.text = "（" + sec + context.getString(R.string.live_detail_report_hide) + "）"
        }
    }
}
