/*
 * Pairs an optional list of odds strings with an optional Recommend.
 */
package com.evrobex.jqlive.model

data class BetData(
    val odds: List<String>?,
    val recommend: Recommend?
)
