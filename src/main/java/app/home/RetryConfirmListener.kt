/*
 * Confirms a dialog by opening the chat input popup with no follow-up action.
 */
package app.home

import com.evrobex.jqlive.dialog.ConfirmDialog

class RetryConfirmListener(
   private val chat: LiveChatFragment
) : ConfirmDialog.ConfirmListener {
   override fun onConfirm() {
      this@RetryConfirmListener.chat.showChatInputPopup(null)
   }
}
