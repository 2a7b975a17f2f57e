/*
 * Wraps a nullable list of MatchScoreBean items as an event object.
 */
package com.evrobex.jqlive.model

data class QueryScoresSuccessEvent(
        val list: List<MatchScoreBean>?
)
