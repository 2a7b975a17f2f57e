/*
 * Queues incoming gifts and shows them as stacked GiftCellView rows in up to three slots
 * (currentPosition 0–2), with new gifts always entering at slot 0. enqueueGift merges a gift into
 * a showing cell or a queued entry from the same uid and id; otherwise it queues the gift, with
 * priority 1 gifts placed near the front. arrangeGifts runs on every enqueue and on every cell
 * state change. It tries to push the showing cells down one slot, and if slot 0 can be freed it
 * posts the consume message. The handler then dequeues the head gift, reuses a free cell or
 * creates one, and slides it into slot 0.
 */
package com.evrobex.jqlive.widgets

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.ui.GiftTranslateDownListener
import app.live.ui.GiftTranslateOutListener
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ExGiftBean

/**
 * Gift列表布局view
 */
class GiftListView : ConstraintLayout, GiftCellView.OnStateChangedListener {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val tag = "GiftListViewTag"

    /**
     * Cells are only ever added and are reused once they stop showing. pendingGifts is first-in
     * first-out, except for priority inserts.
     */
    private val cellViews: MutableList<GiftCellView> = ArrayList<GiftCellView>()
    private val pendingGifts: MutableList<ExGiftBean> = ArrayList<ExGiftBean>()

    fun interface OnConsumeListener {
        fun onConsume(gift: ExGiftBean?)
    }

    /**
     * At most one consume message is pending at a time, because arrangeGifts returns early while
     * one is queued.
     */
    protected val consumeWhat: Int = 100
    var onConsumeListener: OnConsumeListener? = null

    /**
     * Picks the first cell whose isShowing is false. The loop ends either at that cell or after
     * checking the last one.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        @SuppressLint("ResourceType")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == consumeWhat && !pendingGifts.isEmpty()) {
                Log.i(tag, "consumeFirstGift size:${pendingGifts.size}")
                val gift = pendingGifts.removeAt(0)
                var usableCell: GiftCellView? = null
                val cellSize = cellViews.size

                if (cellSize > 0) {
                    var index = 0
                    var stop = false
                    while (!stop && index < cellSize) {
                        val view = cellViews[index]
                        if (!view.isShowing()) {
                            usableCell = view
                            stop = true
                        } else if (index + 1 < cellSize) {
                            index++
                        } else {
                            stop = true
                        }
                    }
                }

                // Every cell in the list is free of the queue's needs only if none is showing;
                // when all are showing, a new cell is created and registered, so its state changes
                // also trigger arrangeGifts.
                if (usableCell == null) {
                    val newCell = GiftCellView(context)
                    newCell.layoutParams = RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT
                    )
                    this@GiftListView.addView(newCell)
                    this@GiftListView.cellViews.add(newCell)
                    usableCell = newCell
                    usableCell.onStateChangedListener = this@GiftListView
                }

                usableCell.setData(gift)
                // The cell stays hidden until the posted runnable runs animateCellIn, which reads
                // the cell's width as the start offset of the slide.
                usableCell.visibility = INVISIBLE
                this@GiftListView.post {
                    animateCellIn(usableCell, this@GiftListView)
                }
                onConsumeListener?.onConsume(gift)
            }
        }
    }

    init {
        View.inflate(context, R.layout.layout_gift_list, this)
    }

    /**
     * 尝试将指定位置的单元格下移一格
     */
    fun tryMoveDownCell(indexCells: MutableMap<Int?, GiftCellView?>, index: Int): Boolean {
        val curCell = indexCells[index]
        if (curCell == null) {
            Log.i(tag, "moveDownCellIfItCan true when null. index=$index")
            return true
        }

        //最后一个位置不能再下移
        if (index == 2) {
            Log.i(tag, "moveDownCellIfItCan false when 2. index=$index")
            return false
        }

        if (curCell.state != 2 && curCell.state != 4) {
            Log.i(tag, "moveDownCellIfItCan false when it cann't. index=$index")
            return false
        } else if (tryMoveDownCell(indexCells, index + 1)) {
            // Equivalent to index == currentPosition. A moving cell shifts down by dp_59 over 350
            // ms, its dismiss timer is cancelled, and its state becomes 3.
            if (index + 1 == curCell.currentPosition + 1) {
                curCell.currentPosition++
                val translation = curCell.resources.getDimension(R.dimen.dp_59)
                val moveAnimate = ObjectAnimator.ofFloat(
                    curCell, "translationY", curCell.y, curCell.y + translation
                )
                moveAnimate.duration = 350L
                curCell.handler.removeMessages(201) //暂停消失计时
                curCell.setState(3)
                moveAnimate.addListener(GiftTranslateDownListener(curCell))
                moveAnimate.start()
            }

            Log.i(tag, "moveDownCellIfItCan true when next can index=$index")
            return true
        } else {
            Log.i(tag, "moveDownCellIfItCan false when next cann't. index=$index")
            return false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Any change in any cell's state rechecks whether the next queued gift can enter.
     */
    override fun onStateChanged(state: Int) {
        Log.i(tag, "onStateChanged state=$state")
        arrangeGifts()
    }

    /**
     * 将队列中的礼物将可用的的索引中
     */
    fun arrangeGifts() {
        if (pendingGifts.isEmpty()) {
            return
        }

        Log.i(tag, "arrangeGift size:${pendingGifts.size}")

        if (handler.hasMessages(consumeWhat)) {
            return
        }

        val indexCells: MutableMap<Int?, GiftCellView?> =
            LinkedHashMap<Int?, GiftCellView?>()

        for (cell in cellViews) {
            if (cell.isShowing()) {
                indexCells[cell.currentPosition] = cell
            }
        }

        if (tryMoveDownCell(indexCells, 0)) {
            handler.sendEmptyMessage(consumeWhat)
        }
    }

    /**
     * A showing cell with the same uid and id is tried first; if its mergeGift refuses because the
     * cell is fading, the search continues. Next, a queued entry with the same uid and id has the
     * counts summed into it in place. Otherwise a non-priority gift goes to the end of the queue.
     * A priority 1 gift goes before the first queued gift from a different uid. For example, with
     * queue [u1, u1, u2], a new gift from u1 goes to index 2 and one from u3 goes to index 0.
     */
    fun enqueueGift(gift: ExGiftBean) {
        Log.i(tag, "inputData id:" + gift.id)
        for (cell in cellViews) {
            if (cell.isShowing()) {
                val p = cell.gift
                if (p != null && p.uid == gift.uid && p.id == gift.id) {
                    if (cell.mergeGift(gift)) {
                        onConsumeListener?.onConsume(gift)
                        return
                    }
                }
            }
        }

        val iterator = pendingGifts.iterator()
        var isMerged = false

        while (iterator.hasNext() && !isMerged) {
            val p = iterator.next()
            if (p.uid == gift.uid && p.id == gift.id) {
                p.giftNum = p.giftNum!! + gift.giftNum!!
                isMerged = true
            }
        }

        if (!isMerged) {
            if (gift.priority == null || gift.priority != 1) {
                pendingGifts.add(gift)
            } else {
                if (pendingGifts.isEmpty()) {
                    pendingGifts.add(gift)
                } else {
                    var isInsert = false
                    val pit = pendingGifts.iterator().withIndex()
                    var index = 0

                    while (pit.hasNext() && !isInsert) {
                        val p = pit.next()
                        if (gift.uid == p.value.uid) {
                            index += 1
                        } else {
                            pendingGifts.add(index, gift)
                            isInsert = true
                        }
                    }

                    if (!isInsert) {
                        pendingGifts.add(gift)
                    }
                }
            }
        }

        arrangeGifts()
    }

    companion object {
        /**
         * Resets the cell to the top-left at full opacity in slot 0, then slides it in from its
         * own width off to the left over 350 ms. Setting state 1 notifies the list, and the queue
         * is checked again if gifts are still waiting.
         */
        private fun animateCellIn(
            viewToIn: GiftCellView, cellListView: GiftListView
        ) {
            viewToIn.visibility = VISIBLE
            viewToIn.x = 0f
            viewToIn.y = 0f
            viewToIn.alpha = 1f
            viewToIn.currentPosition = 0
            val inAnimate = ObjectAnimator.ofFloat(
                viewToIn, "translationX", -viewToIn.width.toFloat(), 0f
            )
            inAnimate.setDuration(350L)
            viewToIn.setState(1)
            inAnimate.addListener(GiftTranslateOutListener(viewToIn))
            inAnimate.start()
            if (cellListView.pendingGifts.isNotEmpty()) {
                cellListView.arrangeGifts()
            }
        }
    }
}
