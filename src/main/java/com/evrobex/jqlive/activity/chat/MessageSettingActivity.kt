/*
 * Lets the user toggle two chat preferences, message notification and message interception, and
 * open a dialog to set a chat password. The switches first show ChatImManager's local values. They
 * are then updated from the chatsetting/get response, which is written back into ChatImManager.
 * Change listeners are attached only after that refresh. Each change stores the new value locally
 * and sends both current switch states through NetworkApi.setChatSetting.
 */
package com.evrobex.jqlive.activity.chat

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.foalser.info.bd.R
import com.evrobex.jqlive.dialog.SetChatPasswordDialog
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.ChatSettingResult
import app.res.ViewIds
import app.callback.BaseActivity
import app.net.ChatImManager
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ToastUtils

class MessageSettingActivity : BaseActivity() {

    /**
     * Kept so that a second tap on the password icon dismisses the earlier dialog before a new one
     * is shown.
     */
    private var passwordDialog: SetChatPasswordDialog? = null

    override fun loadData() {
        // Local values fill the switches before the server answers; no listeners exist yet, so
        // this sends nothing.
        findViewById<SwitchCompat>(ViewIds.switchCloseNote)?.isChecked = ChatImManager.isMessageNotify()
        findViewById<SwitchCompat>(ViewIds.switchBlock)?.isChecked = ChatImManager.isMessageInterception()
        NetworkApi.getRequest(
            this,
            "live-api" + "/v2.0.0/chatsetting/get",
            null,
            object : ResultCallback<ChatSettingResult>(ChatSettingResult::class.java) {
                override fun onSuccess(result: ChatSettingResult) {
                    result.data?.let {
                        // A null field counts as enabled for notifications (anything but false)
                        // but disabled for interception (only true), so a missing value keeps
                        // notifications on and blocking off.
                        ChatImManager.setMessageNotify(it.enableMessageNotify != false)
                        ChatImManager.setMessageInterception(it.enableMessageInterception == true)
                        findViewById<SwitchCompat>(ViewIds.switchCloseNote)?.isChecked =
                            ChatImManager.isMessageNotify()
                        findViewById<SwitchCompat>(ViewIds.switchBlock)?.isChecked =
                            ChatImManager.isMessageInterception()
                        // Listeners are attached after the programmatic isChecked updates above,
                        // so those updates do not echo back to the server.
                        findViewById<SwitchCompat>(ViewIds.switchCloseNote)?.setOnCheckedChangeListener { buttonView, isChecked ->
                            ChatImManager.setMessageNotify(
                                findViewById<SwitchCompat>(ViewIds.switchCloseNote)?.isChecked != false
                            )
                            // Both flags are always sent together, each read from its switch; a
                            // missing switch view is sent as false.
                            NetworkApi.setChatSetting(
                                this@MessageSettingActivity,
                                findViewById<SwitchCompat>(ViewIds.switchBlock)?.isChecked == true,
                                findViewById<SwitchCompat>(ViewIds.switchCloseNote)?.isChecked == true,
                                object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                    override fun onSuccess(result: BaseResult) {}
                                    override fun showError(errNo: Int?, errMsg: String?) {
                                        ToastUtils.showToastRes(R.string.message_private_failed)
                                    }
                                })
                        }

                        // Mirrors the notification listener, except that a missing view stores
                        // interception as false, where notification would default to true.
                        findViewById<SwitchCompat>(ViewIds.switchBlock)?.setOnCheckedChangeListener { buttonView, isChecked ->
                            ChatImManager.setMessageInterception(
                                findViewById<SwitchCompat>(ViewIds.switchBlock)?.isChecked == true
                            )
                            NetworkApi.setChatSetting(
                                this@MessageSettingActivity,
                                findViewById<SwitchCompat>(ViewIds.switchBlock)?.isChecked == true,
                                findViewById<SwitchCompat>(ViewIds.switchCloseNote)?.isChecked == true,
                                object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                    override fun onSuccess(result: BaseResult) {}
                                    override fun showError(errNo: Int?, errMsg: String?) {
                                        ToastUtils.showToastRes(R.string.message_private_failed)
                                    }
                                })
                        }
                    }
                }
            })
    }

    /**
     * Only sets the layout; initView and loadData look up views by id, so they depend on this
     * layout being in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_setting)
    }

    override fun initView() {
        findViewById<ImageView>(ViewIds.ivMessageSetPassword)?.setOnClickListener {
            passwordDialog?.dismiss()
            passwordDialog = SetChatPasswordDialog(this).apply {
                show()
            }
        }
    }

}
