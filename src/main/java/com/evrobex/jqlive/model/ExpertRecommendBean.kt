/*
 * Mutable, Java-serializable holder of nullable fields for one expert recommendation. Every field
 * starts as null until it is set, and the class is open so subclasses can add more fields.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

open class ExpertRecommendBean : Serializable {
    var _id: String? = null
    var createTime: Long? = null
    var checkType: Int? = null

    var gtime: Long? = null
    var matchType: Int? = null
    var title: String? = null
    var playTypeStr: String? = null
    var result: Int? = null
    var money: Int? = null
    var league: String? = null
    var homeName: String? = null
    var awayName: String? = null


}
