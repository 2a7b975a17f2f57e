package com.evrobex.jqlive.model

/**
 * 下注的赔率
 */
data class Odds(
    val betD: BetData?,
    val betY: BetData?,
    val d: BetData?,
    val y: BetData?
)
