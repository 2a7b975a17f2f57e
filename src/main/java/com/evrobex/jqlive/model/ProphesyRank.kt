/*
 * Holds one ProphesyRank entry: uid, nickname, avatar and ponitIncome, each a nullable string.
 */
package com.evrobex.jqlive.model

data class ProphesyRank(
    val avatar: String?,
    val nickname: String?,
    val ponitIncome: String?,
    val uid: String?
)
