/*
 * A serializable chat or reply message that can nest replies of the same type, both as a single
 * firstReply and as a replys list.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

data class AnchorMsgBean(
    val avatar: String?,
    val content: String?,
    val createdTime: Long,
    val firstReply: AnchorMsgBean?,
    val id: Long?,
    val nickName: String?,
    val parentUserName: String?,
    val replyCount: Int?,
    val userLevel: Int?,
    var replys: List<AnchorMsgBean>? = null
) : Serializable {

    /**
     * Every constructor field is printed, so firstReply and each replys entry print recursively
     * through their own toString calls.
     */
    override fun toString(): String {
        return "AnchorMsgBean(avatar=$avatar, content=$content, createdTime=$createdTime, firstReply=$firstReply, id=$id, nickName=$nickName, parentUserName=$parentUserName, replyCount=$replyCount, userLevel=$userLevel, replys=$replys)"
    }

}
