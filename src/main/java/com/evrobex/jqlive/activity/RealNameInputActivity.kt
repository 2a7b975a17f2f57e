/*
 * Collects a real name and an ID card number, and submits them for a face-info lookup. The submit
 * button is enabled only while both fields are non-empty. On submit, the ID number is checked with
 * IdCardValidator before NetworkApi.getFaceInfo is called, and the reply goes to a
 * FaceInfoCallback bound to this activity. onCreate wires the submit click, and initView marks
 * step 0 and attaches the text watchers. After each submit the soft keyboard is dismissed whether
 * or not the number passed. Permission results are forwarded to the held PermissionHelper.
 */
package com.evrobex.jqlive.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.FaceInfoBean
import com.evrobex.jqlive.model.FaceInfoResult
import com.evrobex.jqlive.widgets.RealNameStepsView

import app.res.ViewIds
import app.callback.BaseActivity
import app.callback.FaceInfoCallback
import app.net.IdCardValidator
import app.net.NetworkApi
import app.net.PermissionHelper
import app.net.SimpleTextWatcher
import app.net.ToastUtils

/*
 *主播实名认证信息输入界面
 */
class RealNameInputActivity : BaseActivity() {


    override fun loadData() {
        // Records an analytics event through StatService every time loadData runs.
        StatService.onEvent(this,"ApplyAnchor","点击申请成为主播")
    }

    val tag = "RealNameTAG"
    val permissionHelper = PermissionHelper()
    var faceInfo: FaceInfoBean? = null
    override fun initView() {
        // Step 0 is the input stage; RealNameResultActivity later moves the same indicator to
        // steps 1 and 2.
        findViewById<RealNameStepsView>(ViewIds.rnsvStepsView)?.setStep(0)

        // Both fields share one watcher body, so an edit in either one re-evaluates the button
        // from the current text of both.
        findViewById<AppCompatEditText>(ViewIds.acetInputRealName)?.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        findViewById<AppCompatEditText>(ViewIds.acetInputIdcard)?.addTextChangedListener(object :
            SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
    }

    /**
     * Whitespace counts as content here: a single space in each field already enables submit, and
     * IdCardValidator is what rejects malformed numbers.
     */
    private fun updateSubmitState() {
        val name = findViewById<AppCompatEditText>(ViewIds.acetInputRealName).text.toString()
        val idCard = findViewById<AppCompatEditText>(ViewIds.acetInputIdcard).text.toString()
        findViewById<TextView>(ViewIds.tvSubmit).isEnabled = !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)
    }

    private fun onSubmitClick(view: View) {

        // 获取姓名和身份证号信息
        val name = findViewById<AppCompatEditText>(ViewIds.acetInputRealName).text.toString()
        val idCard = findViewById<AppCompatEditText>(ViewIds.acetInputIdcard).text.toString()

        //校验信息是否正确
        try {
            // An invalid number only shows a toast and sends nothing. A valid one is sent as ID
            // first, then name, matching getFaceInfo's argument order.
            if(!IdCardValidator.isValid(idCard)){
                ToastUtils.showToastRes(R.string.real_name_input_corect_idcard)
            } else {
                NetworkApi.getFaceInfo(
                    this@RealNameInputActivity,
                    idCard,
                    name,
                    FaceInfoCallback(this@RealNameInputActivity, FaceInfoResult::class.java)

                )
            }
        } catch (e: Exception) {
            // Any exception from validation or from building the request is only logged, so
            // execution still reaches the keyboard step below.
            e.printStackTrace()
        }

        // 收起软键盘
        findViewById<TextView>(ViewIds.tvSubmit)?.let { submit ->
            try {
                // The window token of the submit button identifies the window whose keyboard is
                // hidden, and a failed lookup is logged rather than thrown.
                val imm = submit.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(submit.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_name_input)

        findViewById<TextView>(ViewIds.tvSubmit)?.setOnClickListener {   //提交按钮监听
            onSubmitClick(it)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread into arrayOf copies the incoming permissions into a new Array<String> for the
        // helper.
        permissionHelper.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

}
