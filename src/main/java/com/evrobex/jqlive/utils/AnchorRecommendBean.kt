/*
 * Custom message carrying one nullable string payload in data.
 */
package com.evrobex.jqlive.utils

/**
 * 主播推荐
 */
class AnchorRecommendBean : BaseCustemMsgBean() {
    var data:String? = null
}
