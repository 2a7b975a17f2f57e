/*
 * Holds one nullable rule string in a plain class, so it has no data-class equals or copy.
 */
package com.evrobex.jqlive.model

class ProphesyRule(
    val rule: String?
)
