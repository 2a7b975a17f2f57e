/*
 * Adds a member-info chat message for a group member, built from the member's id, nickname and
 * avatar plus the given level.
 */
package app.home

import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.evrobex.jqlive.model.ChatBean

class GroupMemberChatAction(
   private val chat: LiveChatFragment,
   private val info: V2TIMGroupMemberInfo
) : (Int) -> Unit {
   override operator fun invoke(level: Int) {
      val userId = this.info.getUserID()
      val nickName = this.info.getNickName()
      val faceUrl = this.info.getFaceUrl()
      // No message text is given, and the type is fixed at 3.
      val message = ChatBean(userId, nickName, faceUrl, level, null, 3)
      this.chat.addChatMessage(message, !this.chat.chatNotAtBottom)
   }
}
