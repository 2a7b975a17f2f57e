/*
 * Same pairing with OddEuro entries; elements must also be Serializable.
 */
package com.evrobex.jqlive.activity.competitiondetails.bean

import java.io.Serializable

data class IndexEuroDetailBean(val company: List<Company>?, val odds: List<OddEuro>?) : Serializable
