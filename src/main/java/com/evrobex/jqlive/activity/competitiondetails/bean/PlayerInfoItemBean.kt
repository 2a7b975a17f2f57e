package com.evrobex.jqlive.activity.competitiondetails.bean

//region 数据层
data class PlayerInfoItemBean(
        val name: String,
        val score: String
)
//endregion
