/*
 * Extends BaseResult with a nullable OddsBean data field, null by default.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

class BkOddsResultBean (
    var data: OddsBean?=null
):BaseResult() {
}
