/*
 * Holds one page of DynamicItemBean rows; rows and total may be null.
 */
package com.evrobex.jqlive.model

data class AnchorDynamicListBean(
    val page: Int,
    val pages: Int,
    val rows: List<DynamicItemBean>?,
    val size: Int,
    val total: Int?
)
