/*
 * Custom message with a room id and Long start and end times.
 */
package com.evrobex.jqlive.utils

/**
 * 房间抽奖开始 广播
 */
class RoomSweepstakesStartBean : BaseCustemMsgBean() {
    var roomId:Long? = null
    var startTime:Long? = null
    var endTime:Long? = null
}
