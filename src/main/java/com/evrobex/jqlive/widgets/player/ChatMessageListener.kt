/*
 * Each chat callback hands its content to the player: text messages are checked against the emoji
 * cache before becoming danmaku, and custom messages are parsed, filtered for gifts to this room
 * by someone else, then resolved to a gift and queued on the player's gift list.
 */
package com.evrobex.jqlive.widgets.player

import app.net.AccountManager
import app.net.ChatImManager
import app.net.EmojiCache
import app.net.GiftCache
import app.net.MessageParser
import app.res.ViewIds
import com.evrobex.jqlive.model.ExGiftBean
import com.evrobex.jqlive.utils.userGiftGivingBean
import com.evrobex.jqlive.widgets.GiftListView
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMUserInfo

/**
 * The room's messages while the player is in full screen (it is registered only there): chat
 * lines and emoji become danmaku, and other users' gifts to this room go into the full-screen gift
 * list (own gifts are added by the player when they are sent). The chat list itself is kept by
 * the chat tab.
 */
class ChatMessageListener(private val player: JqPlayer) : ChatImManager.ChatListener {

    override fun onGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, message: String?) {
        if (message.isNullOrEmpty()) {
            return
        }
        // A matching emoji is shown as what findEmoji returns instead of the raw text.
        val emoji = EmojiCache.findEmoji(message)
        if (emoji != null) {
            player.addDanmaku(emoji, false)
        } else {
            player.addDanmaku(message, false)
        }
    }

    override fun onGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, message: String?) {
        // A message that fails to parse is logged and dropped.
        try {
            val bean = MessageParser.parseMessage(message)
            if (bean is userGiftGivingBean) {
                val giftId = bean.giftId ?: return
                // A gift with no room id, or for another room, is ignored.
                if (bean.roomId == null || bean.roomId != player.roomId) {
                    return
                }
                // Without user info the comparison is against null, so only a gift lacking a uid
                // is skipped.
                if (bean.uid == AccountManager.getInstance().getUserInfo()?.uid) {
                    return
                }
                GiftCache.getGiftById(giftId) { gift ->
                    if (gift != null) {
                        // The list is looked up when the gift arrives, so nothing is queued if the
                        // view is gone.
                        player.findViewById<GiftListView?>(ViewIds.glvVerGiftListView)?.enqueueGift(ExGiftBean(bean, gift))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMemberEnter(groupID: String?, memberList: List<V2TIMGroupMemberInfo?>?) {
    }

    override fun onJoinSuccess() {
    }

    override fun onC2CMessage(msgID: String?, sender: V2TIMUserInfo?, customData: String?) {
    }
}
