/*
 * A serializable tally of count, wins and win rate, each of which may be null.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

data class NearMiddleHighBean(
    val count: Int?,
    val win: Int?,
    val winrate: Int?,
) : Serializable
