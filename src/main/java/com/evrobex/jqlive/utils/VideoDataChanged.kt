/*
 * Open custom message with two Long ids and a name and image string for each side.
 */
package com.evrobex.jqlive.utils

/**
 * 比赛数据改变 广播
 */
open class VideoDataChanged : BaseCustemMsgBean() {
    var id:Long? = null
    var matchId:Long? = null
    var aname:String? = null
    var bname:String? = null
    var aimg:String? = null
    var bimg:String? = null
}
