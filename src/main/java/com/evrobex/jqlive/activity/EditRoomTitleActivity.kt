/*
 * Shows a room-title editing screen built on the nickname layout. initView relabels the header and
 * wires the save and clear buttons, and onClick handles those two taps.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.res.ViewIds
import app.callback.BaseActivity
import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.SettingBackgroundView

class EditRoomTitleActivity : BaseActivity(), View.OnClickListener {

    override fun initView() {
        // The header text is the only change this screen makes to the shared nickname layout, so
        // the layout reads as a room-title screen.
        findViewById<SettingBackgroundView?>(ViewIds.sbvTitleView)?.setTitle(getString(R.string.anchor_room_title))
        val tvSave = findViewById<TextView?>(ViewIds.tvSave)
        tvSave?.setOnClickListener(this)

        val ivDeleteInput = findViewById<ImageView?>(ViewIds.ivDeleteInput)
        ivDeleteInput?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.tvSave) {

        } else if (id == R.id.ivDeleteInput) {
            // The input is found by the nickname field's id because onCreate inflates
            // activity_edit_nickname.
            val acetNickName = findViewById<AppCompatEditText?>(ViewIds.acetNickName)
            acetNickName?.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_nickname)
    }
}
