/*
 * Custom message with a nullable userLevel and a string data payload.
 */
package com.evrobex.jqlive.utils

/**
 * 关注主播 广播
 */
class FollowAnchorBean : BaseCustemMsgBean() {
    var userLevel:Int? = null
    var data:String? = null
}
