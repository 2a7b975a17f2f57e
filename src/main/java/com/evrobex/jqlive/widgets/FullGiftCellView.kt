/*
 * Shows a gift notice: the gift image plus one line of nickname, the give-gift text, gift name and
 * count, with the give-gift text coloured.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ExGiftBean

class FullGiftCellView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        inflate(context, R.layout.layout_full_gift_cell, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_full_gift_cell, this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_full_gift_cell, this)
    }

    var giftBean: ExGiftBean? = null

    fun setData(bean: ExGiftBean) {
        this.giftBean = bean
        val giveGiftText = resources.getString(com.foalser.info.bd.R.string.live_chat_give_gift)
        // For a nickname A, gift B and count 3 the line reads A, space, give text, space, B x3.
        val wholeStr = bean.nickname + " " + giveGiftText + " " + bean.name + " x" + bean.giftNum
        val style = SpannableStringBuilder(wholeStr)
        // indexOf colours the first match, so if the nickname itself contains the give text, the
        // colour lands inside the nickname.
        val startIndex = style.indexOf(giveGiftText)
        val len = giveGiftText.length
        val endIndex = startIndex + len
        // -0x1 is the ARGB int 0xFFFFFFFF, opaque white.
        style.setSpan(ForegroundColorSpan(-0x1), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 加载图片
        findViewById<SimpleDraweeView?>(ViewIds.sdvFullGiftImg)?.apply {
            setImageURI(bean.staticImg)
        }
        findViewById<TextView?>(ViewIds.tvFullGiftContent)?.apply {
            text = style
        }
    }

}
