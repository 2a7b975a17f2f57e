/*
 * Holds one config entry: integer amount and id, plus a nullable remark.
 */
package com.evrobex.jqlive.model

data class PublishDynamicConfigItem (
    val amount : Int,
    val id : Int,
    val remark : String?
)
