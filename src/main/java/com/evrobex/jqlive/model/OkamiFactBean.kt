package com.evrobex.jqlive.model

/**
 * 实力派专家
 */
data class OkamiFactBean(
    val matchId: Long?,
    val uid: String?,
    val nickname: String?,
    val avatar: String?,
    val nearMiddleHigh: NearMiddleHighBean?,
    val nowWin: Int?,
    val weekWinrate: Int?
) : ExpertRecommendBean()
