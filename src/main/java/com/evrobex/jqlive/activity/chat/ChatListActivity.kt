/*
 * Shows the chat conversation list by placing a TUIConversationFragment into the flChatList
 * container. The replace runs on every onCreate, so a recreated activity also gets a new fragment
 * instance.
 */
package com.evrobex.jqlive.activity.chat

import android.os.Bundle
import com.foalser.info.bd.R
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

class ChatListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.apply {
            replace(R.id.flChatList, TUIConversationFragment())
        }.commit()
    }

}
