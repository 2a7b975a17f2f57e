/*
 * Holds one page of AnchorDynamicDetailBean rows with nullable page counters and totals.
 */
package com.evrobex.jqlive.model

data class UnlockDynamicListBean(
    val page: Int?,
    val pages: Int?,
    val rows: List<AnchorDynamicDetailBean>?,
    val size: Int?,
    val total: Int?
)
