package com.evrobex.jqlive.model

/**
 * Every field is nullable, so callers must handle any of them being absent.
 */
data class Information(
    val avatar: String?,       // 头像
    val checkType: Int?,       // 审核类型
    val content: String?,      // 内容
    val createdAt: Long?,      // 创建时间
    val image: String?,        // 图片
    val label: String?,        // 标签
    val nickname: String?,     // 昵称
    val roomId: Int?,          // 房间ID
    val title: String?,        // 标题
    val type: Int?,            // 类型
    val uid: String?,          // 用户ID
    val weekWinrate: String?   // 本周胜率
)
