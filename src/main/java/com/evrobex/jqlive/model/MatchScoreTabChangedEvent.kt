/*
 * Wraps one integer tab type as an immutable event value.
 */
package com.evrobex.jqlive.model

data class MatchScoreTabChangedEvent(val type: Int)
