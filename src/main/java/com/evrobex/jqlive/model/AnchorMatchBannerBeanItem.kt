/*
 * Banner entry with every field nullable; generated equals compares all ten, deferring to
 * AnchorRoom's equals for room.
 */
package com.evrobex.jqlive.model

data class AnchorMatchBannerBeanItem(
    val awayChs: String?,
    val awayLogo: String?,
    val gtime: Long?,
    val homeChs: String?,
    val homeLogo: String?,
    val leagueChs: String?,
    val matchId: Long?,
    val matchState: Int?,
    val matchType: Int?,
    val room: AnchorRoom?
)
