/*
 * Extends BaseResult with a nullable page of ExpertRecommendBean items.
 */
package com.evrobex.jqlive.model

data class ExpertHistoryFactResult(
    val data: ScorePagesBean<ExpertRecommendBean>?
) : BaseResult()
