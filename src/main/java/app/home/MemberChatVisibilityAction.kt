/*
 * Adds a group member's text or emoji message to the live chat and updates the back-to-bottom
 * button to match the scroll state.
 */
package app.home

import android.view.View
import android.widget.ImageView
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.evrobex.jqlive.model.ChatBean
import app.net.EmojiCache
import app.res.ViewIds

class MemberChatVisibilityAction(
   private val chat: LiveChatFragment,
   private val info: V2TIMGroupMemberInfo,
   private val content: String
) : (Int) -> Unit {
   override operator fun invoke(level: Int) {
      // Type 5 is used when EmojiCache finds an emoji in the text, otherwise type 1.
      val message = ChatBean(this.info.getUserID(), this.info.getNickName(), this.info.getFaceUrl(), level, this.content, if (EmojiCache.containsEmoji(this.content)) 5 else 1)
      this.chat.addChatMessage(message, !this.chat.chatNotAtBottom)
      // Visibility 8 is GONE and 0 is VISIBLE, so the button is hidden at the bottom and shown
      // otherwise.
      if (!this.chat.chatNotAtBottom) {
         val backToBottom = this.chat.getView()?.findViewById<View>(ViewIds.ivChatBackToBottom) as ImageView?
         if (backToBottom != null) {
            backToBottom.setVisibility(8)
         }
      } else {
         val backToBottom = this.chat.getView()?.findViewById<View>(ViewIds.ivChatBackToBottom) as ImageView?
         if (backToBottom != null) {
            backToBottom.setVisibility(0)
         }
      }

   }
}
