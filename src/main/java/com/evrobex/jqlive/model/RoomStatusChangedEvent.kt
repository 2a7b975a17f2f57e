/*
 * Wraps a RoomStatusChangedBean in an immutable event object that holds nothing else.
 */
package com.evrobex.jqlive.model

import com.evrobex.jqlive.utils.RoomStatusChangedBean

data class RoomStatusChangedEvent(
    val bean: RoomStatusChangedBean
)
