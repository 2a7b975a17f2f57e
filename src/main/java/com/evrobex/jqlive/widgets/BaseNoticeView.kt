/*
 * A notice bar that can be dragged sideways, tapped, or shown for a set time before it hides
 * itself. Dragging moves the view's layout position directly in onTouchEvent. On release, the drag
 * distance decides between a click, a snap-back animation, or a slide-out that ends with the view
 * gone. The translation animations and the timed hide use the animator and handler fields, and
 * both showAutoHide and hideNotice reset translationX so the next showing starts unshifted.
 */
package com.evrobex.jqlive.widgets

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

open class BaseNoticeView : ConstraintLayout {
    var onViewClickListener: OnClickListener? = null
    private var downX = 0f
    /**
     * Layout left at the first touch. A value of 0 is read as not yet recorded, so it is captured
     * on the first ACTION_DOWN only.
     */
    private var startLeft = 0

    private var animator: ObjectAnimator? = null

    /**
     * Sets the notice to GONE when an animation ends, unless keepVisible is true, as it is for the
     * snap-back.
     */
    private class HideOnEndListener(
        private val keepVisible: Boolean,
        private val notice: BaseNoticeView
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {
            if (!keepVisible) {
                notice.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }

    private val handler = Handler(Looper.getMainLooper())

    companion object {
        fun hideNotice(notice: BaseNoticeView) {
            notice.visibility = View.GONE
            notice.resetTranslation()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Always returns true, so the view keeps receiving MOVE and UP events after DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            val ex = it.rawX
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ex
                    if (startLeft == 0) {
                        startLeft = left
                    }
                    val s = "ACTION_DOWN ex:$downX"
                    Log.i("NoticeViewTag", s)
                }
                MotionEvent.ACTION_UP -> {
                    val offsetX = left - startLeft
                    val s = "ACTION_DOWN offsetX:$offsetX"
                    Log.i("NoticeViewTag", s)
                    // With a width of 300, a drag under 30 px counts as a click. Under 100 px, the
                    // view animates back by the drag distance. Anything further slides the notice
                    // out in the drag direction and hides it.
                    if (abs(offsetX) < width / 10) {
                        onViewClickListener?.onClick(this)
                    } else {
                        if (abs(offsetX) < width / 3) {
                            animateTranslation(translationX, -offsetX.toFloat(), true)
                        } else if (offsetX < 0) {
                            animateTranslation(translationX, -width.toFloat(), false)
                        } else {
                            animateTranslation(translationX, width.toFloat(), false)
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    // downX is moved to the current x after each step, so every MOVE shifts the
                    // view only by the distance since the last event.
                    val offsetX = (ex - downX).toInt()
                    this.offsetLeftAndRight(offsetX)
                    downX = ex
                }
            }
        }
        return true
    }

    fun resetTranslation() {
        animator?.run {
            if (isRunning) {
                cancel()
            }
        }
        this.translationX = 0f
    }

    fun animateTranslation(fromX: Float, toX: Float, keepVisible: Boolean) {

        // Each call makes a new 200 ms animator and replaces the field, so resetTranslation can
        // only cancel the latest one.
        animator = ObjectAnimator.ofFloat(this, "translationX", fromX, toX)
        animator?.duration = 200
        animator?.addListener(HideOnEndListener(keepVisible, this@BaseNoticeView))
        animator?.start()
    }

    /**
     * 显示view，然后自动隐藏
     *
     * @param delayMillis 自动隐藏的停留时间
     */
    fun showAutoHide(delayMillis: Long) {

        this@BaseNoticeView.visibility = View.VISIBLE
        this@BaseNoticeView.resetTranslation()
        // 移除所有待处理的消息和回调
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            hideNotice(this@BaseNoticeView)
        }, delayMillis)
    }


}
