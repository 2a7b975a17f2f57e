/*
 * Groups optional Ability entries with optional PlayerInfo for one player.
 */
package com.evrobex.jqlive.model

data class BkPlayerDetailBean(
    val abilitys: List<Ability>?,
    val playerInfo: PlayerInfo?
)
