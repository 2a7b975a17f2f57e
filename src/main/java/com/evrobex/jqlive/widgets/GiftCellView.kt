/*
 * Shows one gift row (the sender's avatar and name, the gift's name and image, and a count) and
 * moves it through numbered states that control merging and dismissal. setData fills the child
 * views and stores its own copy of the bean in gift, and mergeGift adds later counts to that copy.
 * scheduleDismiss posts message 201 to the main-looper handler; handling that message runs
 * fadeOutAndDismiss, which sets state 5 and fades the row while sliding it up. Each state change
 * calls the registered OnStateChangedListener.
 */
package com.evrobex.jqlive.widgets

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import app.live.ui.FadeOutListener
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ExGiftBean

/**
 * 礼物单元格展示View
 */
@SuppressLint("ViewConstructor")
class GiftCellView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    companion object {
        // Reads the animator's current float and applies it to both axes, so the view scales
        // evenly; createScaleAnimator's update listener calls it on every frame.
        fun applyScale(view: View,animator: ValueAnimator) {
            val scale = animator.animatedValue as Float
            view.scaleX = scale
            view.scaleY = scale
        }

        // Does the same as setState, written so it can be called without an instance receiver: it
        // stores the state first, then tells the listener.
        fun setStateAndNotify(view: GiftCellView, newState: Int) {
            view.state = newState
            view.onStateChangedListener?.onStateChanged(newState)
        }

        // Runs alpha 1→0 and an upward move of dp_17 together over 350 ms. State 5 is set before
        // the animation starts, so mergeGift refuses merges as soon as the fade begins.
        fun fadeOutAndDismiss(view: GiftCellView) {
            val alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
            val offset = view.resources.getDimension(R.dimen.dp_17)
            val translationAnimatorY = ObjectAnimator.ofFloat(view, "translationY", view.y, view.y - offset)

            val set = AnimatorSet()
            set.playTogether(alphaAnimator, translationAnimatorY)
            set.duration = 350L
            view.setState(5)

            set.addListener(FadeOutListener(view))
            set.start()
        }

        // Gifts with giftLevel 2 stay for 6000 ms; all others, including a null gift, stay for
        // 3000 ms. For example, a level-2 gift scheduled at time 1000 gets expireTime 7000, and
        // message 201 fires about 6 s later.
        fun scheduleDismiss(view: GiftCellView) {
            val delay = if (view.gift != null && view.gift!!.giftLevel == 2) {
                6000L
            } else {
                3000L
            }
            view.expireTime = System.currentTimeMillis() + delay
            view.handler.sendEmptyMessageDelayed(201, delay)
        }
    }

    /**
     * 状态变化监听器
     */
    interface OnStateChangedListener {
        fun onStateChanged(state: Int)
    }

    internal val logTag = "GiftCellViewTag"

    /**
     * Holds the copy made in setData, not the caller's bean, so the count increments from
     * mergeGift stay inside this cell.
     */
    var gift: ExGiftBean? = null
    //状态: 0 空闲, 1 进场动画中, 3 下移动画中, 5 消失动画中
    @JvmField
    var state: Int = 0

    //当前所处的位置
    var currentPosition: Int = 0

    /**
     * Wall-clock deadline for the pending dismissal, written by scheduleDismiss.
     */
    internal var expireTime: Long = 0L

    var onStateChangedListener: OnStateChangedListener? = null

    /**
     * Message 201 is the dismiss timer. Removing it, as mergeGift and GiftListView's move-down do,
     * stops the fade until a new timer is scheduled. The handler runs on the main looper, so the
     * fade starts on the UI thread.
     */
    internal val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 201) {
                fadeOutAndDismiss(this@GiftCellView)
            }
        }
    }

    init {
        View.inflate(context, R.layout.layout_gift_cell, this)
    }

    /**
     * A count of 5 shows "x5". A null or zero count hides the view with INVISIBLE, which keeps its
     * layout space.
     */
    private fun setGiftNum(gift: ExGiftBean) {
        if (gift.giftNum != null && gift.giftNum!! > 0) {
            findViewById<GiftNumView>(ViewIds.gnvGiftNum)?.setText("x${gift.giftNum}")
            findViewById<GiftNumView>(ViewIds.gnvGiftNum).visibility = VISIBLE
        } else {
            findViewById<GiftNumView>(ViewIds.gnvGiftNum).visibility = INVISIBLE
        }
    }

    /**
     * Returns true when the incoming count was added to this cell. A cell with no gift, or one
     * fading out in state 5, returns false, and the caller must queue the gift instead. In states
     * 2–4 the dismiss timer is cancelled, the entrance pop replays, and the timer restarts when
     * the pop ends. In states 0–1 the views are refreshed from the new bean, but the old count is
     * restored first so it is not lost. For example, old count 3 and incoming 2 give 3 + 2 = 5.
     * Both counts must be non-null, because `!!` throws otherwise.
     */
    fun mergeGift(gift: ExGiftBean): Boolean {
        if (this.gift != null) {
            when (state) {
                2, 3, 4 -> {
                    //如果已经入住，则需要重新等等
                    handler.removeMessages(201)
                    playEntranceAnimation(object :SimpleAnimatorListener(){
                        override fun onAnimationEnd(animation: Animator) {
                            Log.i(logTag, "onAnimationEnd set")
                            scheduleDismiss(this@GiftCellView)
                        }
                    })
                }

                0, 1 -> {
                    val oldNum = this.gift!!.giftNum!!
                    setData(gift)
                    this.gift!!.giftNum = oldNum
                }

                5 -> {
                    //如果已经消失，则不需要进行合并数量了，需要等待后继的礼物重新添加
                    return false
                }
            }

            //累加到已有礼物上
            this.gift!!.giftNum = this.gift!!.giftNum!! + gift.giftNum!!
            //刷新数量
            setGiftNum(this.gift!!)
            return true
        }
        return false
    }

    /**
     * The listener is called on every call, even when the value does not change. GiftListView uses
     * this call to re-run its queue arrangement.
     */
    fun setState(newState: Int) {
        state = newState
        onStateChangedListener?.onStateChanged(newState)
    }

    /**
     * 创建缩放动画Animator
     */
    fun createScaleAnimator(view: View): Animator {
        val animator = ValueAnimator.ofFloat(1f, 1.3f, 0.8f, 1f)
        animator.duration = 350
        animator.addUpdateListener {
            applyScale(view,it)
        }
        return animator
    }

    /**
     * 是否显示
     */
    fun isShowing(): Boolean {
        return visibility == VISIBLE && state != 0
    }

    /**
     * 播放进场动画
     */
    fun playEntranceAnimation(listener: SimpleAnimatorListener?) {
        if (findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg) != null) {
            val icWidth = findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg).width.toFloat()
            val icHeight = findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg).height.toFloat()
            findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg).scaleX = 1f
            findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg).scaleY = 1f
            findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg).pivotX = icWidth / 2
            findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg).pivotY = icHeight

            val icAnimator = createScaleAnimator(findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg))
            if (listener != null) {
                icAnimator.addListener(listener)
            }
            icAnimator.start()
            Log.i(logTag, "startAnimation set")
        }

        if (findViewById<GiftNumView>(ViewIds.gnvGiftNum) != null && findViewById<GiftNumView>(ViewIds.gnvGiftNum).visibility == VISIBLE) {
            findViewById<GiftNumView>(ViewIds.gnvGiftNum).width
            val tvHeight = findViewById<GiftNumView>(ViewIds.gnvGiftNum).height.toFloat()
            findViewById<GiftNumView>(ViewIds.gnvGiftNum).scaleX = 1f
            findViewById<GiftNumView>(ViewIds.gnvGiftNum).scaleY = 1f
            findViewById<GiftNumView>(ViewIds.gnvGiftNum).pivotX = 0f
            findViewById<GiftNumView>(ViewIds.gnvGiftNum).pivotY = tvHeight

            val tvAnimator = createScaleAnimator(findViewById<GiftNumView>(ViewIds.gnvGiftNum))
            tvAnimator.start()
        }
    }

    /**
     * Drops any pending message 201, so no fade is started on a view that has left the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * 动画监听器的空实现
     */
    open class SimpleAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {

        }

        override fun onAnimationCancel(animation: Animator) {

        }

        override fun onAnimationRepeat(animation: Animator) {

        }

    }

    /**
     * 设置数据礼物
     */
    fun setData(gift: ExGiftBean) {
        findViewById<SimpleDraweeView>(ViewIds.sdvUserAvatar)?.setImageURI(gift.userImg)
        findViewById<TextView>(ViewIds.tvUserName)?.text = gift.nickname
        findViewById<TextView>(ViewIds.tvGiftName)?.text =
            this.resources.getString(R.string.recharge_send_gift) + gift.name
        findViewById<SimpleDraweeView>(ViewIds.sdvGiftImg)?.setImageURI(gift.staticImg)
        setGiftNum(gift)
        if (gift.backgroundColor != null && gift.backgroundColor == 2) {//黄色
            findViewById<ImageView>(ViewIds.ivCellBg)?.setImageResource(R.mipmap.ic_gift_cell_bg_yellow)
        } else {//其它用蓝色
            findViewById<ImageView>(ViewIds.ivCellBg)?.setImageResource(R.mipmap.ic_gift_cell_bg_blue)
        }
        try {
            this.gift = JSON.parseObject(JSON.toJSONString(gift), ExGiftBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
