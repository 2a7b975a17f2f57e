package com.evrobex.jqlive.model

/**
 * 日期选择事件
 */

data class SelectDateEvent(
    val type: Int?,
    val time:Long?
)
