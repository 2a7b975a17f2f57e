/*
 * Immutable value with two flags and an Int resId, defaulting to false, true and 0.
 */
package com.evrobex.jqlive.model

data class MainRequestLoginEvent(
    val isPrefetch:Boolean = false,
    val isDialog: Boolean = true,
    val resId:Int = 0
)
