/*
 * Data class of nullable uid, value, nickname and avatar, with generated equality and copy.
 */
package com.evrobex.jqlive.model

data class RankBean(val uid: Long?,
                    val value: Int?,
                    val nickname: String?,
                    val avatar: String?)
