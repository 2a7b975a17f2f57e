/*
 * A badge pager title that makes its inner title text bold when selected and returns it to normal
 * weight when deselected.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class BoldBadgePagerTitleView(context: Context) : BadgePagerTitleView(context) {
    override fun onDeselected(index: Int, totalCount: Int) {
        // Deselection is passed straight to the inner title view. The weight change applies only
        // when that inner view is a TextView.
        this.innerPagerTitleView?.onDeselected(index, totalCount)
        val titleView = this.innerPagerTitleView
        if (titleView is TextView) {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        val titleView = this.innerPagerTitleView
        if (titleView is TextView) {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }
}
