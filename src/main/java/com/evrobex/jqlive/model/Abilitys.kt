/*
 * Holds six nullable integer ability points, one for each point field.
 */
package com.evrobex.jqlive.model

data class Abilitys(
    val pointDef: Int?,
    val pointDri: Int?,
    val pointPac: Int?,
    val pointPas: Int?,
    val pointPhy: Int?,
    val pointSho: Int?
)
