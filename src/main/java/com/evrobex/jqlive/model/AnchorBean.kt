/*
 * Holds a nickname, avatar, room and user ids, follow count and room status, all nullable.
 */
package com.evrobex.jqlive.model

data class AnchorBean(
    val nickName: String?,
    val avatar: String?,
    val roomId: Long?,
    val userId: Long?,
    val followCount: String?,
    val roomStatus: Int?
)
