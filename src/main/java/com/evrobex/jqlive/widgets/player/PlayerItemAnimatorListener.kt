/*
 * The listener only shows the view; the caller must have hidden it before the animation starts.
 */
package com.evrobex.jqlive.widgets.player

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * A player-strip item is hidden until its (possibly delayed) slide-in starts, so it does not
 * flash in place before moving in from the right.
 */
class PlayerItemAnimatorListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
