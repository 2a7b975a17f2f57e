/*
 * Runs a PIN-style dialog that sets, changes or verifies a chat password through one edit field.
 * The mode value picks the current step. showStep draws that step's title and prompt, clears the
 * field and records the mode. The edit-complete listener branches on mode, keeps plaintext in
 * firstEntry and oldPassword between steps, and sends MD5 hashes to the server. Callers set mode
 * through showAtStep before the dialog first shows, because onCreate reads it; mode 0 lets the
 * server's reply choose between setting (step 1) and changing (step 3).
 */
package com.evrobex.jqlive.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import app.net.ChatImManager
import app.net.Md5Hasher
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.view.ZEditText

/**
 * Uses the inputDialog style; every view lookup is null-tolerant, so a layout without an id skips
 * that update instead of crashing.
 */
class SetChatPasswordDialog(mCxt: Context) : Dialog(mCxt, R.style.inputDialog) {

    /**
     * Plaintext of the first entry in steps 1 and 4, kept until the confirm step (2 or 5) compares
     * the retyped text with it.
     */
    var firstEntry: String = ""
    /**
     * Plaintext of the old password, stored only after the server accepts it in step 3; step 4
     * rejects a new password equal to it and step 5 sends its hash.
     */
    var oldPassword: String = ""
    /**
     * Written only by showStep and showAtStep; server callbacks read it when the reply arrives,
     * not when the request was sent.
     */
    var mode: Int = 0 // 0: check needed, 1: initial set, 2: confirm initial set, 3: change old, 4: change new, 5: confirm new, 6: verify only

    /**
     * Called only in mode 6, after the server accepts the password and the dialog is dismissed.
     */
    var successListener: OnSuccessListener? = null

    interface OnSuccessListener {
        fun onSuccess()
    }

    /**
     * Sets mode before super.show() so that onCreate, which runs on the first show, draws this
     * step.
     */
    fun showAtStep(step: Int) {
        mode = step
        super.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_set_chat_password_dialog)
        
        // Focus is requested at creation so the first keystrokes go into the field.
        findViewById<ZEditText>(ViewIds.etKey)?.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            requestFocus()
            setPassword(true)
        }
        
        // For mode 0 no showStep branch matches, so the views keep their layout text until
        // initData's reply picks step 1 or 3.
        showStep(mode)
        
        // Completed input in mode 0 or any unknown mode falls through every branch and is ignored.
        findViewById<ZEditText>(ViewIds.etKey)?.setOnEditCompleteListener(object : ZEditText.OnEditCompleteListener {
            override fun onComplete(text: String) {
                when (mode) {
                    1 -> { // First entry
                        firstEntry = text
                        showStep(2)
                    }
                    2 -> { // Confirm first entry
                        // On a mismatch the dialog stays in step 2 with firstEntry kept, so only
                        // the confirmation needs retyping.
                        if (firstEntry != text) {
                            findViewById<ZEditText>(ViewIds.etKey)?.clearText()
                            showError(R.string.message_set_input_different)
                        } else {
                            // The initial set passes null where step 5 passes the old password's
                            // hash.
                            val hash = Md5Hasher.hashPassword(text, null)
                            NetworkApi.setChatPassword(context, null, hash, object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                override fun showError(code: Int?, msg: String?) {
                                    super.showError(code, msg)
                                    this@SetChatPasswordDialog.showError(R.string.message_set_failed)
                                }
                                override fun onSuccess(response: BaseResult) {
                                    ToastUtils.showToastRes(R.string.message_set_successful)
                                    this@SetChatPasswordDialog.dismiss()
                                    // Both set and change paths end by dismissing and setting
                                    // ChatImManager.directChatEnabled to false.
                                    ChatImManager.directChatEnabled = false
                                }
                            })
                        }
                    }
                    3, 6 -> { // Verify old/any
                        // The server answers with a StringDataResult whose data is the text "true"
                        // when the hash matches.
                        val checkUrl = "live-api" + "/v2.0.0/chatsetting/comparePassword"
                        val md5Hash = Md5Hasher.hashPassword(text, null)
                        val params = LinkedHashMap<String, String>().apply { put("password", md5Hash) }
                        NetworkApi.getRequest(context, checkUrl, params, object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
                            override fun onSuccess(response: StringDataResult) {
                                if (response.data == "true") {
                                    // Steps 3 and 6 share the check; mode decides whether a match
                                    // moves on to step 4 or ends the dialog with the success
                                    // callback.
                                    if (mode == 3) {
                                        oldPassword = text
                                        showStep(4)
                                    } else if (mode == 6) {
                                        this@SetChatPasswordDialog.dismiss()
                                        successListener?.onSuccess()
                                    }
                                } else {
                                    // Any data other than "true", null included, counts as a wrong
                                    // password, the same as a network error below.
                                    findViewById<ZEditText>(ViewIds.etKey)?.clearText()
                                    this@SetChatPasswordDialog.showError(R.string.message_set_password_error)
                                }
                            }
                            override fun showError(code: Int?, msg: String?) {
                                super.showError(code, msg)
                                findViewById<ZEditText>(ViewIds.etKey)?.clearText()
                                this@SetChatPasswordDialog.showError(R.string.message_set_password_error)
                            }
                        })
                    }
                    4 -> { // Enter new
                        // Plaintext comparison: for example, old "1234" and new "1234" are
                        // rejected and the dialog stays in step 4.
                        if (text == oldPassword) {
                            findViewById<ZEditText>(ViewIds.etKey)?.clearText()
                            showError(R.string.message_set_must_different)
                        } else {
                            firstEntry = text
                            showStep(5)
                        }
                    }
                    5 -> { // Confirm new
                        if (firstEntry != text) {
                            findViewById<ZEditText>(ViewIds.etKey)?.clearText()
                            showError(R.string.message_set_input_different)
                        } else {
                            // Both the old and new passwords are hashed here; oldPassword comes
                            // from step 3.
                            NetworkApi.setChatPassword(context, Md5Hasher.hashPassword(oldPassword, null), Md5Hasher.hashPassword(text, null), object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                override fun showError(code: Int?, msg: String?) {
                                    super.showError(code, msg)
                                    this@SetChatPasswordDialog.showError(R.string.message_set_failed)
                                }
                                override fun onSuccess(response: BaseResult) {
                                    ToastUtils.showToastRes(R.string.message_set_successful)
                                    this@SetChatPasswordDialog.dismiss()
                                    ChatImManager.directChatEnabled = false
                                }
                            })
                        }
                    }
                }
            }
        })

        // Any edit hides the error line and shows the prompt again, so an error stays visible only
        // until the next keystroke.
        findViewById<ZEditText>(ViewIds.etKey)?.setOnEditTextChangeListener(object : ZEditText.OnEditTextChangeListener {
            override fun onTextChanged(str: String) {
                findViewById<TextView>(ViewIds.tvContext)?.visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.tvReport)?.visibility = View.GONE
            }
        })

        initData()
    }
    
    /**
     * Does nothing unless the dialog opened in mode 0; explicit steps from showAtStep skip this
     * server query.
     */
    private fun initData() {
        if (mode == 0) {
            // Ask the server whether a chat password already exists to pick set or change mode
            NetworkApi.hasInitializedPassword(context, object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
                override fun onSuccess(response: StringDataResult) {
                    // "true" means a password already exists, so the change flow starts at step 3;
                    // any other value starts the set flow at step 1.
                    if (response.data == "true") {
                        showStep(3)
                    } else {
                        showStep(1)
                    }
                }
            })
        }
    }

    /**
     * Every known step clears the field so text from the last step can't carry over; an unknown
     * step changes no views but is still stored in mode.
     */
    fun showStep(step: Int) {
        when (step) {
            1 -> {
                findViewById<TextView>(ViewIds.ivTitle)?.text = context.resources.getString(R.string.message_set_password)
                showPrompt(R.string.message_set_input_password)
                findViewById<ZEditText>(ViewIds.etKey)?.clearText()
            }
            2 -> {
                findViewById<TextView>(ViewIds.ivTitle)?.text = context.resources.getString(R.string.message_set_password)
                showPrompt(R.string.message_set_input_again)
                findViewById<ZEditText>(ViewIds.etKey)?.clearText()
            }
            3 -> {
                findViewById<TextView>(ViewIds.ivTitle)?.text = context.resources.getString(R.string.message_change_password)
                showPrompt(R.string.message_set_old_password)
                findViewById<ZEditText>(ViewIds.etKey)?.clearText()
            }
            4 -> {
                findViewById<TextView>(ViewIds.ivTitle)?.text = context.resources.getString(R.string.message_set_new_password)
                showPrompt(R.string.message_set_input_password)
                findViewById<ZEditText>(ViewIds.etKey)?.clearText()
            }
            5 -> {
                findViewById<TextView>(ViewIds.ivTitle)?.text = context.resources.getString(R.string.message_set_new_password)
                showPrompt(R.string.message_set_input_again)
                findViewById<ZEditText>(ViewIds.etKey)?.clearText()
            }
            6 -> {
                findViewById<TextView>(ViewIds.ivTitle)?.text = context.resources.getString(R.string.message_verify_password)
                showPrompt(R.string.message_set_input_password)
                findViewById<ZEditText>(ViewIds.etKey)?.clearText()
            }
        }
        // Assigned after the views update, so showStep(0) just returns the dialog to mode 0 and
        // leaves the screen unchanged.
        mode = step
    }

    /**
     * showPrompt and showError switch between tvContext and tvReport so only one of them is
     * visible at a time.
     */
    fun showPrompt(msgId: Int) {
        findViewById<TextView>(ViewIds.tvContext)?.text = context.resources.getString(msgId)
        findViewById<TextView>(ViewIds.tvContext)?.visibility = View.VISIBLE
        findViewById<TextView>(ViewIds.tvReport)?.visibility = View.GONE
    }

    private fun showError(msgId: Int) {
        findViewById<TextView>(ViewIds.tvReport)?.text = context.resources.getString(msgId)
        findViewById<TextView>(ViewIds.tvContext)?.visibility = View.GONE
        findViewById<TextView>(ViewIds.tvReport)?.visibility = View.VISIBLE
    }
}
