/*
 * Attached to a cell's fade-out animation and resets the cell in a fixed order when it ends.
 */
package app.live.ui

import android.animation.Animator
import android.util.Log
import android.view.View
import com.evrobex.jqlive.widgets.GiftCellView

/**
 * Ends a cell's fade-out: the cell is hidden, forgets its gift (so nothing merges into it), and
 * goes back to idle (state 0), which frees its slot for the next queued gift.
 */
class FadeOutListener constructor(val giftView: GiftCellView) : GiftCellView.SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        giftView.visibility = View.INVISIBLE
        giftView.gift = null
        Log.i(giftView.logTag, "onAnimationEnd fadeOut")
        // The state change and notify run last, so whatever the notification sets up on the cell
        // is not undone here.
        GiftCellView.setStateAndNotify(giftView, 0)
    }
}
