/*
 * Confirm listener that holds the chat page and the recommend item the dialog was opened for.
 */
package app.home

import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem

/**
 * Confirms "follow to unlock": follows the anchor, and FollowAnchorCallback then checks the
 * recommend (item) again, which now unlocks it.
 */
class FollowToUnlockListener(
   private val chat: LiveChatFragment,
   private val item: AnchorHitRateListBeanItem
) : ConfirmDialog.OnConfirmListener {
   override fun onConfirm() {
      // The anchor id is passed as text through toString, whatever the type of _id is.
      this.chat.followAnchor(this.item._id.toString())
   }
}
