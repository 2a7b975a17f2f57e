/*
 * Pairs company and odds lists; Java serialization needs Serializable elements.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import java.io.Serializable

data class IndexDetailBean(val company: List<Company>?, val odds: List<Odd>?) : Serializable
