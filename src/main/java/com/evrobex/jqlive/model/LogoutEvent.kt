/*
 * Immutable value carrying one required Int type, with no default value.
 */
package com.evrobex.jqlive.model

data class LogoutEvent(
    val type:Int
)
