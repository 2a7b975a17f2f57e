/*
 * Holds one page of AnchorBean rows with its paging counts.
 */
package com.evrobex.jqlive.model

data class AnchorOfAttentionBean(
    val page: Int?,
    val pages: Int?,
    val rows: List<AnchorBean>?,
    val size: Int?,
    val total: Int?
)
