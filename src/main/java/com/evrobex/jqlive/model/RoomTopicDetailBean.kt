/*
 * Holds a topic's nullable detail fields, including its image list, and is Java Serializable.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

data class RoomTopicDetailBean(
    val agreeCount: Int?,
    val content: String?,
    val deployDate: Long?,
    val images: List<String>?,
    val isAgree: Int?,
    val nickname: String?,
    val tid: Long?,
    val title: String?,
    val userImg: String?
) :Serializable
