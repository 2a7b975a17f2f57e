/*
 * Custom message with user and room ids, integer status and Long end time.
 */
package com.evrobex.jqlive.utils

/**
 * 用户禁言状态 广播
 */
class UserForbiddenStatusBean : BaseCustemMsgBean() {
    var userId:String? = null
    var roomId:Long? = null
    //禁言状态
    var status:Int? = null
    var  forbiddenEndTime:Long? = null
}
