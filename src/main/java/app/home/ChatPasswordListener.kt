/*
 * Success listener of the chat-password dialog, tied to the My tab fragment.
 */
package app.home

import android.content.Intent
import com.evrobex.jqlive.activity.chat.ChatListActivity
import com.evrobex.jqlive.dialog.SetChatPasswordDialog

/**
 * Opens the chat list once the chat password has been verified; nothing opens if the My tab has
 * left its activity meanwhile.
 */
class ChatPasswordListener(private val host: MineFragment) : SetChatPasswordDialog.OnSuccessListener {
    override fun onSuccess() {
        // host.context is null once the fragment is detached, and the activity start is then
        // skipped instead of failing.
        val context = host.context ?: return
        context.startActivity(Intent(context, ChatListActivity::class.java))
    }
}
