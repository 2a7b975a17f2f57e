/*
 * Mutable, serializable, open holder of nullable expert profile fields, each starting as null.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

open class ExpertUserInfoBean : Serializable {
    var uid: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var nowWin: Int? = null
    var weekWinrate: Int? = null
    var tenResult: List<Int>? = null
    var followed: Int? = null

}
