/*
 * Custom message naming a comment by user id, text, time and sequence, all strings.
 */
package com.evrobex.jqlive.utils

/**
 * 评论撤回 广播
 */
class WithdrawMsgBean : BaseCustemMsgBean() {
    var userId:String? = null
    var text:String? = null
    var msgTime:String? = null
    var msgSeq:String? = null
}
