package com.evrobex.jqlive.model

/**
 * 话题回复
 *
 */
class RoomTopicReplyResult(
    val data: PagesBean<RoomTopicReplyBean>
) : BaseResult()
