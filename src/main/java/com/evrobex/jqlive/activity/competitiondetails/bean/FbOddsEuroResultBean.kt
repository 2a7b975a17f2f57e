/*
 * Extends BaseResult with a nullable OddsEuroBean data payload, null by default.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

class FbOddsEuroResultBean(var data: OddsEuroBean? = null) : BaseResult()
