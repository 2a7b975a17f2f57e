/*
 * Extends BaseResult with a nullable IndexDetailBean data field, null by default.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

class FbIndexDetailResultBean (
    var data: IndexDetailBean?=null
):BaseResult() {
}
