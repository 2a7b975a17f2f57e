package com.evrobex.jqlive.activity.chat

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.foalser.info.bd.R
import app.live.core.ViewIds
import app.live.core.callback.BaseActivity
import app.home.ChatReportFragment
import e.o.d.d0

class ChatReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_report)
        // With no extra the room id is 0L, and that value is still passed to the fragment.
        val roomId = intent.getLongExtra("ANCHOR_ROOM_ID", 0L)
        val transaction: d0 = e.o.d.a(supportFragmentManager)
        transaction.apply {
            val reportFragment: Fragment = ChatReportFragment()
            val args = Bundle().apply {
                putLong("room_id_param", roomId)
            }
            reportFragment.arguments = args
            k(R.id.flReport, reportFragment)
        }.d()
        // A tap on the background closes the screen; nothing is bound if the layout lacks this
        // view.
        findViewById<RelativeLayout>(ViewIds.rlChatReportBg)?.setOnClickListener {
            finish()
        }
    }

}
