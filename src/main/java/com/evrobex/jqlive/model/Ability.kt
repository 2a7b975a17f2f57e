/*
 * Holds one named ability entry as a pair of nullable strings.
 */
package com.evrobex.jqlive.model

data class Ability(
    val name: String?,
    val value: String?
)
