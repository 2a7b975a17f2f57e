/*
 * Serializable pair of a nullable company id and a nullable company name.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import java.io.Serializable

data class Company(
        val company_id: String?,
        val company_name: String?
): Serializable
