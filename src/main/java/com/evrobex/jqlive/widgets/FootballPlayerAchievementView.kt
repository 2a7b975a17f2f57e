/*
 * Shows a player's match event icons (goal, goal count, yellow, red, second yellow and
 * substitution) by making views from its inflated layout visible according to a
 * PlayerEventContainer. setData never hides a view, so icons shown by an earlier call stay
 * visible.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerEventContainer

class FootballPlayerAchievementView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflate(
            getContext(),
            R.layout.layout_football_player_achievement,
            this
        )
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(
            getContext(),
            R.layout.layout_football_player_achievement,
            this
        )
    }

    constructor(context: Context) : super(context) {
        inflate(
            getContext(),
            R.layout.layout_football_player_achievement,
            this
        )
    }

    fun setData(ec:PlayerEventContainer) {
        // Any goal shows the goal icon with the image chosen by getResByGoalType.
        if (ec.goalNum > 0) {
            findViewById<ImageView?>(ViewIds.ivAchievementGoal)?.visibility =
                VISIBLE
            findViewById<ImageView>(ViewIds.ivAchievementGoal).setImageResource(ec.getResByGoalType())
        }
        // The count label appears only from two goals, e.g. 3 goals show the text x3.
        if (ec.goalNum > 1) {
            findViewById<TextView?>(ViewIds.tvAchievementGoalNum)?.visibility =
                VISIBLE
            findViewById<TextView>(ViewIds.tvAchievementGoalNum).text =
                "x" + ec.goalNum
        }
        // The card flags are checked separately, so any mix of them can be shown together.
        if (ec.hasYellowCard) {
            findViewById<View?>(ViewIds.ivAchievementYellowCard)?.visibility =
                VISIBLE
        }
        if (ec.hasRedCard) {
            findViewById<View?>(ViewIds.ivAchievementRedCard)?.visibility =
                VISIBLE
        }
        if (ec.hasYellowToRed){
            findViewById<RelativeLayout?>(ViewIds.ivReplacementYellowToRed)?.visibility =
                VISIBLE
        }
        // Either substitution direction shows the replacement icon. It keeps its layout image for
        // changeUp alone and switches to the go-off image whenever changeDown is set, even if
        // changeUp is set too.
        if(ec.changeUp||ec.changeDown){
            findViewById<ImageView?>(ViewIds.ivAchievementReplacement)?.visibility =
                VISIBLE
            if(ec.changeDown){
                findViewById<ImageView?>(ViewIds.ivAchievementReplacement)?.setImageResource(R.mipmap.ic_player_go_off_stage)
            }
        }

    }
}
