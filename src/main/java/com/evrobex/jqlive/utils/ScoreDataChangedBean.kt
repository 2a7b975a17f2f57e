/*
 * Custom message wrapping one ScoreDataBean, which stays null when absent.
 */
package com.evrobex.jqlive.utils

/**
 * 比赛数据变化 广播
 */
class ScoreDataChangedBean : BaseCustemMsgBean() {
    var data:ScoreDataBean? = null
}
