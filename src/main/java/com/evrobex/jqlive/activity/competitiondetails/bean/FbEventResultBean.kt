package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

/**
 * 事件
 */
data class FbEventResultBean(
    var data:FbEventBean?=null
):BaseResult() {
}
