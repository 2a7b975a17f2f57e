/*
 * Holds one match record as nullable Strings only, so ids, times, state and betting fields stay
 * text and may be absent.
 */
package com.evrobex.jqlive.model

data class Match(
    val awayId: String?,
    val awayName: String?,
    val awayLogo: String?,
    val betNum: String?,
    val color: String?,
    val gtime: String?,
    val homeId: String?,
    val homeName: String?,
    val homeLogo: String?,
    val isBetting: String?,
    val league: String?,
    val leagueId: String?,
    val matchId: String?,
    val matchState: String?
)
