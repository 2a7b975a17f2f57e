/*
 * Extends BaseResult with a nullable AnalysisBean data field, null by default.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

class FbAnalysisResultBean (
    var data: AnalysisBean?=null
):BaseResult() {
}
