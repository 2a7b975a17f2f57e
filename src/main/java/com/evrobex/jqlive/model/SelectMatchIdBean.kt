package com.evrobex.jqlive.model

/**
 * Description:足球赛程筛选
 */
data class SelectMatchIdBean (
    val type:Int,
    val date:String?,
    val selectMatchID:ArrayList<String>
)
