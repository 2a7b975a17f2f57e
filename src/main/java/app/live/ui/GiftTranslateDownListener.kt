/*
 * After a gift cell finishes sliding down, schedules its dismiss message and moves the cell to
 * state 4.
 */
package app.live.ui

import android.animation.Animator
import android.util.Log
import com.evrobex.jqlive.widgets.GiftCellView

class GiftTranslateDownListener constructor(val giftView: GiftCellView) :
    GiftCellView.SimpleAnimatorListener() {
    override fun onAnimationEnd(animator: Animator) {
        val giftInfo = giftView.gift

        val barrageDismissDelayTime = if (giftInfo != null && giftInfo.giftLevel == 2) {
            1000L * 6
        } else {
            1000L * 3
        }
        var delayTime = giftView.expireTime - System.currentTimeMillis()
        // 201: delayed dismiss message
        if (delayTime > 0 && delayTime <= barrageDismissDelayTime) {
            giftView.handler.sendEmptyMessageDelayed(201, delayTime)
        } else {
            giftView.handler.sendEmptyMessage(201)
        }
        Log.i(giftView.logTag, "onAnimationEnd translateDown")
        GiftCellView.setStateAndNotify(giftView, 4)
    }
}
