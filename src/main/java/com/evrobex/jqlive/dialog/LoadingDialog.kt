/*
 * Shows a bare ProgressBar on a transparent, title-less window that touches outside cannot close.
 * showDelayed queues showLoading on the main looper, and showLoading and dismiss both cancel that
 * queued post first, so whichever call comes last wins.
 */
package com.evrobex.jqlive.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.ProgressBar

/**
 * A spinner over the screen while work runs. showDelayed shows it only if it is not dismissed
 * within the delay, so quick requests do not flash it.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    private val handler = Handler(Looper.getMainLooper())
    private val showTask = Runnable { showLoading() }

    init {
        // Window features must be requested before setContentView, so this line has to stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }

    fun showDelayed(delayMs: Long = 500L) {
        // Removing the queued post first means repeated calls restart the delay instead of
        // queueing two shows.
        handler.removeCallbacks(showTask)
        handler.postDelayed(showTask, delayMs)
    }

    fun showLoading() {
        handler.removeCallbacks(showTask)
        val activity = context as? Activity
        // A dialog cannot be shown on the window of a finishing or destroyed Activity, so those
        // cases are skipped.
        if (isShowing || (activity != null && (activity.isFinishing || activity.isDestroyed))) {
            return
        }
        show()
    }

    override fun dismiss() {
        handler.removeCallbacks(showTask)
        if (isShowing) {
            super.dismiss()
        }
    }
}
