/*
 * Wraps a list of ProphesyLog records with paging fields: current page, item range, page size and
 * neighbouring page URLs.
 */
package com.evrobex.jqlive.model

data class ProphesyLogBean(
    val current_page: Int?,
    val data: List<ProphesyLog>?,
    val first_page_url: String?,
    val from: Int?,
    val next_page_url: String?,
    val path: String?,
    val per_page: Int?,
    val prev_page_url: String?,
    val to: Int?
)
