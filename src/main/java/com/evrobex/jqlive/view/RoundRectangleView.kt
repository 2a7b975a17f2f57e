/*
 * Draws a pill-shaped bar split between two colours in proportion to leftNum and rightNum. onDraw
 * picks the case: both zero gives an even split, one zero fills the whole pill with the other
 * side's colour, and otherwise drawProgress paints the left colour across the bar and then
 * overdraws the right share.
 */
package com.evrobex.jqlive.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RoundRectangleView : View {
    constructor(mCxt: Context) : super(mCxt) {
        initPaint()
    }

    constructor(mCxt: Context, attrs: AttributeSet): super(mCxt, attrs) {
        initPaint()
    }

    constructor(mCxt: Context, attrs: AttributeSet, defStyle: Int) : super(mCxt, attrs, defStyle) {
        initPaint()
    }


    /**
     * Plain fields, so changing either count does not redraw until the caller invalidates the
     * view.
     */
    var leftNum = 1

    var rightNum = 1

    private val leftColor by lazy { Color.parseColor("") }//左侧颜色
    private val rightColor by lazy { Color.parseColor("") }//右侧颜色

    private lateinit var mPaint: Paint


    /**
     * 初始化画笔
     */
    private fun initPaint() {
        mPaint = Paint()
        mPaint.apply {
            isAntiAlias = true
        }
    }

    /**
     * 绘制进度
     * */
    private fun drawProgress(
        canvas: Canvas,
        progressWidth: Float
    ) {
        mPaint.color = leftColor

        //左边
        var rectF = RectF(
            0F, 0F, height.toFloat(), height.toFloat()
        )
        // The left cap is a half-circle whose diameter equals the height; the rect after it starts
        // 1px inside the cap to avoid a gap.
        canvas.drawArc(rectF, 90f, 180f, true, mPaint)
        //中间 延长 1px
        rectF = RectF(
            height / 2f - 1f, 0F, width - height / 2f, height.toFloat()
        )
        canvas.drawRect(rectF, mPaint)

        //右边
        mPaint.color = rightColor
        rectF = RectF(
            (width - height).toFloat(), 0F, width.toFloat(), height.toFloat()
        )
        canvas.drawArc(rectF, -90f, 180f, false, mPaint)
        //中间 延长 1px
        rectF = RectF(
            width - width * progressWidth, 0F, width - height / 2f + 1f, height.toFloat()
        )
        // The right rect starts at width*(1-progressWidth): with width 200, height 20 and progress
        // 0.75 it covers x 50 to 191, over the left fill.
        canvas.drawRect(rectF, mPaint)

    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas?.let {
            if(leftNum == 0 && rightNum == 0){
                drawProgress(it, 0.5f)
            }else if(leftNum == 0 || rightNum == 0){
                mPaint.color = if(leftNum == 0) rightColor else leftColor
                val rectF = RectF(
                    0F,
                    0F,
                    width.toFloat(),
                    height.toFloat()
                )
                it.drawRoundRect(rectF,height/2f ,height/2f,mPaint)
            }else{
                // Share of the total on the right side, e.g. leftNum 1 and rightNum 3 give 0.75.
                val precent: Float = rightNum.toFloat() / (leftNum + rightNum)
                drawProgress(
                    it, precent
                )
            }
        }

    }
}
