/*
 * Renders a gift count such as "x12" as a row of images, one per character, instead of text.
 * setText clears the row, then looks each character up in a fixed table that gives its image and
 * its width dimension.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.foalser.info.bd.R

class GiftNumView : LinearLayout {

    /**
     * Each glyph has its own width resource, so the digits line up at their natural widths; only
     * 'x' and the digits 0-9 have entries.
     */
    private val iconsByChar = mapOf(
        'x' to GiftTextIcon('x', R.drawable.ic_gift_num_x, R.dimen.dp_15),
        '1' to GiftTextIcon('1', R.drawable.ic_gift_num_1, R.dimen.dp_11),
        '2' to GiftTextIcon('2', R.drawable.ic_gift_num_2, R.dimen.dp_17),
        '3' to GiftTextIcon('3', R.drawable.ic_gift_num_3, R.dimen.dp_18),
        '4' to GiftTextIcon('4', R.drawable.ic_gift_num_4, R.dimen.dp_17),
        '5' to GiftTextIcon('5', R.drawable.ic_gift_num_5, R.dimen.dp_16),
        '6' to GiftTextIcon('6', R.drawable.ic_gift_num_6, R.dimen.dp_15),
        '7' to GiftTextIcon('7', R.drawable.ic_gift_num_7, R.dimen.dp_17),
        '8' to GiftTextIcon('8', R.drawable.ic_gift_num_8, R.dimen.dp_16),
        '9' to GiftTextIcon('9', R.drawable.ic_gift_num_9, R.dimen.dp_15),
        '0' to GiftTextIcon('0', R.drawable.ic_gift_num_0, R.dimen.dp_16)
    )

    constructor(context: Context) : super(context) {

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {


    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }


    fun setText(text: String) {
        // Clearing first makes each call replace the shown number rather than append to it.
        removeAllViews()
        for (char in text.toCharArray()) {
            val textIcon = iconsByChar[char]
            // Characters without an entry are dropped, e.g. "x 1 0" renders the same as "x10".
            textIcon ?: continue

            val iv = ImageView(context)
            iv.setImageResource(textIcon.iconResId)
            // The width is the glyph's dimension converted to pixels and truncated to Int; the
            // height fills the row.
            iv.layoutParams = LayoutParams(
                context.resources.getDimension(textIcon.widthResId).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(iv)
        }
    }

    data class GiftTextIcon(
        val char: Char,
        val iconResId: Int,
        val widthResId: Int
    )

}
