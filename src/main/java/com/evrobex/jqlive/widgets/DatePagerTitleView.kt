package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R
import k.a.a.a.f.a.a.d_2

class DatePagerTitleView : LinearLayout, d_2 {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_date_pager_title, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_date_pager_title, this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_date_pager_title, this)
    }

    override fun a(index: Int, totalCount: Int) {
        findViewById<TextView>(ViewIds.tvWeek)?.run {
            this.isSelected = false
        }
        findViewById<TextView>(ViewIds.tvDate)?.run {
            this.isSelected = false
        }
        findViewById<TextView>(ViewIds.tvWeek)?.run {
            this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        findViewById<TextView>(ViewIds.tvDate)?.run {
            this.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
    }

    override fun c(index: Int, totalCount: Int) {
        findViewById<TextView>(ViewIds.tvWeek)?.run {
            this.isSelected = true
        }
        findViewById<TextView>(ViewIds.tvDate)?.run {
            this.isSelected = true
        }
        findViewById<TextView>(ViewIds.tvWeek)?.run {
            this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        findViewById<TextView>(ViewIds.tvDate)?.run {
            this.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    override fun d(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun b(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }
}
