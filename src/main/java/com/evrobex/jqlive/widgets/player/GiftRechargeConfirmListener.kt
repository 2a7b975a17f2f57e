/*
 * Full screen is left first and the recharge screen then opened from the player's context; without
 * a context only the screen change happens.
 */
package com.evrobex.jqlive.widgets.player

import android.content.Intent
import com.evrobex.jqlive.activity.RechargeActivity
import com.evrobex.jqlive.dialog.ConfirmDialog

/**
 * "Not enough diamonds" answered with yes: like the gift panel's recharge button, full screen is
 * left and the recharge screen opens.
 */
class GiftRechargeConfirmListener(private val player: JqPlayer) : ConfirmDialog.ConfirmListener {
    override fun onConfirm() {
        player.gotoNormalScreen()
        player.context?.let { it.startActivity(Intent(it, RechargeActivity::class.java)) }
    }
}
