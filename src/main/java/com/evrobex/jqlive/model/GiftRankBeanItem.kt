/*
 * Holds one rank entry; only uid and userLevel are never null.
 */
package com.evrobex.jqlive.model

data class GiftRankBeanItem(
    val diamonds: String?,
    val nickname: String?,
    val uid: Long,
    val userImg: String?,
    val userLevel: Int
)
