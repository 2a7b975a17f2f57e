/*
 * Groups a Match, its Odds and a list of integer money values; each of the three may be null.
 */
package com.evrobex.jqlive.model

data class PublishDataInfoBean(
    val match: Match?,
    val money: List<Int>?,
    val odds: Odds?
)
