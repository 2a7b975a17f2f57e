/*
 * Groups filter matches under a league short name, with both fields defaulting to empty.
 */
package com.evrobex.jqlive.model

data class MatchSetAdapterBean(
    //联赛简称
    var leagueLetter: String = "",
    var data: MutableList<MatchScoreBean.FilterMatchBean> = mutableListOf()
)
