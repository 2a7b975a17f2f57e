/*
 * Records the current chat's uid in ChatImManager's ban map, with the current time formatted by
 * its dateFormat as the value. The map is then saved as JSON to the current user's MMKV store, but
 * only when the user is logged in. The dialog's ban callback runs afterwards, even when getBanMap
 * returns null and nothing is stored.
 */
package app.dialog

import app.net.AccountManager
import app.net.ChatImManager
import app.net.MmkvStore
import com.alibaba.fastjson.JSON
import com.evrobex.jqlive.dialog.ConfirmDialog

class BlockConfirmListener(private val dialog: ReportDialog) : ConfirmDialog.ConfirmListener {

    override fun onConfirm() {
        // 获取当前聊天UID
        val chatUid = dialog.chatBean.uid


        val originalMap = ChatImManager.getBanMap()
        if (originalMap != null) {
            // 更新本地内存中的ban列表（UID和禁言开始时间）
            val timeStr = ChatImManager.dateFormat.format(System.currentTimeMillis())
            // put replaces any earlier entry for this uid, so blocking the same user again
            // refreshes the stored start time.
            originalMap.put(chatUid, timeStr)

            // 持久化到本地存储（仅当禁言Map初始化且用户已登录时执行）
            if (ChatImManager.banMap != null) {
                val userSession = AccountManager.UserSession.getInstance()
                if (userSession.isLoggedIn()) {
                    // The whole banMap is written under banMapKey, replacing the previously stored
                    // value for that key.
                    MmkvStore.getCurrentUserStore().encode(
                        ChatImManager.banMapKey,
                        JSON.toJSONString(ChatImManager.banMap)
                    )
                }
            }
        }

        // 执行禁言回调（如果存在）
        dialog.onBanListener.invoke(dialog.chatBean.uid)

    }
}
