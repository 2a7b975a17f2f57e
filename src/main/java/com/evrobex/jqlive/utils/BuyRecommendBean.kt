/*
 * Custom message with nullable anchor and user nickname strings.
 */
package com.evrobex.jqlive.utils

/**
 * 购买成功 广播
 */
class BuyRecommendBean : BaseCustemMsgBean() {
    var anchorNickName:String? = null
    var userNickName:String? = null
}
