/*
 * Extends ExpertRecommendBean with one pick's play type, chosen side, odds, analysis text, logos,
 * match state and scores; every field may be null.
 */
package com.evrobex.jqlive.model

import androidx.annotation.Keep

@Keep
data class ExpertFullRecommendBean(
    val playType: Int?,
    val choseSide: Int?,
    val remark: String?,

    val oddsOther: List<String>?,//对应赔率

    val analysisReason: String?, //分析内容

    val choseSideTrue: Int?,

    val isShow: Int?,
    val homeLogo: String?,
    val awayLogo: String?,
    val matchId: Long?,
    val matchState: Int?,
    val homeScore: Int?,
    val awayScore: Int?
) : ExpertRecommendBean()
