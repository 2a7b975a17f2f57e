/*
 * Pairs a non-null name with a non-null record string as a plain value.
 */
package com.evrobex.jqlive.model

data class Record(val name: String, val record: String)
