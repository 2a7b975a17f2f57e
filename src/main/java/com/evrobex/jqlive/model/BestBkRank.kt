package com.evrobex.jqlive.model

/**
 * One row of a basketball best-player ranking (the football row is PlayerRank).
 */
data class BestBkRank(
        val playerId: String?,
        val playerName: String?,
        val playerLogo: String?,
        val teamLogo: String?,
        val score: String?,
        val board: String?,
        val attack: String?,
        val shoot: String?,
        val cap: String?
)
