/*
 * Both constructors inflate the same marker layout with this LinearLayout as its parent, so the
 * layout's views become its children and can be looked up on this view.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.foalser.info.bd.R

/**
 * One player marker on the lineup pitch of FootballFieldView: avatar with shirt number and rating,
 * name below. FootballFieldView fills the views and places the marker by its margins.
 */
class FootballPlayerView : LinearLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_football_player_view, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.layout_football_player_view, this)
    }
}
