/*
 * Custom message with nickname, user id, title and content strings.
 */
package com.evrobex.jqlive.utils

/**
 * 用户预测 广播
 */
class UserPrediction : BaseCustemMsgBean() {
    var nickName:String? = null
    var userId:String? = null
    var title:String? = null
    var content:String? = null
}
