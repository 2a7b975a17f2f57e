/*
 * Data class extending BaseResult with one nullable AnchorHitRateBean as data.
 */
package com.evrobex.jqlive.model

data class AnchorHitRateBeanResult(
    val data: AnchorHitRateBean?,
) : BaseResult()
