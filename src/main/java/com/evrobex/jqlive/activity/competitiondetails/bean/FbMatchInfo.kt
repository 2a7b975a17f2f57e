/*
 * Serializable holder of a nullable time value, state code and state text.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import java.io.Serializable

data class FbMatchInfo(
    val gtime: Long?,
    val state: Int?,
    val state_str: String?
) : Serializable
