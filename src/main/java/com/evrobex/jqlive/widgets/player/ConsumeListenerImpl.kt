/*
 * The handler finds the container, takes a detached banner cell or creates and keeps a new one,
 * fills it and adds it, then after layout slides it across and removes it at the end, which frees
 * it for the next gift.
 */
package com.evrobex.jqlive.widgets.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import app.res.ViewIds
import com.evrobex.jqlive.model.ExGiftBean
import com.evrobex.jqlive.widgets.FullGiftCellView
import com.evrobex.jqlive.widgets.GiftListView

/**
 * When the full-screen gift list takes a gift from its queue, a gift above level 1 is also run
 * across the top of the player as a banner ("nickname gives name xN"). In landscape the room does
 * not play the full-screen gift animation, so the banner stands in for it. Banner cells are kept
 * in the player's fullCellHolder and reused once they have left the screen.
 */
class ConsumeListenerImpl(private val context: Context?, private val player: JqPlayer) : GiftListView.OnConsumeListener {
    override fun onConsume(gift: ExGiftBean?) {
        val ctx = context ?: return
        // Gifts with no level or level 1 get no banner.
        if (gift == null || gift.giftLevel == null || gift.giftLevel == 1) {
            return
        }
        val container = player.findViewById<ViewGroup>(ViewIds.rlFullGiftContainer) ?: return
        // A cell with no parent is off screen, so it can be reused.
        val cell = player.fullCellHolder.firstOrNull { it.parent == null }
            ?: FullGiftCellView(ctx).also { player.fullCellHolder.add(it) }
        cell.setData(gift)
        container.addView(cell, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Posting waits for layout, so the widths used below are measured.
        cell.post {
            // From the container's right edge until the cell has fully left on the left, over six
            // seconds at constant speed.
            val run = ObjectAnimator.ofFloat(cell, "translationX", container.width.toFloat(), -cell.width.toFloat())
            run.duration = 6000L
            run.interpolator = LinearInterpolator()
            run.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    container.removeView(cell)
                }
            })
            run.start()
        }
    }
}
