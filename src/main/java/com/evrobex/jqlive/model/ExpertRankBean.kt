/*
 * Holds two optional lists of RankBean entries, one per ranking kind.
 */
package com.evrobex.jqlive.model

data class ExpertRankBean(
    val nowWinRank: List<RankBean>?,
    val winrateRank: List<RankBean>?
)
