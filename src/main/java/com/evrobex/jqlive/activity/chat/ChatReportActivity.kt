/*
 * Hosts ChatReportFragment for one room. The room id arrives as the ANCHOR_ROOM_ID extra and is
 * passed to the fragment as its room_id_param argument. Tapping the background view closes the
 * screen.
 */
package com.evrobex.jqlive.activity.chat

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.foalser.info.bd.R
import app.res.ViewIds
import app.callback.BaseActivity
import app.home.ChatReportFragment
import androidx.fragment.app.FragmentTransaction

class ChatReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_report)
        // Falls back to 0 when the extra is missing, so the fragment then receives room id 0.
        val roomId = intent.getLongExtra("ANCHOR_ROOM_ID", 0L)
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.apply {
            val reportFragment: Fragment = ChatReportFragment()
            val args = Bundle().apply {
                putLong("room_id_param", roomId)
            }
            // Arguments are attached before the transaction commits, so the fragment can read
            // room_id_param once it is created.
            reportFragment.arguments = args
            replace(R.id.flReport, reportFragment)
        }.commit()
        findViewById<RelativeLayout>(ViewIds.rlChatReportBg)?.setOnClickListener {
            finish()
        }
    }

}
