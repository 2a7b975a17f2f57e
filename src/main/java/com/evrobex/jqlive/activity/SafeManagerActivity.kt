/*
 * Account-security screen that shows the session phone number masked and sends taps on two rows
 * through one onClick: the phone row does nothing and the password row opens RetrieveActivity.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.foalser.info.bd.R

import app.res.ViewIds
import app.callback.BaseActivity
import app.net.AccountManager

/*
  * 账号安全管理界面
 */
class SafeManagerActivity : BaseActivity() , View.OnClickListener {

    override fun initView() {
        val user = AccountManager.UserSession.getInstance().getUserInfo()
        val phoneNum = user?.phone
        findViewById<TextView>(ViewIds.tvOmittedPhoneNum)?.run {
            var ompittedPhone = ""
            if (!TextUtils.isEmpty(phoneNum)) {
                // The masking rule matches RetrieveActivity. For example "12345678901" shows as
                // "123*****901", while a null or empty number, or a failed replace, leaves the
                // text empty.
                val b = StringBuilder(phoneNum ?: "")
                ompittedPhone = kotlin.runCatching {
                    b.replace(
                        b.length.minus(1).coerceAtMost(3),
                        b.length.minus(1).coerceAtMost(8),
                        "*****"
                    ).toString()
                }.getOrElse {
                    it.printStackTrace()
                    ""
                }
            }
            text = ompittedPhone
        }

        // This activity is registered as the single listener for both rows, so the dispatch
        // happens by view id in onClick.
        findViewById<LinearLayout>(ViewIds.llPhoneNum)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.llChangePwd)?.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safe_manager)
    }

    override fun onClick(v: View?) {
        // A null view, or an id matching neither branch, falls through without any action.
        when (v?.id) {
            R.id.llPhoneNum -> {
                // 点击手机号时不做处理
            }
            R.id.llChangePwd -> {
                startActivity(Intent(this, RetrieveActivity::class.java))
            }
        }
    }

}
