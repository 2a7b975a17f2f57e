/*
 * Sizes itself to whatever the parent's measure specs give, stretching the video to that box.
 */
package com.evrobex.jqlive.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * VideoView that fills the size its parent gives it instead of keeping the video's aspect ratio;
 * it loops the background video behind the match header.
 */
class MyVideoView : VideoView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getDefaultSize returns the spec size for EXACTLY and AT_MOST, and 0 only when the spec
        // is UNSPECIFIED.
        val width = getDefaultSize(0, widthMeasureSpec)
        val height = getDefaultSize(0, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }
}
