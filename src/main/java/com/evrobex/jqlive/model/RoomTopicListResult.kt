package com.evrobex.jqlive.model

/**
 * 话题列表
 *
 */
class RoomTopicListResult(
    val data: List<RoomTopicBean>?,
) : BaseResult()
