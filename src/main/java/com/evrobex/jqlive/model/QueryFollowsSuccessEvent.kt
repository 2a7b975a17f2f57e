/*
 * Holds a nullable integer count, passed around as an event object.
 */
package com.evrobex.jqlive.model

data class QueryFollowsSuccessEvent(
    val count: Int?
)
