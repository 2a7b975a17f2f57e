/*
 * Lets the user set a new password typed twice. The confirm button is enabled once both fields
 * hold at least six characters. Tapping it checks the input, hashes it and posts it, along with a
 * guid if the intent carries one. The text watchers and the click listener call companion
 * functions that receive the activity and look up its views on every call. A successful response
 * returns RESULT_OK and closes the screen.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.callback.BaseActivity
import app.net.Md5Hasher
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SimpleTextWatcher
import app.net.ToastUtils
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 设置密码界面
 */
class ModifyPwdActivity : app.callback.BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modify_pwd)
    }

    override fun initView() {
        findViewById<AppCompatEditText>(ViewIds.acetInputNewPwd)?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateConfirmState(this@ModifyPwdActivity)
            }
        })
        findViewById<AppCompatEditText>(ViewIds.acetInputAgain)?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
               updateConfirmState(this@ModifyPwdActivity)
            }
        })
        findViewById<TextView>(ViewIds.tvConfirm)?.setOnClickListener {
            onConfirmClick(this,it)
        }
    }

    companion object {
        /**
         * Runs after every edit in either field, so the button tracks both current lengths; for
         * example, 6 and 5 characters keep it disabled.
         */
        private fun updateConfirmState(c:ModifyPwdActivity) {
            c.findViewById<TextView>(ViewIds.tvConfirm)?.let {tvConfirm ->
                val input1 = c.findViewById<AppCompatEditText>(ViewIds.acetInputNewPwd)?.text
                val input2 = c.findViewById<AppCompatEditText>(ViewIds.acetInputAgain)?.text
                val isInput1ton = input1.toString().length >= 6 && input2.toString().length >= 6
                tvConfirm.isEnabled = isInput1ton
            }
        }

        /**
         * The checks run in order: the first field must pass the format check, then both fields
         * must match. Each failure shows a toast and returns before anything is sent.
         */
        private fun onConfirmClick(c: ModifyPwdActivity, v: View) {
            val md5Input1 = c.findViewById<AppCompatEditText>(ViewIds.acetInputNewPwd)?.text.toString()
            val md5Input2 = c.findViewById<AppCompatEditText>(ViewIds.acetInputAgain)?.text.toString()
            if (TextUtils.isEmpty(md5Input1) || !Pattern.compile("").matcher(md5Input1).matches()) {
                ToastUtils.showToastRes(R.string.login_pwd_is_unqualified)
                return
            }

            if (md5Input1 != md5Input2) {
                ToastUtils.showToastRes(R.string.login_pwd_is_different)
                return
            }

            // The request map holds only this hashed value, not the typed text.
            val passWord = Md5Hasher.hashPassword(md5Input1,null)

            /**
             * 设置密码
             */
            val guid = c.intent.getStringExtra("guid_key")
            // guid is added only when the intent carries it; otherwise the body holds just the
            // password.
            val map: HashMap<String, String> = LinkedHashMap()
            map["password"] = passWord
            if (guid != null){
                map["guid"] = guid
            }
            NetworkApi.postBody(c, "live-passport" + "/v1.5.9/user/updateUserPassword",
                map, null, callback = object : ResultCallback<BaseResult>(BaseResult::class.java){
                // Only success is handled here: the caller receives RESULT_OK and this screen
                // finishes.
                override fun onSuccess(response: BaseResult) {
                    c.setResult(Activity.RESULT_OK)
                    c.finish()
                }
            })
        }
    }
}
