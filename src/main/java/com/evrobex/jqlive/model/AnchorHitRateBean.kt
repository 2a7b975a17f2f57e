/*
 * Groups three Record values and a tenResult list of Int, none of them nullable.
 */
package com.evrobex.jqlive.model

data class AnchorHitRateBean(
    val monthRecord: Record,
    val nowRecord: Record,
    val weekRecord: Record,
    val tenResult: List<Int>
)
