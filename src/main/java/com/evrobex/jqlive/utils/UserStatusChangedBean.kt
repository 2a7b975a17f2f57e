/*
 * Integer status plus a userId typed Long here, not String as elsewhere.
 */
package com.evrobex.jqlive.utils

/**
 * 用户状态变化广播
 */
class UserStatusChangedBean : BaseCustemMsgBean() {
    var status:Int? = null
    var userId:Long? = null
}
