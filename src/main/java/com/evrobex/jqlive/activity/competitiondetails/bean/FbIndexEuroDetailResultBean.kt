/*
 * Extends BaseResult with a nullable IndexEuroDetailBean data field, null by default.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

class FbIndexEuroDetailResultBean (
    var data: IndexEuroDetailBean?=null
):BaseResult() {
}
