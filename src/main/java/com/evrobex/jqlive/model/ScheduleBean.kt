/*
 * Carries one scheduled match with its teams, logos, scores and start time, plus its state, linked
 * room and a reservation flag that can be changed after creation.
 */
package com.evrobex.jqlive.model

data class ScheduleBean(
    val awayChs: String?,
    val awayLogo: String?,
    val awayScore: String?,
    val gtime: Long?,
    val homeChs: String?,
    val homeLogo: String?,
    val homeScore: String?,
    val isJJ: Int?,
    val isLx: Int?,
    val leagueChs: String?,
    val matchId: Long?,
    val matchState: Int?,
    val room: Room?,
    var scheduleReserves: Boolean?, // 是否已预约
    val stateStr: String
)
