/*
 * Shows a titled odds value on a board whose background, text colors and corner icon follow an
 * integer state. The constructor inflates the layout into this view and caches the four child
 * views, so setTitle, setValue and setState only touch those references. Callers set the text and
 * the state separately, in any order.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.foalser.info.bd.R

class OddsView : LinearLayout {
    lateinit var bgView: View
    lateinit var titleView: TextView
    lateinit var valueView: TextView
    lateinit var selectedIcon: ImageView

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_odds, this, true)
        bgView = findViewById(R.id.llOddsView)
        titleView = findViewById(R.id.tvOddsTitle)
        valueView = findViewById(R.id.tvOddsValue)
        selectedIcon = findViewById(R.id.ivSelectedIcon)
    }

    /**
     * Every call first restores the grey text colors and hides the icon, so each state only sets
     * what differs and nothing carries over from the previous state. States 2, 3 and 5 show the
     * icon with different images; 1, 4 and 6 change only the background; 3 and any unlisted value
     * share the grey board, but only 3 shows the icon.
     */
    fun setState(state: Int) {
        titleView.setTextColor(context.resources.getColor(R.color.grey_3))
        valueView.setTextColor(context.resources.getColor(R.color.grey_9))
        selectedIcon.visibility = View.GONE
        when (state) {
            1 -> bgView.setBackgroundResource(R.drawable.shape_odds_board_yellow)
            2 -> {
                bgView.setBackgroundResource(R.drawable.shape_odds_board_red)
                titleView.setTextColor(context.resources.getColor(R.color.live_hit_rate))
                valueView.setTextColor(context.resources.getColor(R.color.live_hit_rate))
                selectedIcon.visibility = View.VISIBLE
                selectedIcon.setImageResource(R.mipmap.ic_odds_selected_win)
            }
            3 -> {
                bgView.setBackgroundResource(R.drawable.shape_odds_board_grey)
                selectedIcon.visibility = View.VISIBLE
                selectedIcon.setImageResource(R.mipmap.ic_odds_selected_failed)
            }
            4 -> bgView.setBackgroundResource(R.drawable.shape_odds_board_dark)
            5 -> {
                bgView.setBackgroundResource(R.drawable.shape_odds_board_blue)
                titleView.setTextColor(context.resources.getColor(R.color.color_61ADFB))
                valueView.setTextColor(context.resources.getColor(R.color.color_61ADFB))
                selectedIcon.visibility = View.VISIBLE
                selectedIcon.setImageResource(R.mipmap.ic_odds_selected_miss)
            }
            6 -> bgView.setBackgroundResource(R.drawable.shape_odds_board_blue)
            else -> bgView.setBackgroundResource(R.drawable.shape_odds_board_grey)
        }
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setValue(value: String) {
        valueView.text = value
    }
}
