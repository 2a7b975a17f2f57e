/*
 * Wraps a TeamScheduleBean as the data payload of a BaseResult.
 */
package com.evrobex.jqlive.model

class TeamScheduleBeanResult(val data: TeamScheduleBean) : BaseResult()
