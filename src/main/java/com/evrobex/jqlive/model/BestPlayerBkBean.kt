package com.evrobex.jqlive.model

/**
 * Basketball best players of a league season, one ranking per statistic.
 */
data class BestPlayerBkBean(
        val scoreRank: List<BestBkRank>?,
        val attackRank: List<BestBkRank>?,
        val boardRank: List<BestBkRank>?,
        val shootRank: List<BestBkRank>?
)
