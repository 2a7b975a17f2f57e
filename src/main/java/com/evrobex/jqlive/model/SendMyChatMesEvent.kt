package com.evrobex.jqlive.model

/**
 * 聊天聊天事件
 */

data class SendMyChatMesEvent(
    val roomId:String?,
    val text:String
)
