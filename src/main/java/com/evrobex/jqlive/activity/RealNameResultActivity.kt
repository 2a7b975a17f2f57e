/*
 * Shows the outcome of real-name verification and of the anchor application, selected by an
 * integer state read from the "result_key" extra. State 0 asks the server for the current anchor
 * status and re-renders with it. States 1 to 5 each reconfigure the same views: step indicator,
 * icon, headline, sub-text, notice group and the tvNext button. Each state also rebinds tvNext to
 * the handler for that stage. In state 1 the user must tick ivSelectState before the application
 * is sent with the "order_no" extra. Success then switches this same screen to state 3, and the
 * remaining stages either return to RealNameInputActivity or finish.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorStatusResult
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.utils.DomainManager
import com.evrobex.jqlive.widgets.RealNameStepsView

import app.res.ViewIds
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ToastUtils

/*
 *主播申请结果界面
 */
class RealNameResultActivity : BaseActivity() {

    override fun initView() {
        // A missing extra yields 0, so by default the screen starts with a server status query
        // instead of a fixed layout.
        showResultState(intent.getIntExtra("result_key",0))
    }

    /**
     * 显示结果
     */
    private fun showResultState(state:Int) {
        when (state) {
            // The cast below relies on this callback being built with
            // AnchorStatusResult::class.java.
            0 -> NetworkApi.getAnchorStatus(this@RealNameResultActivity,object:
                ResultCallback<BaseResult>(AnchorStatusResult::class.java){

                override fun onSuccess(result: BaseResult) {
                    (result as AnchorStatusResult).data?.status?.let { status ->
                        if (status != 0) {
                            // Status 0 or a null status leaves the screen untouched, which stops
                            // state 0 from re-querying itself in a loop. A status like 2 renders
                            // the failure layout, and values outside 1 to 5 match no branch, so
                            // the views stay as inflated.
                            showResultState(status)
                        }
                    }
                }
            })
            // Only this branch binds the live-notice link and the agreement toggle, so those
            // controls react only once verification has passed.
            1 -> {  //实名认证成功页面
                findViewById<RealNameStepsView>(ViewIds.rnsvStepsView)?.setStep(1)
                findViewById<ImageView>(ViewIds.ivVerifyResultIcon)
                    .setImageResource(R.mipmap.ic_real_name_result_success)
                findViewById<TextView>(ViewIds.tvVerifyResultText)
                    ?.text = getString(R.string.real_name_verify_success)
                findViewById<TextView>(ViewIds.tvVerifySubText)?.run { visibility = View.GONE }
                findViewById<LinearLayout>(ViewIds.llRealNameNoticeGroup)?.run { visibility = View.VISIBLE }  //须知事项布局
                // tvNext is relabelled per state because every branch reuses the one button for a
                // different action.
                findViewById<TextView>(ViewIds.tvNext)?.setText(R.string.find_pwd_next)
                findViewById<TextView>(ViewIds.tvLiveNotice)?.setOnClickListener {  //直播须知监听
                    onLiveNoticeClick(it)
                }
                findViewById<ImageView>(ViewIds.ivSelectState)?.setOnClickListener {  //选择按钮监听
                    onSelectStateClick(it)
                }
                findViewById<TextView>(ViewIds.tvNext)?.setOnClickListener {  //下一步监听
                    onApplyAnchorClick(it)
                }
            }
            2 -> {  //实名认证失败界面
                findViewById<RealNameStepsView>(ViewIds.rnsvStepsView)?.setStep(1)
                findViewById<ImageView>(ViewIds.ivVerifyResultIcon)
                    .setImageResource(R.mipmap.ic_real_name_result_failed)
                findViewById<TextView>(ViewIds.tvVerifyResultText)
                    ?.text = getString(R.string.real_name_verify_failed)
                findViewById<TextView>(ViewIds.tvVerifySubText)?.run {
                    visibility = View.VISIBLE
                    // Inside run the receiver is the sub-text TextView itself, so this lookup
                    // resolves on that view, matches its own id and returns the same view.
                    findViewById<TextView>(ViewIds.tvVerifySubText)?.text =
                        getString(R.string.real_name_reinput)
                }
                findViewById<LinearLayout>(ViewIds.llRealNameNoticeGroup)?.run { visibility = View.GONE }
                findViewById<TextView>(ViewIds.tvNext)?.setText(R.string.real_name_back_to_last_step)
                // A failed verification offers only the path back to the input screen; the notice
                // group is hidden so the agreement toggle cannot be used.
                findViewById<TextView>(ViewIds.tvNext)?.setOnClickListener {  //返回上一步
                    onBackToInputClick(it)
                }
            }
            3 -> {  //主播申请提交成功,审核中
                // States 3 to 5 all show step 2, and they differ only in icon, texts and which
                // finishing handler tvNext gets.
                findViewById<RealNameStepsView>(ViewIds.rnsvStepsView)?.setStep(2)
                findViewById<ImageView>(ViewIds.ivVerifyResultIcon)
                    .setImageResource(R.mipmap.ic_real_name_result_finished)
                findViewById<TextView>(ViewIds.tvVerifyResultText)
                    ?.text = getString(R.string.real_name_submit_success)
                findViewById<TextView>(ViewIds.tvVerifySubText)?.run {
                    visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tvVerifySubText)?.text =
                        getString(R.string.real_name_is_examining)
                }
                findViewById<LinearLayout>(ViewIds.llRealNameNoticeGroup)?.run { visibility = View.GONE }
                findViewById<TextView>(ViewIds.tvNext)?.setText(R.string.real_name_back_to_home)
                // setOnClickListener replaces the earlier listener. After a successful apply moves
                // the screen from 1 to 3, a second tap on tvNext therefore finishes instead of
                // sending the application again.
                findViewById<TextView>(ViewIds.tvNext)?.setOnClickListener {  //返回首页监听
                    onCloseSuccessClick(it)
                }
            }
            4 -> {  //开通审核通过, 直播开通
                findViewById<RealNameStepsView>(ViewIds.rnsvStepsView)?.setStep(2)
                findViewById<ImageView>(ViewIds.ivVerifyResultIcon)
                    .setImageResource(R.mipmap.ic_real_name_result_finished)
                findViewById<TextView>(ViewIds.tvVerifyResultText)
                    ?.text = getString(R.string.real_name_examine_finished)
                findViewById<TextView>(ViewIds.tvVerifySubText)?.run {
                    visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tvVerifySubText)?.text =
                        getString(R.string.real_name_live_is_open)
                }
                findViewById<LinearLayout>(ViewIds.llRealNameNoticeGroup)?.run { visibility = View.GONE }
                findViewById<TextView>(ViewIds.tvNext)?.setText(R.string.real_name_back_to_home)
                findViewById<TextView>(ViewIds.tvNext)?.setOnClickListener {  //返回首页监听
                    onBackHomeFinishedClick(it)
                }
            }
            5 -> {  //开通审核未通过,重新开通
                findViewById<RealNameStepsView>(ViewIds.rnsvStepsView)?.setStep(2)
                findViewById<ImageView>(ViewIds.ivVerifyResultIcon)
                    .setImageResource(R.mipmap.ic_real_name_result_error)
                findViewById<TextView>(ViewIds.tvVerifyResultText)
                    ?.text = getString(R.string.real_name_examine_failed)
                findViewById<TextView>(ViewIds.tvVerifySubText)?.run {
                    visibility = View.VISIBLE
                    findViewById<TextView>(ViewIds.tvVerifySubText)?.text =
                        getString(R.string.real_name_reexamine)
                }
                findViewById<LinearLayout>(ViewIds.llRealNameNoticeGroup)?.run { visibility = View.GONE }
                findViewById<TextView>(ViewIds.tvNext)?.setText(R.string.real_name_back_to_home)
                findViewById<TextView>(ViewIds.tvNext)?.setOnClickListener {  //返回首页监听
                    onBackHomeFailedClick(it)
                }
            }
        }
    }

    private fun onLiveNoticeClick(view: View) {
        // Builds the notice page from DomainManager.getPolicyUrl(3) and passes the URL and title
        // to WebViewActivity under the "WEB_VIEW_URL_KEY" and "WEB_VIEW_TITLE" extras.
        val url = DomainManager.getPolicyUrl(3)
        var title = getString(R.string.setting_privacy_anchor)
        val intent = Intent(this,WebViewActivity::class.java)
        intent.putExtra("WEB_VIEW_URL_KEY", url)
        intent.putExtra("WEB_VIEW_TITLE", title)
        startActivity(intent)
    }

    private fun onSelectStateClick(view: View) {
        findViewById<ImageView>(ViewIds.ivSelectState)?.run {
            // Here too the lookup runs on the ImageView receiver and returns itself, so this flips
            // the flag: unselected becomes selected and selected becomes unselected.
            isSelected = findViewById<ImageView>(ViewIds.ivSelectState)?.isSelected == false
        }
    }

    /**
     * The order number is read when tapped, not when the screen opens.
     */
    private fun onApplyAnchorClick(view: View) {
        val guid = intent.getStringExtra("order_no")
        if (findViewById<ImageView>(ViewIds.ivSelectState)?.isSelected == true) {
            // If the box is ticked but "order_no" is missing or empty, the tap does nothing at
            // all: there is no request and no message.
            if(!guid.isNullOrEmpty()) {
                NetworkApi.getRequest(this@RealNameResultActivity,
                    "live-api/v1.5.9/anchors/apply",
                    linkedMapOf(
                        Pair("orderNo", guid),
                        Pair("packageName", "com.foalser.info.bd")
                    ),
                    object :
                        ResultCallback<BaseResult>(BaseResult::class.java) {
                        override fun onSuccess(result: BaseResult) {
                            // The response body is not inspected, so any success callback moves
                            // straight to the under-review layout.
                            showResultState(3)
                        }
                    })
            }
        } else {
            ToastUtils.showToastRes(R.string.real_name_read_notice)
        }
    }

    private fun onBackToInputClick(view: View) {
        // A fresh input screen is started and this one is finished, so Back does not land on the
        // failure result.
        startActivity(Intent(this,RealNameInputActivity::class.java))
        finish()
    }

    private fun onCloseSuccessClick(view: View) {
        // The three finishing handlers behave identically. They are kept separate per state, so
        // one can change without affecting the others.
        finish()
    }

    private fun onBackHomeFinishedClick(view: View) {
        finish()
    }

    private fun onBackHomeFailedClick(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set here, and the state-dependent content is filled in by initView.
        setContentView(R.layout.activity_real_name_result)
    }

}
