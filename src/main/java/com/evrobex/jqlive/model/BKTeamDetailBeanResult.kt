package com.evrobex.jqlive.model

/**
 * Adds a nullable team detail to the BaseResult fields.
 */
class BKTeamDetailBeanResult(val data: BKTeamDetailBean?) : BaseResult()
