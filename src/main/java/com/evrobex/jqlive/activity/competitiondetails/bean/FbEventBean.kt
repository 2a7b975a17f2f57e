/*
 * Serializable pair of match info and a list whose events may be null.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import java.io.Serializable

data class FbEventBean(
    val matchInfo: FbMatchInfo?,
    val event: List<Event?>?
):Serializable
