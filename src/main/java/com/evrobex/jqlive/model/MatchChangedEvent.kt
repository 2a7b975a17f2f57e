/*
 * Holds a nullable list of score payload beans as one event value.
 */
package com.evrobex.jqlive.model

data class MatchChangedEvent(
    val beans: List<ScorePayloadBean>?
)
