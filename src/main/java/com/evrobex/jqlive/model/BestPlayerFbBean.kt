package com.evrobex.jqlive.model

/**
 * Football best players of a league season, one ranking per statistic.
 */
data class BestPlayerFbBean(
        val goalsRank: List<PlayerRank>?,
        val assistRank: List<PlayerRank>?,
        val yellowRank: List<PlayerRank>?,
        val redRank: List<PlayerRank>?
)
