/*
 * Custom message carrying nullable home and away support counts.
 */
package com.evrobex.jqlive.utils

/**
 * 支持人数发生变化 广播
 */
class TeamSupportChanged : BaseCustemMsgBean() {
    var homeSupportNum:Int? = null
    var awaySupportNum:Int? = null
}
