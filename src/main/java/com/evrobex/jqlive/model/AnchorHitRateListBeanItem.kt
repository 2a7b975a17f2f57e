/*
 * Nullable string record; generated equals, hashCode and copy use only these constructor fields,
 * never state inherited from ExpertRecommendBean.
 */
package com.evrobex.jqlive.model

data class AnchorHitRateListBeanItem(
    val matchId: String?,
    val remark: String?,

    val handcp: String?,
    val score: String?,//比分
    var choseSideStr: String?,
    var isShow: String?,
    var roomId: String?,
    var homeLogo: String?,
    var awayLogo: String?,
    var roomStatus: String?,
): ExpertRecommendBean()
