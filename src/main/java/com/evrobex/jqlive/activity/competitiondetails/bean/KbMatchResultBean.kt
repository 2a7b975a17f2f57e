/*
 * Pairs BaseResult with one nullable BkMatchBean in data, which is null by default.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import com.evrobex.jqlive.model.BaseResult

class KbMatchResultBean (var data: BkMatchBean? = null) : BaseResult()
