package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class BoldBadgePagerTitleView(context: Context) : BadgePagerTitleView(context) {
    override fun a(index: Int, totalCount: Int) {
        this.a_4?.a(index, totalCount)
        val titleView = this.innerPagerTitleView
        if (titleView is TextView) {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun c(index: Int, totalCount: Int) {
        super.c(index, totalCount)
        val titleView = this.innerPagerTitleView
        if (titleView is TextView) {
            titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }
}
