/*
 * Holds nullable match details: home and away ids, names and logos, plus league, colour, time and
 * type fields.
 */
package com.evrobex.jqlive.model

data class RadarInfo (
    val awayId : String?,
    val awayLogo : String?,
    val awayName : String?,
    val color : String?,
    val gtime : Long?,
    val homeId : String?,
    val homeLogo : String?,
    val homeName : String?,
    val league : String?,
    val matchId : Int?,
    val matchType : Int?
)
