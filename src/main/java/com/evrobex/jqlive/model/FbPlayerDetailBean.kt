/*
 * Immutable holder of optional player detail parts, including nullable string lists and transfer
 * entries.
 */
package com.evrobex.jqlive.model

data class FbPlayerDetailBean(
    val ability: Abilitys?,
    val character: List<String?>?,
    val playerInfo: PlayerInfo?,
    val special: List<String?>?,
    val transferInfo: List<TransferInfo?>?
)
