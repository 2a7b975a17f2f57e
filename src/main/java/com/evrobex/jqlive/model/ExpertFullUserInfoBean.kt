/*
 * Adds a nullable NearMiddleHighBean to the ExpertUserInfoBean it extends.
 */
package com.evrobex.jqlive.model

import androidx.annotation.Keep

@Keep
data class ExpertFullUserInfoBean(
    val nearMiddleHigh: NearMiddleHighBean?
) : ExpertUserInfoBean()
