/*
 * Holds a player's profile fields as nullable strings, even numeric ones like height, weight and
 * salary.
 */
package com.evrobex.jqlive.model

data class PlayerInfo(
        val birthday: String?,
        val height: String?,
        val nameChs: String?,
        val nameEn: String?,
        val number: String?,
        val playerLogo: String?,
        val position: String?,
        val salary: String?,
        val weight: String?
)
