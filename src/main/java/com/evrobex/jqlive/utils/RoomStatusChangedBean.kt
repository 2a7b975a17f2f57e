/*
 * Custom message pairing a room id with an integer status code.
 */
package com.evrobex.jqlive.utils

/**
 * 房间状态改变 广播
 */
class RoomStatusChangedBean : BaseCustemMsgBean() {
    var roomId:Long? = null
    var status:Int? = null
}
