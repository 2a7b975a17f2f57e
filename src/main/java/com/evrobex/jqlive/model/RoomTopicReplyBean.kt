package com.evrobex.jqlive.model

import java.io.Serializable

/**
 * 话题回复列表bean
 *
 */
data class RoomTopicReplyBean(
    val agreeCount: Int?,   //点赞次数
    val content: String?,   //回复的内容
    var isAgree: Int?,  //是否已点赞
    val nickname: String?,  //用户昵称
    val replyDate: Long?,   //回复时间
    val replyId: Long?,   //回复ID
    val uid: String?,   //用户ID
    val userImg: String?    //用户图像
) : Serializable
