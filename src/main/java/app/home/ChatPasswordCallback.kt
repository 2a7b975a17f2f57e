/*
 * Decides where a chat request leads once the host fragment's password check returns, opening the
 * password dialog at step 6 or going straight to the chat list.
 */
package app.home

import android.content.Intent
import app.net.ResultCallback
import com.evrobex.jqlive.activity.chat.ChatListActivity
import com.evrobex.jqlive.dialog.SetChatPasswordDialog
import com.evrobex.jqlive.model.StringDataResult

class ChatPasswordCallback(
    val host: MineFragment,
    type: Class<StringDataResult>,
) : ResultCallback<StringDataResult>(type) {

    override fun onSuccess(result: StringDataResult) {
        // The match is on the exact string "true", so null, "TRUE" or any other value opens the
        // chat list.
        if (result.data == "true") {
            host.context?.let {
                SetChatPasswordDialog(it).apply {
                    successListener = ChatPasswordListener(host)
                    showAtStep(6)
                }
            }
        } else {
            host.startActivity(Intent(host.context, ChatListActivity::class.java))
        }
    }

    /**
     * Clears the host's pending flag and hides its loading view when the request ends.
     */
    override fun onFinish() {
        host.chatRequestPending = false
        host.hideLoading()
    }
}
