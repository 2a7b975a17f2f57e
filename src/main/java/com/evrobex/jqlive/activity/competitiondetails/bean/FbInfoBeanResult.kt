/*
 * Extends BaseResult with a nullable BallInfoBean data field, null by default.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

class FbInfoBeanResult (
    var data: BallInfoBean?=null
):BaseResult() {
}
