/*
 * Immutable value with two flags; a no-argument instance has isPrefetch false and isDialog true.
 */
package com.evrobex.jqlive.model

data class LiveDetailRequestLoginEvent(
    val isPrefetch: Boolean = false,
    val isDialog: Boolean = true,
)
