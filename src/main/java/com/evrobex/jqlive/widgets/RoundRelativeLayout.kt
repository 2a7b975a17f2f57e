/*
 * A RelativeLayout that clips its children to a rounded rectangle inside its padding. The radius
 * comes from the first attribute of StyleAttrs.RoundRelativeLayout or from the round property, and
 * dispatchDraw applies it on every draw. A radius of 0, the default, skips clipping entirely.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.res.StyleAttrs

class RoundRelativeLayout : RelativeLayout {

    /**
     * 圆角半径
     */
    private var cornerRadius = 0f

    /**
     * Reads and writes the same radius dispatchDraw uses; a new value shows on the next draw pass.
     */
    var round: Float
        get() = cornerRadius
        set(round) {
            cornerRadius = round
        }

    /**
     * This constructor reads no attributes, so the radius stays 0 and nothing is clipped until
     * round is set.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initAttrs(context, attrs)
    }

    /**
     * 获取自定义属性，设置圆角半径
     */
    fun initAttrs(context: Context, attrs: AttributeSet) {
        val a = context.obtainStyledAttributes(attrs, StyleAttrs.RoundRelativeLayout)
        cornerRadius = a.getDimension(0, 0f)
        a.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The clip box is the padded area: with width 200 and 10 px padding on each side it spans
        // x 10 to 190, and its corners are rounded by cornerRadius on both axes.
        if (cornerRadius > 0) {
            val path = Path()
            path.addRoundRect(
                RectF(
                    paddingLeft.toFloat(),
                    paddingTop.toFloat(),
                    (width - paddingRight).toFloat(),
                    (height - paddingBottom).toFloat()
                ), cornerRadius,
                cornerRadius, Path.Direction.CW
            )
            canvas!!.clipPath(path, Region.Op.INTERSECT)
        }
        // Children are drawn after the clip is set, so they are cut to the rounded shape; the
        // layout's own background is drawn before dispatchDraw and is not clipped here.
        super.dispatchDraw(canvas)
    }
}
