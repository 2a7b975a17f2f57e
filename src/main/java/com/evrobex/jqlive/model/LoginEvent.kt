/*
 * Immutable value wrapping one required UserInfoBean; data class equality compares that bean.
 */
package com.evrobex.jqlive.model

data class LoginEvent(

    val userInfoBean: UserInfoBean
)
