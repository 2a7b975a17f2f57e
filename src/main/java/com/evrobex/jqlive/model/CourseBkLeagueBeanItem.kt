/*
 * Holds one league's match data, name, current round and round names, all nullable.
 */
package com.evrobex.jqlive.model

data class CourseBkLeagueBeanItem(
    val matchData: List<MatchData?>?,
    val name: String?,
    val nowRound: String?,
    val rounds: List<String>?
)
