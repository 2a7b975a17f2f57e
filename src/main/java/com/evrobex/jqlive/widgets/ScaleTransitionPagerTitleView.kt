/*
 * A pager tab title that adds scaling to the color fade of ColorTransitionPagerTitleView and turns
 * bold when selected. onEnter and onLeave interpolate color and scale linearly in the given
 * percent, between minScale and full size. Horizontal padding can be pinned through
 * paddingLeftAndRight, which then overrides whatever left and right values setPadding receives.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.ArgbEvaluatorHolder

class ScaleTransitionPagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {
    var minScale = 0.75f

    override fun onSelected(index: Int, totalCount: Int) {
        typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(leavePercent, this.mSelectedColor, this.mNormalColor))
        // Shrinks from 1 at leavePercent 0 to minScale at 1; with minScale 0.75 and leavePercent
        // 0.5 the scale is 0.875.
        scaleX = 1.0f + (minScale - 1.0f) * leavePercent
        scaleY = 1.0f + (minScale - 1.0f) * leavePercent
    }

    var paddingLeftAndRight: Int? = null
        set(value) {
            field = value
            // Calls super directly so the new left and right padding apply at once while keeping
            // the current top and bottom.
            super.setPadding(value!!, paddingTop, value, paddingBottom)
        }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Once paddingLeftAndRight is set, callers can change only top and bottom; left and right
        // stay pinned to that value.
        paddingLeftAndRight?.let {
            super.setPadding(paddingLeftAndRight!!, top, paddingLeftAndRight!!, bottom)
        } ?: kotlin.run {
            super.setPadding(left, top, right, bottom)
        }
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(ArgbEvaluatorHolder.eval(enterPercent, this.mNormalColor, this.mSelectedColor))
        // Mirror of onLeave: grows from minScale at enterPercent 0 to 1 at enterPercent 1.
        scaleX = minScale + (1.0f - minScale) * enterPercent
        scaleY = minScale + (1.0f - minScale) * enterPercent
    }
}
