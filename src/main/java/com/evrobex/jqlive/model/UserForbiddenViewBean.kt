/*
 * Pairs a non-null forbidden flag with an optional time string.
 */
package com.evrobex.jqlive.model

data class UserForbiddenViewBean(
    val isForbidden: Boolean,
    val timeStr: String?
)
