/*
 * Pairs an optional full expert user info with an optional full recommendation.
 */
package com.evrobex.jqlive.model

data class FactInfoBean(val userInfo: ExpertFullUserInfoBean?, val recommend: ExpertFullRecommendBean?)
