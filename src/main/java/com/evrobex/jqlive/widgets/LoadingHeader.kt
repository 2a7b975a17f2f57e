/*
 * A pull-to-refresh header for SmartRefreshLayout. While the user drags, a logo scales with the
 * drag; when the refresh starts, the logo is hidden and a looping Lottie animation plays; when it
 * finishes, both are hidden and the animation is cancelled. The library drives these callbacks,
 * and a return to offset 0 resets the logo for the next pull.
 */
package com.evrobex.jqlive.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import app.res.ViewIds

class LoadingHeader : SimpleComponent, RefreshHeader {

    /**
     * The shorter constructors chain to the three-argument one, so the layout is always inflated
     * into this header.
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(this.context).inflate(R.layout.layout_loading_header, this)

    }

    override fun onStartAnimator(
        layout: RefreshLayout,
        headHeight: Int,
        maxDragHeight: Int
    ) {
        findViewById<ImageView>(ViewIds.ivLoadingLogo)?.visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(ViewIds.lavLoadingAnim)?.visibility = View.VISIBLE
        findViewById<LottieAnimationView>(ViewIds.lavLoadingAnim)?.playAnimation()
        // INFINITE keeps the animation running until onFinish cancels it.
        findViewById<LottieAnimationView>(ViewIds.lavLoadingAnim)?.repeatCount = ValueAnimator.INFINITE
        super.onStartAnimator(layout, headHeight, maxDragHeight)
    }

    override fun onFinish(
        layout: RefreshLayout,
        success: Boolean
    ): Int {
        findViewById<ImageView>(ViewIds.ivLoadingLogo)?.visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(ViewIds.lavLoadingAnim)?.visibility = View.INVISIBLE
        findViewById<LottieAnimationView>(ViewIds.lavLoadingAnim)?.cancelAnimation()

        // The base class's return value is passed through unchanged.
        return super.onFinish(layout, success)
    }
    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headHeight: Int,
        maxDragHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, headHeight, maxDragHeight)
        // The logo's scale follows the drag only up to the full header height, e.g. percent 0.5
        // gives half size; past 1, the last scale applied stays.
        if (percent <= 1) {
            findViewById<ImageView>(ViewIds.ivLoadingLogo)?.scaleX = (percent)
            findViewById<ImageView>(ViewIds.ivLoadingLogo)?.scaleY = (percent)
        }
        // At offset 0 the header is fully closed, so the logo is shown again, undoing the hiding
        // done in onStartAnimator and onFinish.
        if (offset == 0) {
            findViewById<ImageView>(ViewIds.ivLoadingLogo)?.visibility = View.VISIBLE
        }
    }

}
