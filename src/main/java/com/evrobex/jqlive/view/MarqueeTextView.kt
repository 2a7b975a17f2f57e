/*
 * Sets up single-line, endlessly repeating marquee in every constructor, so instances built from
 * XML and from code behave the same. Reporting focus as always on, and ignoring focus or
 * window-focus losses, keeps the TextView's marquee from being stopped.
 */
package com.evrobex.jqlive.view

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Single-line TextView that scrolls long text (team / player names) without needing focus: it
 * always reports itself focused, so the marquee keeps running.
 */
class MarqueeTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        initMarquee()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initMarquee()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initMarquee()
    }

    private fun initMarquee() {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 makes the marquee repeat indefinitely.
        marqueeRepeatLimit = -1
        // Selected state also lets the TextView start the marquee.
        isSelected = true
    }

    override fun isFocused(): Boolean {
        return true
    }

    // Losing focus would stop the marquee, so focus changes are only passed on while focused.
    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect)
        }
    }

    /**
     * Window focus loss would stop the marquee, so only gains are passed on.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus)
        }
    }
}
