/*
 * Immutable value holding one Int index, with equality and copy supplied by the data class.
 */
package com.evrobex.jqlive.model

data class DomainIndexChanged(
    val index: Int
)
