/*
 * Immutable pair of required Int indices, fromIndex and toIndex, with no defaults.
 */
package com.evrobex.jqlive.model

data class MainTabChangedEvent(
    val fromIndex: Int,
    val toIndex: Int
)
