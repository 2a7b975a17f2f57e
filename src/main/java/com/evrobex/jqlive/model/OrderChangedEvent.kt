/*
 * Event object carrying the nullable matchId of a changed order.
 */
package com.evrobex.jqlive.model

data class OrderChangedEvent(val matchId: Long?)
