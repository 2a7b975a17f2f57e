/*
 * Turns a received gift into three effects in the live chat: a queued entry in the vertical gift
 * list, an optional full-screen animation event, and a gift line in the chat. A null gift does
 * nothing. The message must be a userGiftGivingBean or the cast throws.
 */
package app.home

import android.text.TextUtils
import android.view.View
import com.evrobex.jqlive.model.ChatBean
import com.evrobex.jqlive.model.ExGiftBean
import com.evrobex.jqlive.model.GiftBean
import com.evrobex.jqlive.model.PlayFullScreenGift
import com.evrobex.jqlive.utils.BaseCustemMsgBean
import com.evrobex.jqlive.utils.userGiftGivingBean
import com.evrobex.jqlive.widgets.GiftListView
import app.res.ViewIds
import org.greenrobot.eventbus.EventBus

class GiftReceivedAction(
   private val message: BaseCustemMsgBean,
   private val chat: LiveChatFragment
) : (GiftBean?) -> Unit {
   override operator fun invoke(it: GiftBean?) {
      if (it != null) {
         val gift = ExGiftBean(this.message as userGiftGivingBean, it)
         val giftListView = this.chat.getView()?.findViewById<View>(ViewIds.glvVerGiftListView) as GiftListView?
         if (giftListView != null) {
            giftListView.enqueueGift(gift)
         }

         // Level 1 gifts and gifts without an animation skip the full-screen effect
         val giftLevel = gift.giftLevel
         // Example: level 2 with a dynamic image plays it; level 1, or an empty dynamic image,
         // does not. A null level counts as not 1.
         if ((giftLevel == null || giftLevel != 1) && !TextUtils.isEmpty(gift.dynamicImg)) {
            EventBus.getDefault().post(PlayFullScreenGift(gift))
         }

         val chatMessage = ChatBean()
         val nickname = gift.nickname
         // The chat line is only added when the gift carries a nickname and a uid.
         if (!TextUtils.isEmpty(nickname) && gift.uid != null) {
            chatMessage.nickname = nickname
            chatMessage.type = 6
            chatMessage.level = gift.userLevel
            chatMessage.giftImg = gift.staticImg
            chatMessage.giftNum = gift.giftNum
            // The second argument is true only when chatNotAtBottom is false.
            this.chat.addChatMessage(chatMessage, !this.chat.chatNotAtBottom)
         }
      }

   }
}
