/*
 * A serializable chat peer profile. Holders can change uid and followed in place, because both are
 * var.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

data class ChatUserInfo(
    var uid: Long?,
    val roomId: Long?,
    val anchorName: String?,
    val anchorAvatar: String?,
    val tagCategory: Int?,
    var followed : Boolean?
):Serializable
