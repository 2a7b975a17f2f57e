package com.evrobex.jqlive.model

/**
 * 关闭聊天面板
 */
data class CloseChatPanel(val sender:String? = null)
