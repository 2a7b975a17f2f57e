/*
 * Holds one dynamic detail record with every field nullable; content, images and visiable are var,
 * so holders can change them after construction while the other fields stay fixed.
 */
package com.evrobex.jqlive.model

data class AnchorDynamicDetailBean(
    val avatar: String?,
    var content: String?,
    val createdTime: Long?,
    val id: Long?,
    var images: List<String>?,
    val needJumpDetail: Boolean?,
    val nickName: String?,
    val replyCount: String?,
    val roomId: Long?,
    val title: String?,
    val userId: Long?,
    val remark: String?,
    val viewCategoryValue: String?,
    val viewCategory: Int?,
    var visiable: Boolean?
)
