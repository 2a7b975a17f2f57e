/*
 * A pager title made of a week label and a date label from an inflated layout, used in a tab strip
 * through IPagerTitleView. Selection marks both labels as selected, so any state-based colors or
 * backgrounds in the layout can react, and makes them bold; deselection undoes both. onEnter and
 * onLeave do nothing, so the look changes only when selection settles, not during a swipe.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class DatePagerTitleView : LinearLayout, IPagerTitleView {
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

    override fun onDeselected(index: Int, totalCount: Int) {
        // The safe calls skip a missing label, so a layout without one of them still works.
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

    override fun onSelected(index: Int, totalCount: Int) {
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

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }
}
