/*
 * A LinearLayout widget that lets the user buy recharge packages. After inflation it posts a
 * network load that fills in the balance, a three-column grid of packages and the WeChat and
 * Alipay channels. Item taps and payment-type taps update the shared selection state that the pay
 * button reads when it requests a prepay order, which is handled by a PayResultCallback bound to
 * this view. Alipay results come back from a worker thread through a main-looper handler. EventBus
 * registration follows attach and detach so that recharge-success events can refresh the view and
 * fire the callback.
 */
package com.evrobex.jqlive.widgets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.baidu.mobstat.StatService
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.evrobex.jqlive.activity.WebViewActivity
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.PrepayAppResult
import com.evrobex.jqlive.model.RechargeRelationshipBean
import com.evrobex.jqlive.model.RechargeRelationshipResult
import com.evrobex.jqlive.model.UserProfileResult
import com.evrobex.jqlive.utils.DomainManager

import app.adapter2.RechargePriceAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SpacingDecoration
import app.net.ToastUtils
import app.net.AccountManager
import app.live.ui.PayResultCallback

import java.text.DecimalFormat

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view is its own click listener, and onClick dispatches on the clicked view's id.
 */
class RechargeView : LinearLayout, View.OnClickListener {

    /**
     * This is created in initView with an empty list and filled by setList once the relationship
     * request succeeds.
     */
    private var rechargeAdapter: RechargePriceAdapter? = null
    /**
     * 1 means WeChat and 2 means Alipay, as set by selectPayType. It stays 0 until a channel is
     * selected, and in that case the pay button skips both app checks.
     */
    var payType: Int = 0
    /**
     * This is invoked with this view as the argument when the pull-down arrow is tapped.
     */
    var onPullDown: View.OnClickListener? = null

    /**
     * This runs after an Alipay result is shown and after a recharge-success event with obj 1 or
     * 2.
     */
    var callback: (() -> Unit)? = null

    /**
     * This is read from the first styleable attribute. It picks the full or simple header and
     * decides whether a recharge-success event reloads the data.
     */
    var activity = false

    var wxApi: IWXAPI? = null

    /**
     * The handler is bound to the main looper so the toast and callback run on the UI thread even
     * though payWithAlipay posts from a worker thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // what 1 is the code payWithAlipay uses, and obj is the result map that payV2
                    // returned.
                    val payResult = msg.obj as Map<*, *>
                    // resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(payResult["resultStatus"] as String?, "9000")) {
                        ToastUtils.show("支付成功")
                    } else {
                        ToastUtils.show("支付失败")
                    }
                    // The callback fires whether the payment succeeded or failed.
                    callback?.let { it1 -> it1() }
                }
                else -> {
                }
            }
        }
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    /**
     * All three constructors call this. The layout must be inflated first, because every later
     * findViewById depends on it.
     */
    private fun initView(context: Context?, attributeSet: AttributeSet?) {
        inflate(context, R.layout.layout_recharge, this)
        if (attributeSet != null) {
            // Attributes are only read when an AttributeSet is supplied, so the one-argument
            // constructor leaves activity false.
            val obtainStyledAttributes = context!!.obtainStyledAttributes(attributeSet, R.styleable.RechargeView)
            activity = obtainStyledAttributes.getBoolean(0, false)
            obtainStyledAttributes.recycle()
        }

        if (activity) {
            findViewById<RelativeLayout>(R.id.rlFullHeader)?.visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rlSimpleHeader)?.visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.rlFullHeader)?.visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rlSimpleHeader)?.visibility = View.VISIBLE
        }
        // The avatar and nickname are read once here, and later profile changes are not
        // re-applied.
        findViewById<SimpleDraweeView>(R.id.sdvUserAvatar)?.setImageURI(AccountManager.getInstance().getUserInfo()?.user_img)
        findViewById<TextView>(R.id.tvUserName)?.text = AccountManager.getInstance().getUserInfo()?.nickname
        // The grid has three columns, so for example seven packages fill three rows.
        findViewById<RecyclerView>(R.id.rvRechargeList)?.layoutManager = GridLayoutManager(context, 3)
        rechargeAdapter = RechargePriceAdapter(mutableListOf())
        findViewById<RecyclerView>(R.id.rvRechargeList)?.adapter = rechargeAdapter
        val rect = Rect()
        // The resource dimensions are converted to whole pixels. The literals 3 and 4 are used
        // only when context is null.
        val dimension = context?.resources?.getDimension(R.dimen.dp_3)?.toInt() ?: 3
        val dimension2 = context?.resources?.getDimension(R.dimen.dp_4)?.toInt() ?: 4
        rect.left = dimension2
        rect.right = dimension2
        rect.top = dimension
        rect.bottom = dimension2
        findViewById<RecyclerView>(R.id.rvRechargeList)?.addItemDecoration(SpacingDecoration(rect)) // item间距
        // The cast errors are caught so that a bad item type is logged instead of crashing the
        // click.
        rechargeAdapter!!.setOnItemClickListener { adapter, _, pos ->
            try {
                // Clearing every flag before setting one keeps exactly one item selected. The pay
                // button relies on this when it scans for the selected item.
                adapter.data.forEach { (it as RechargeRelationshipBean.Item).isSelected = false }
                (adapter.data[pos] as RechargeRelationshipBean.Item).isSelected = true
                adapter.notifyDataSetChanged()
                setGotoPayStr(adapter.data[pos] as RechargeRelationshipBean.Item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        findViewById<ConstraintLayout>(R.id.clAgreementContainer)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llWechatContainer)?.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llAlipayContainer)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvPayBtn)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tvAgreementText2)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.ivPullPaymentDown)?.setOnClickListener(this)

        // The load is posted so that it runs after construction finishes and the view is queued on
        // its handler.
        post { loadRechargeRelationship() }
    }

    /**
     * This rewrites the pay button label with the chosen package's price.
     */
    private fun setGotoPayStr(bean: RechargeRelationshipBean.Item) {
        // rechargeAmount is divided by 100 and trailing zeros are dropped. For example 1990
        // becomes "19.9" and 600 becomes "6".
        val money = DecimalFormat("#.##").format(bean.rechargeAmount / 100f)

        // The label is the go-to-pay prefix, then the amount, then the yuan suffix from resources.
        findViewById<TextView>(R.id.tvPayBtn).text = "${context?.resources?.getString(R.string.recharge_goto_pay)}${money}${context?.resources?.getString(R.string.recharge_yuan)}"
    }

    /**
     * 获取充值关系
     */
    private fun loadRechargeRelationship() {
        // The request uses this view's context, and the callback updates the views directly.
        NetworkApi.requestWalletRechargeRelationship(context, object : ResultCallback<RechargeRelationshipResult>(RechargeRelationshipResult::class.java) {
            // A non-null cached result goes through the same path as the fresh response, so the UI
            // can be filled twice: once from cache and again from the network.
            override fun onCacheSuccess(result: RechargeRelationshipResult?) {
                if (result != null) {
                    onSuccess(result)
                }
            }

            override fun onSuccess(response: RechargeRelationshipResult) {
                // The same balance is written to both headers, so the right value shows whichever
                // header is visible.
                findViewById<TextView>(R.id.tvUserDiamond)?.text = response.data?.balance?.toString()
                findViewById<TextView>(R.id.tvUserDiamond2)?.text = response.data?.balance?.toString()
                response.data?.also {
                    // Every load reselects the first package, which discards the user's earlier
                    // choice.
                    if (it.items != null && it.items!!.isNotEmpty()) {
                        it.items!!.forEach { item -> item.isSelected = false }
                        it.items!![0].isSelected = true
                        setGotoPayStr(it.items!!.first())
                    }
                }
                // A null items list is passed straight to the adapter.
                rechargeAdapter?.setList(response.data?.items)

                // If channels is null, the run block below hides the payment area, the agreement
                // and the pay button.
                response.data?.channels?.apply {
                    if (this.isNotEmpty()) {
                        // The divider only shows when there are at least two channels. The count
                        // includes channels whose status is not 1.
                        if (this.size >= 2) {
                            findViewById<View>(R.id.vPayDivider)?.visibility = View.VISIBLE
                        } else {
                            findViewById<View>(R.id.vPayDivider)?.visibility = View.GONE
                        }
                        var hasWechat = false
                        var hasAliPay = false
                        // A channel counts only when its status is 1. For example, channel 1 with
                        // status 0 leaves WeChat hidden.
                        forEach {
                            if (it.channel == 1 && it.status == 1) {
                                hasWechat = true
                            }
                            if (it.channel == 2 && it.status == 1) {
                                hasAliPay = true
                            }
                        }
                        // WeChat takes precedence, so Alipay is only auto-selected when WeChat is
                        // unavailable.
                        if (hasWechat) {
                            findViewById<LinearLayout>(R.id.llWechatContainer)?.visibility = View.VISIBLE
                            selectPayType(1)
                        } else {
                            findViewById<LinearLayout>(R.id.llWechatContainer)?.visibility = View.GONE
                        }
                        if (hasAliPay) {
                            findViewById<LinearLayout>(R.id.llAlipayContainer)?.visibility = View.VISIBLE
                            if (!hasWechat) selectPayType(2)
                        } else {
                            findViewById<LinearLayout>(R.id.llAlipayContainer)?.visibility = View.GONE
                        }
                        // If no channel is enabled, the payment controls are hidden as if the list
                        // were empty.
                        if (hasWechat || hasAliPay) {
                            findViewById<LinearLayout>(R.id.llPaymentsContainer)?.visibility = View.VISIBLE
                            findViewById<ConstraintLayout>(R.id.clAgreementContainer)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tvPayBtn)?.visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.llPaymentsContainer)?.visibility = View.GONE
                            findViewById<ConstraintLayout>(R.id.clAgreementContainer)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tvPayBtn)?.visibility = View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.llPaymentsContainer)?.visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.clAgreementContainer)?.visibility = View.GONE
                        findViewById<TextView>(R.id.tvPayBtn)?.visibility = View.GONE
                    }
                } ?: run {
                    findViewById<LinearLayout>(R.id.llPaymentsContainer)?.visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clAgreementContainer)?.visibility = View.GONE
                    findViewById<TextView>(R.id.tvPayBtn)?.visibility = View.GONE
                }
            }
        })
    }

    /**
     * This stores the type and swaps the selected and unselected images between the two rows. Any
     * value other than 1 marks Alipay.
     */
    private fun selectPayType(type: Int) {
        payType = type
        if (type == 1) {
            findViewById<ImageView>(R.id.ivWechatPayTypeSelected)?.setImageResource(R.mipmap.ic_pay_selected)
            findViewById<ImageView>(R.id.ivAliPayTypeSelected)?.setImageResource(R.drawable.shape_bg_pay_type)
        } else {
            findViewById<ImageView>(R.id.ivWechatPayTypeSelected)?.setImageResource(R.drawable.shape_bg_pay_type)
            findViewById<ImageView>(R.id.ivAliPayTypeSelected)?.setImageResource(R.mipmap.ic_pay_selected)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with the unregister in onDetachedFromWindow, so events only
        // arrive while the view is attached.
        EventBus.getDefault().register(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.clAgreementContainer -> {
                // The pay button's enabled state is the agreement state: tapping the container
                // toggles both it and the tick icon together.
                if (findViewById<TextView>(R.id.tvPayBtn) != null && findViewById<TextView>(R.id.tvPayBtn).isEnabled) {
                    findViewById<TextView>(R.id.tvPayBtn)?.isEnabled = false
                    findViewById<ImageView>(R.id.ivPaymentAgreementSelected)?.visibility = View.INVISIBLE
                } else {
                    findViewById<TextView>(R.id.tvPayBtn)?.isEnabled = true
                    findViewById<ImageView>(R.id.ivPaymentAgreementSelected)?.visibility = View.VISIBLE
                }
            }
            R.id.llWechatContainer -> {
                selectPayType(1)
            }
            R.id.llAlipayContainer -> {
                selectPayType(2)
            }
            R.id.tvAgreementText2 -> {
                // This opens the policy page for index 4 with the privacy service title.
                WebViewActivity.start(context!!, DomainManager.getPolicyUrl(4), context.getString(R.string.setting_privacy_service))
            }
            R.id.tvPayBtn -> {
                if (payType == 1) {
                    // 检查是否已安装微信，检查出错时按已安装处理
                    var wechatInstalled = false
                    try {
                        // The installed package list is searched for the WeChat package name.
                        wechatInstalled = context.packageManager.getInstalledPackages(0).any { it.packageName == "com.tencent.mm" }
                        if (!wechatInstalled) {
                            ToastUtils.show("请先安装微信")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // If the package query throws, WeChat is treated as installed, as the note
                        // above says, so payment goes ahead.
                        wechatInstalled = true
                    }
                    if (!wechatInstalled) {
                        return
                    }
                } else if (payType == 2) {
                    // Alipay counts as installed if any activity resolves this scheme URI. If none
                    // does, the method returns before any order is requested.
                    val uri = Uri.parse("alipays://platformapi/startApp")
                    if (Intent(Intent.ACTION_VIEW, uri).resolveActivity(context.packageManager) == null) {
                        ToastUtils.show("请先安装支付宝")
                        return
                    }
                }

                StatService.onEvent(context, "MyPayButton", "充值-支付按钮")
                // This takes the item flagged as selected. With an empty list, nothing is
                // requested.
                var selectItem: RechargeRelationshipBean.Item? = null
                rechargeAdapter?.data?.forEach {
                    if (it.isSelected) {
                        selectItem = it
                    }
                }
                selectItem?.also {
                    // exchangeAmount is truncated to Int, and the item id is sent as a string
                    // together with the current payType.
                    NetworkApi.requestPrepayApp(context, it.rechargeAmount, it.exchangeAmount.toInt(), payType, it.id.toString(), PayResultCallback(this, PrepayAppResult::class.java))
                }
            }
            R.id.ivPullPaymentDown -> {
                onPullDown?.onClick(this)
            }
        }
    }

    /**
     * The context must be an Activity, or the cast throws on the worker thread. payV2 blocks,
     * which is why it runs off the UI thread.
     */
    fun payWithAlipay(orderInfo: String) {
        Thread {
            // 构造PayTask 对象
            val alipay = PayTask(context as Activity)
            // 调用支付接口，获取支付结果
            val result: Map<String, String> = alipay.payV2(orderInfo, true)
            // The result is handed to the main-looper handler with what 1.
            val msg = Message()
            msg.what = 1
            msg.obj = result
            handler.sendMessage(msg)
        }.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 接收到EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: EventMsg) {
        when (msg.key) {
            "RECHARGE_SUCCESSFUL_MSG" -> {
                // Only obj values 1 or 2 are handled, and any other value leaves the view
                // unchanged.
                if (msg.obj == 1 || msg.obj == 2) {
                    // Only the full-header variant reloads the balance and packages.
                    if (activity) loadRechargeRelationship()

                    callback?.let { it1 -> it1() }

                    // The profile request's success handler is empty, so this view does nothing
                    // with the response.
                    NetworkApi.getUserProfile(context, object : ResultCallback<UserProfileResult>(UserProfileResult::class.java) {
                        override fun onSuccess(response: UserProfileResult) {
                        }
                    })
                }
            }
            else -> {}
        }
    }

}
