/*
 * Custom message carrying a room id, a nickname and a prize name.
 */
package com.evrobex.jqlive.utils

/**
 * 房间抽奖 广播
 */
class RoomSweepstakesBean : BaseCustemMsgBean() {
    var roomId:Long? = null
    var nickname:String? = null
    var prizeName:String? = null
}
