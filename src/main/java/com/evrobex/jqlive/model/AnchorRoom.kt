/*
 * Holds a nullable room id, user image, match id and status.
 */
package com.evrobex.jqlive.model

data class AnchorRoom(
    val room_id: String?,
    val user_img: String?,
    val matchId:String?,
    val status:Int?
)
