/*
 * Serializable topic and payload string pair, held as data by ScoreDataChangedBean.
 */
package com.evrobex.jqlive.utils

import java.io.Serializable

/**
 * 数据类型
 */
class ScoreDataBean : Serializable {
    var topic:String? = null
    var payload:String? = null
}
