/*
 * Shows a basketball match's quarter-by-quarter and overtime scores for both teams, their totals,
 * four summary score values and two circular percentage bars. Every constructor inflates the same
 * layout into this view. setViewData then fills the score views from the bean's game_info, and
 * setTeamName fills the team names; they touch different views, so they can be called in either
 * order. Missing quarter and total values show "-", and so does an overtime value of "0".
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BkMatchBean
import com.evrobex.jqlive.activity.competitiondetails.bean.GameInfo
import com.evrobex.jqlive.view.CirclePercentBar
import com.evrobex.jqlive.view.CustomTextView

class BkSituationView : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Each constructor inflates the layout into this view, so the findViewById lookups below
        // search its children.
        inflate(context, R.layout.layout_bk_situation, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_bk_situation, this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_bk_situation, this)

    }

    /**
     * Does nothing when the bean or its game_info is null, so earlier values stay on screen. Each
     * view is looked up, and the step is skipped if the layout lacks that view.
     */
    fun setViewData(bean: BkMatchBean?) {
        bean?.let {
            val gameInfo: GameInfo? = bean.game_info
            if (gameInfo != null) {
                findViewById<TextView>(ViewIds.tvHome_1)?.run {
                    gameInfo.home1.let {
                        // A null or empty quarter value shows "-" instead of a blank cell. The
                        // same rule holds for every quarter and total below.
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }
                findViewById<TextView>(ViewIds.tvHome_2)?.run {
                    gameInfo.home2.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }
                findViewById<TextView>(ViewIds.tvHome_3)?.run {
                    gameInfo.home3.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }
                findViewById<TextView>(ViewIds.tvHome_4)?.run {
                    gameInfo.home4.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }
                findViewById<CustomTextView>(ViewIds.tvHome_All)?.run {
                    gameInfo.homeScore.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }
                // Overtime shows "-" only when the first overtime value is exactly "0". Otherwise
                // the three values are joined with no separator, and null second and third values
                // are dropped, so "5", "3" and null show "53".
                if (gameInfo.homeOT1 == "0") {
                    findViewById<TextView>(ViewIds.tvHome_OT)?.run {
                        this.text = "-"
                    }
                } else {
                    findViewById<TextView>(ViewIds.tvHome_OT)?.run {
                        this.text =
                            gameInfo.homeOT1.toString() + (gameInfo.homeOT2 ?: "") + (gameInfo.homeOT3 ?: "")
                    }
                }


                findViewById<TextView>(ViewIds.tvAway_1)?.run {
                    gameInfo.away1.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }
                findViewById<TextView>(ViewIds.tvAway_2)?.run {
                    gameInfo.away2.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }

                findViewById<TextView>(ViewIds.tvAway_3)?.run {
                    gameInfo.away3.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }
                findViewById<TextView>(ViewIds.tvAway_4)?.run {
                    gameInfo.away4.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            it
                        }
                    }
                }

                // The away overtime uses the same "0" test and joins the three away overtime
                // values in order.
                if (gameInfo.awayOT1 == "0") {
                    findViewById<TextView>(ViewIds.tvAway_OT)?.run {
                        this.text = "-"
                    }
                } else {
                    findViewById<TextView>(ViewIds.tvAway_OT)?.run {
                        this.text =
                            gameInfo.awayOT1.toString() + gameInfo.awayOT2 + gameInfo.awayOT3
                    }
                }


                findViewById<CustomTextView>(ViewIds.tvAway_All)?.run {
                    gameInfo.awayScore.let {
                        this.text = if (it.isNullOrEmpty()) {
                            "-"
                        } else {
                            gameInfo.awayScore
                        }
                    }
                }

                // 全场比分
                findViewById<CustomTextView>(ViewIds.tvAllScore)?.run {
                    // The four summary values are written as given, with no "-" fallback.
                    this.text = gameInfo.allScore.toString()
                }

                // 半场比分
                findViewById<CustomTextView>(ViewIds.tvHalfScore)?.run {
                    this.text = gameInfo.halfScore.toString()
                }

                // 全场比分差
                findViewById<CustomTextView>(ViewIds.tvAllScorePoor)?.run {
                    this.text = gameInfo.allScorePoor.toString()
                }

                // 半场比分差
                findViewById<CustomTextView>(ViewIds.tvHalfScorePoor)?.run {
                    this.text = gameInfo.halfScorePoor.toString()
                }

                // 进度条
                if (gameInfo.allScore != "0" && gameInfo.halfScore != "0") {

                    var allScore = Math.abs(gameInfo.halfScore?.toInt() ?: 1) * 100 /
                            Math.abs(
                                (gameInfo.allScore?.toInt()
                                    ?: 1) + Math.abs(gameInfo.halfScore?.toInt() ?: 1)
                            )
                    findViewById<CirclePercentBar>(ViewIds.cpbLeft)?.run {
                        this.setValue(allScore.toFloat())
                    }
                }

                // The right bar applies the same formula to halfScorePoor and allScorePoor, and it
                // is likewise left unchanged when either is "0".
                if (gameInfo.halfScorePoor != "0" && gameInfo.allScorePoor != "0") {
                    var allScorePoor =
                        Math.abs(gameInfo.halfScorePoor?.toInt() ?: 1) * 100 / (
                            Math.abs(
                                gameInfo.allScorePoor?.toInt() ?: 1
                            ) + Math.abs(gameInfo.halfScorePoor?.toInt() ?: 1)
                        )
                    findViewById<CirclePercentBar>(ViewIds.cpbRight)?.run {
                        this.setValue(allScorePoor.toFloat())
                    }
                }

            }
        }
    }

    /**
     * Shows the first entry of each team's name list. A null list sets null text, which a TextView
     * shows as empty.
     */
    fun setTeamName(bkBean: BallInfoBean) {
        bkBean.run {
            // 主队名称
            findViewById<TextView>(ViewIds.tvH_Name)?.run {
                this.text = bkBean.home_team_name?.get(0)
            }
            // 客队
            findViewById<TextView>(ViewIds.tvAway_Name)?.run {
                this.text = bkBean.away_team_name?.get(0)
            }
        }

    }
}
