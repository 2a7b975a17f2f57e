/*
 * Holds a minimum points value and a list of point settings, all as strings.
 */
package com.evrobex.jqlive.model

data class RuleConf(
    val minPoints: String?,
    val pointsConf: List<String>?
)
