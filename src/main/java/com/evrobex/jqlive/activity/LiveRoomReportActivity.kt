/*
 * Shows a report fragment in a container, passing on the room id it got from its launching intent
 * under the same argument key.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import app.callback.BaseActivity
import app.home.RoomReportFragment
import com.foalser.info.bd.R

class LiveRoomReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_room_report)
        val transaction = supportFragmentManager.beginTransaction()
        // A missing extra yields 0, which is forwarded unchanged.
        val roomId = intent.getLongExtra("room_id_param", 0)
        transaction.replace(
            R.id.flLiveRoomReport,
            RoomReportFragment().also {
                it.arguments = Bundle().apply {
                    putLong("room_id_param", roomId)
                }
            })
        // The fragment replacement is scheduled by the commit rather than applied at once.
        transaction.commit()
    }
}
