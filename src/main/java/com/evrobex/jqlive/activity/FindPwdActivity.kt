/*
 * Handles the first step of password recovery: the user enters a phone number and a verification
 * code, and Next sends both to the verify endpoint through a FindPwdCallback. The Next button is
 * enabled only when both inputs are long enough, and it is re-checked after every edit to either
 * field. If a later screen returns with requestCode 1 and RESULT_OK, this screen finishes with
 * RESULT_OK as well. A SoftKeyboardObserver is attached to the input panel in onStart and detached
 * in onStop.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.foalser.info.bd.R
import com.loopeer.shadow.ShadowView
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.widgets.NormalEditText
import com.evrobex.jqlive.widgets.VerifyCodeEditText

import app.res.ViewIds
import app.callback.BaseActivity
import app.callback.FindPwdCallback
import app.live.ui.VerifyCodeWatcher
import app.net.NetworkApi
import app.net.SimpleTextWatcher
import app.net.SoftKeyboardObserver

import java.util.HashMap
import java.util.LinkedHashMap

class FindPwdActivity : BaseActivity(), View.OnClickListener {
    /**
     * onActivityResult reacts only to results that carry this code.
     */
    val requestCode: Int = 1
    private var inputWindowHelper: SoftKeyboardObserver? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_pwd)
    }


    override fun initView() {
        findViewById<ImageView>(ViewIds.ivBack)?.setOnClickListener(this)
        findViewById<TextView>(ViewIds.tvNext)?.setOnClickListener(this)
        // Gives the code widget a reference to the phone field and registers a VerifyCodeWatcher
        // on that phone field, so phone input is tracked by the code widget.
        findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.apply {
            editText = this@FindPwdActivity.findViewById(ViewIds.netPhoneNum)
            editText?.addTextWatcher(VerifyCodeWatcher(this))
        }
        findViewById<NormalEditText>(ViewIds.netPhoneNum)?.addTextWatcher(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })

        findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.addTextChangedListener(
            object :
                SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable?) {
                    updateNextButton()
                }
            })
    }

    /**
     * Returns without changing the button if either view is missing. For example, an 11-digit
     * phone with a 5-digit code stays disabled, and typing the sixth digit enables Next.
     */
    private fun updateNextButton() {
        val phoneNum =
            findViewById<NormalEditText>(ViewIds.netPhoneNum)?.getText() ?: return
        val verifyCode =
            findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.getText() ?: return
        findViewById<TextView>(ViewIds.tvNext)?.isEnabled =
            phoneNum.length >= 11 && verifyCode.length >= 6
    }

    override fun onStart() {
        super.onStart()
        // A new observer is created on each start; the previous one was detached in onStop, so
        // only one is attached at a time.
        val mSoftKeyboardObserver = SoftKeyboardObserver(this)
        mSoftKeyboardObserver.attachTo(findViewById<ShadowView>(ViewIds.svInputWindow))
        inputWindowHelper = mSoftKeyboardObserver
    }

    override fun onStop() {
        super.onStop()
        inputWindowHelper?.detach()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored; otherwise the click is routed by its R.id value.
        when (v?.id ?: return) {
            R.id.ivBack -> {
                finish()
            }
            R.id.tvNext -> {
                // Prefers the sendphoneNum held by the code widget and falls back to the current
                // phone field text only when that is null, so the number sent may differ from what
                // is now typed.
                val phoneNum =
                    findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.sendphoneNum
                        ?: findViewById<NormalEditText>(ViewIds.netPhoneNum)?.getText() ?: return
                val verifyCode =
                    findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.getText() ?: return
                // The callback gets the phone number that was actually sent, so later steps refer
                // to the same number.
                val callback = FindPwdCallback(this, phoneNum, StringDataResult::class.java)
                val hashMap: HashMap<String, Any> = LinkedHashMap()
                hashMap["mobile"] = phoneNum
                hashMap["code"] = verifyCode
                val url: String =
                    "live-passport" + "/v1.5.9/user/verifyForgotPasswordCode"
                NetworkApi.getRequest(this, url, hashMap, callback)
            }
        }
    }
}
