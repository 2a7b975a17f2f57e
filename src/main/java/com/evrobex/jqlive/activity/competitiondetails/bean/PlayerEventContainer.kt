/*
 * Reduces one player's lineup events, once at construction, to a goal count, a goal-type code,
 * card flags and a substitution direction. isEmpty reports whether any recognized event was seen,
 * and getResByGoalType turns the goal-type code into an icon resource.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.foalser.info.bd.R

/**
 * 球员的事件容器
 */
class PlayerEventContainer(events: List<LineupEventBean?>?, isbackup: Boolean) {
    /**
     * 进球事件的数量
     */
    var goalNum: Int = 0
    /**
     * 进球的类型
     * 0 无
     * 1 乌龙
     * 2 点球
     * 3 两种都有
     */
    var goalType: Int = 0
    /**
     * 是否有黄牌事件
     */
    var hasYellowCard: Boolean = false
    /**
     * 是否有红牌事件
     */
    var hasRedCard: Boolean = false
    /**
     * 是否有两黄变一红事件
     */
    var hasYellowToRed: Boolean = false
    /**
     * true 替补上场
     */
    var changeUp: Boolean = false
    /**
     * true 被替换下场
     */
    var changeDown: Boolean = false

    /**
     * A null list, a null event or an unlisted kind changes nothing, so isEmpty stays true.
     */
    init {
        events?.forEach { event ->
            val kind = event?.kind
            if (kind == 1 || kind == 7 || kind == 8) {
                // goalType never decreases: kind 1 jumps straight to 3, kinds 7 and 8 set 1 or 2
                // from 0 and reach 3 from each other, and 3 is final. Example: an own goal then a
                // penalty gives 0, then 1, then 3.
                goalNum++
                when (kind) {
                    //一般的进球
                    1 ->
                        goalType = 3
                //乌龙
                    7 ->
                        if (goalType == 0) {
                            goalType = 1
                        } else if (goalType == 2) {
                            goalType = 3
                        }
                //点球
                    8 ->
                        if (goalType == 0) {
                            goalType = 2
                        } else if (goalType == 1) {
                            goalType = 3
                        }
                }
            } else {
                when (kind) {
                //黄牌卡
                    3 -> hasYellowCard = true
                //红牌卡
                    2 -> hasRedCard = true
                //两黄变一红
                    9 -> hasYellowToRed = true
                //换人
                    11 ->
                        if (isbackup) {
                            // The direction comes from the isbackup constructor flag, not from the
                            // event.
                            changeUp = true
                        } else {
                            changeDown = true
                        }
                }
            }
        }
    }

    fun isEmpty(): Boolean {
        return goalType == 0 && goalNum == 0 && !hasYellowCard && !hasRedCard && !hasYellowToRed && !changeUp && !changeDown
    }

    /**
     * 返回进球修饰时对应的icon
     * @return 如果同时有则 返回进球图标的icon
     */
    fun getResByGoalType(): Int {
        // Codes 0 and 3 both fall to the generic goal icon.
        return when (goalType) {
            1 -> R.mipmap.icon_fb_kind_7
            2 -> R.mipmap.icon_fb_kind_8
            else -> R.mipmap.icon_live_fb
        }
    }
}
