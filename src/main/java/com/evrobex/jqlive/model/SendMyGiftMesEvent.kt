package com.evrobex.jqlive.model

/**
 * 聊天礼物事件
 */

data class SendMyGiftMesEvent(
    val gift:ExGiftBean
)
