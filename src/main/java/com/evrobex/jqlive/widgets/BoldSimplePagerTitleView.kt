/*
 * A simple pager title that switches both text color and weight on selection: the selected color
 * with bold, or the normal color with normal weight.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

open class BoldSimplePagerTitleView(context: Context?) : SimplePagerTitleView(context) {
    override fun onDeselected(index: Int, totalCount: Int) {
        // super is not called, so these overrides replace the parent's color handling entirely.
        setTextColor(mNormalColor)
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(mSelectedColor)
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }
}
