/*
 * Pairs a nullable Information list with a nullable RadarInfo in one payload.
 */
package com.evrobex.jqlive.model

data class RadarDetailBean (
    val information : List<Information>?,
    val radarInfo : RadarInfo?
)
