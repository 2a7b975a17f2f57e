/*
 * Confirms a dialog by opening the chat input popup, then showing the chat's bet dialog if one
 * exists.
 */
package app.home

import com.evrobex.jqlive.dialog.ConfirmDialog

class BuyConfirmListener(
   private val chat: LiveChatFragment
) : ConfirmDialog.ConfirmListener {
   override fun onConfirm() {
      this@BuyConfirmListener.chat.showChatInputPopup {
         this@BuyConfirmListener.chat.betDialog?.show()
      }
   }
}
