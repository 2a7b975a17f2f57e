/*
 * Custom message with the sender's nickname, image, uid and level, the gift id and count, and the
 * room id.
 */
package com.evrobex.jqlive.utils

/**
 * 用户赠送礼物广播
 */
class userGiftGivingBean : BaseCustemMsgBean() {
    var nickname:String? = null
    var userImg:String? = null
    var giftId:Long? = null
    var roomId:Long? = null
    var uid:String? = null
    var giftNum:Int? = null
    var userLevel:Int? = null
}
