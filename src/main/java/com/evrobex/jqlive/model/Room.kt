/*
 * Groups a room id, a user image and a match id, all as nullable strings.
 */
package com.evrobex.jqlive.model

data class Room(val room_id: String?, val user_img: String?, val matchId: String?)
