/*
 * Groups a nullable list of ScheduleBean entries under a nullable integer date and a name.
 */
package com.evrobex.jqlive.model

data class TeamScheduleBeanItem(
    val date: Int?,
    val lists: List<ScheduleBean>?,
    val name: String?
)
