/*
 * Holds one log record as a data class; every field is nullable, so readers must check each value
 * before use.
 */
package com.evrobex.jqlive.model

data class ProphesyLog(
    val awayName: String?,
    val color: String?,
    val created_at: Long?,
    val getPoint: Int?,
    val homeName: String?,
    val optionContent: String?,
    val optionRate: String?,
    val point: Int?,
    val result: Int?,
    val title: String?,
    val uid: String?
)
