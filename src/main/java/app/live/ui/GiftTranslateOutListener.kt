/*
 * When a gift cell's slide-out ends, schedules its dismiss, replays the entrance animation with
 * null, and sets the cell to state 2, in that order.
 */
package app.live.ui

import android.animation.Animator
import android.util.Log
import com.evrobex.jqlive.widgets.GiftCellView

class GiftTranslateOutListener constructor(val giftView: GiftCellView) : GiftCellView.SimpleAnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        GiftCellView.scheduleDismiss(giftView)
        Log.i(giftView.logTag, "onAnimationEnd translateOutFromLeftEdge")
        giftView.playEntranceAnimation(null)
        GiftCellView.setStateAndNotify(giftView, 2)
    }
}
