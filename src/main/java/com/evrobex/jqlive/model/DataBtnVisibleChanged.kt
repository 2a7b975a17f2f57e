/*
 * Immutable value holding one visible flag, with equality and copy supplied by the data class.
 */
package com.evrobex.jqlive.model

data class DataBtnVisibleChanged(
    val visible: Boolean
)
