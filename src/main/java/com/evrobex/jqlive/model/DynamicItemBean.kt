/*
 * Holds one feed item; only content, images and visiable are var, so they can change after
 * construction.
 */
package com.evrobex.jqlive.model

data class DynamicItemBean(
    var  content: String?,
    val createdTime: Int,
    val id: Long,
    var images: List<String>?,
    val needJumpDetail:Boolean?,
    val remark:String?,
    val replyCount:String?,
    val title:String?,
    val viewCategory:Int,
    val viewCategoryValue:String?,
    var visiable:Boolean
)
