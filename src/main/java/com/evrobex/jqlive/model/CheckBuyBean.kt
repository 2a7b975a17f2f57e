/*
 * Holds a single nullable choseSideStr string and carries nothing else.
 */
package com.evrobex.jqlive.model

data class CheckBuyBean(
    val choseSideStr: String?
)
