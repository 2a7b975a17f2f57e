package com.evrobex.jqlive.model

/**
 * 赛程->直播回表/视频回放对象
 *
 */
class ScheduleLiveResult(
    val data: ArrayList<ScheduleLiveBean>?
) : BaseResult()
