/*
 * A RelativeLayout that clips its inflated avatar layout to an elliptical arc and, when a
 * styleable attribute enables it, strokes a border along the same arc. The constructors configure
 * the border paint. Only the two attribute constructors call initAttrs, so the one-argument
 * constructor inflates no layout and leaves showBorder false. dispatchDraw draws the border first,
 * then clips the children inside it.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import app.res.StyleAttrs

class TopAnchorView : RelativeLayout {
    /**
     * Serves both as the paint's stroke width and as the inset that keeps children inside the
     * border.
     */
    private val strokeWidth = context.resources.getDimension(R.dimen.dp_3)
    private var showBorder = false
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        with(borderPaint) {
            style = Paint.Style.STROKE
            strokeWidth = this@TopAnchorView.strokeWidth
            color = context.resources.getColor(R.color.yellow_top_anchor)
        }
        initAttrs(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        with(borderPaint) {
            style = Paint.Style.STROKE
            strokeWidth = this@TopAnchorView.strokeWidth
            color = context.resources.getColor(R.color.yellow_top_anchor)
        }
        initAttrs(context, attrs)
    }

    constructor(context: Context) : super(context) {
        with(borderPaint) {
            style = Paint.Style.STROKE
            strokeWidth = this@TopAnchorView.strokeWidth
            color = context.resources.getColor(R.color.yellow_top_anchor)
        }
    }

    fun initAttrs(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.layout_top_anchor_view, this)

        val typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.TopAnchorView)

        // index 0: whether the border is drawn
        showBorder = typedArray.getBoolean(
            0,
            false
        )

        typedArray.recycle()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // With the border off the inset is zero, so children are still clipped to the arc shape of
        // the padded area.
        val strokeAndStartAngle = if (showBorder)
            strokeWidth
        else
            0f
        // 绘制一个圆弧path
        if (showBorder) {
            // A stroke is centered on its path, so a half-width inset keeps the whole stroke
            // inside the padded bounds. For width w, the centerline sits w/2 in and the stroke's
            // inner edge sits w in.
            val rect = RectF(
                paddingLeft + strokeAndStartAngle / 2,
                paddingTop + strokeAndStartAngle / 2,
                width - paddingRight - strokeAndStartAngle / 2,
                height - paddingBottom - strokeAndStartAngle / 2
            )
            val path = Path()

            // The arc sweeps 315.4 degrees rather than a full ellipse. close() joins its two ends
            // with a straight chord.
            path.arcTo(rect, 112.3f, 315.4f)
            path.close()
            canvas?.drawPath(path, borderPaint)

        }
        // 绘制一个裁减path
        val rect = RectF(
            paddingLeft + strokeAndStartAngle,
            paddingTop + strokeAndStartAngle,
            width - paddingRight - strokeAndStartAngle,
            height - paddingBottom - strokeAndStartAngle
        )
        // Insetting by the full stroke width puts the clip edge on the stroke's inner edge, so
        // children never paint over the border.
        val path = Path()
        path.arcTo(rect, 112.3f, 315.4f)

        // Clipping comes after the border is drawn, so the border itself is not clipped. The open
        // arc clips as if closed by a chord.
        canvas?.clipPath(path, Region.Op.INTERSECT);
        super.dispatchDraw(canvas)
    }

    fun setImageURI(uri: String?) {
        findViewById<SimpleDraweeView?>(R.id.sdvAnchorAvatar)?.setImageURI(uri)
    }
}
