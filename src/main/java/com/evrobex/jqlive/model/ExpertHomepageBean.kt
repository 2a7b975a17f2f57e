/*
 * Pairs a non-null user info with a nullable recommendation list.
 */
package com.evrobex.jqlive.model

import java.io.Serializable

data class ExpertHomepageBean(
    val userInfo: ExpertUserInfoBean,
    val recommend: List<ExpertRecommendBean>?
) : Serializable
