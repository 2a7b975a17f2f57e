package com.evrobex.jqlive.activity.chat

import android.os.Bundle
import com.foalser.info.bd.R
import com.tencent.qcloud.tuikit.tuiconversation.ui.page.TUIConversationFragment
import e.b.k.h_2
import e.o.d.d0

class ChatListActivity : h_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_list)
        // A new TUIConversationFragment is created on each onCreate and placed into flChatList.
        val transaction: d0 = e.o.d.a(supportFragmentManager)
        transaction.apply {
            k(R.id.flChatList, TUIConversationFragment())
        }.d()
    }

}
