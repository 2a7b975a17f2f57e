/*
 * Serializable holder of four nullable strings, with no custom serialization logic.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import java.io.Serializable

data class Odd(
	val away: String?,
    val change_time: String?,
    val handcp: String?,
	val home: String?
) : Serializable
