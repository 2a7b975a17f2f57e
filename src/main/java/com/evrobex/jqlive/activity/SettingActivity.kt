/*
 * Builds the settings screen as a list of SettingItem rows shown by SettingAdapter, and each row's
 * click is routed by position back to the listener it was created with. The privacy agreement row
 * is always added, and the safety management row is added only when the user session is logged in.
 * Three developer rows are appended when the persisted dev_mode_open flag is set in MMKV. Ten taps
 * on the hidden developer button toggle that flag and add or remove those rows in place. Choosing
 * a server in PlayerListDialog ends in onItemSelected, which switches DomainManager's domain,
 * clears the IM session and closes the screen with RESULT_OK.
 */
package com.evrobex.jqlive.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter2.SettingAdapter
import app.adapter2.SettingAdapter.SettingItem
import app.callback.BaseActivity
import app.dialog.PlayerListDialog
import app.net.ChatImManager
import app.net.ToastUtils
import app.net.AccountManager.UserSession
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.utils.DomainManager

@SuppressLint("NotifyDataSetChanged")
class SettingActivity : BaseActivity(),View.OnClickListener, PlayerListDialog.ListItemSelectListener {

    /**
     * Counts taps on the hidden developer button and is reset to 0 whenever it reaches 10, so
     * every tenth tap toggles developer mode.
     */
    private var devClickCount = 0

    /**
     * Developer rows are kept in fields so the same instances can be removed from and re-added to
     * settingItems, and so onItemSelected can find the server row's index.
     */
    private var changeServerItem: SettingItem? = null
    private var versionItem: SettingItem? = null
    private var channelItem: SettingItem? = null
    /**
     * Backing list handed to SettingAdapter. onSettingItemClick indexes into it by adapter
     * position, so rows must be added or removed here and the adapter notified to keep positions
     * aligned.
     */
    private val settingItems = mutableListOf<SettingItem>()

    private var settingsAdapter:SettingAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
    }

    override fun initView() {
        findViewById<TextView>(ViewIds.tvLogout)?.setOnClickListener(this)
        findViewById<View>(ViewIds.vOpenDevBtn)?.setOnClickListener(this)
        findViewById<LinearLayout>(ViewIds.llSettingAbout)?.setOnClickListener(this)

        // The logout entry is hidden when no user is logged in, so it can only be tapped during a
        // session.
        findViewById<TextView>(ViewIds.tvLogout)?.visibility = if (UserSession.getInstance().isLoggedIn()) View.VISIBLE else View.GONE

        if(UserSession.getInstance().isLoggedIn()){
            settingItems.add(SettingItem(
                title = getString(R.string.setting_safe_manager),
                listener = this@SettingActivity::onSafeManagerClick
            ))
        }

        settingItems.add(SettingItem(
            title = getString(R.string.setting_privacy_agreement),
            listener = this@SettingActivity::onPrivacyClick
        ))

        // Reads the same MMKV store and key that onClick writes, so developer mode survives
        // restarts. decodeBool yields false when the key is absent.
        val mService = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
        val devMode = mService.decodeBool("dev_mode_open")
        if (devMode) {
            initDevItems()
            // initDevItems has just assigned all three fields, so these non-null assertions hold.
            settingItems.add(changeServerItem!!)
            settingItems.add(versionItem!!)
            settingItems.add(channelItem!!)
        }
        findViewById<RecyclerView>(ViewIds.llSettings)?.setLayoutManager(LinearLayoutManager(this))
        // The list is filled before the adapter is created, so the initial rows appear without a
        // later notify call.
        settingsAdapter = SettingAdapter(settingItems)
        findViewById<RecyclerView>(ViewIds.llSettings)?.setAdapter(settingsAdapter)
        settingsAdapter!!.setOnItemClickListener { adapter, view, position ->
            onSettingItemClick(adapter, view, position)
        }

    }

    /**
     * Creates fresh developer rows. The server row's subtitle is the current domainTypeName at
     * creation time, and only that row gets a click listener here.
     */
    fun initDevItems(){
        changeServerItem = SettingItem(
            title = getString(R.string.setting_change_server),
            subTitle = DomainManager.domainTypeName,
            listener = this@SettingActivity::onChangeServerClick
        )
        versionItem = SettingItem(
            title = getString(R.string.setting_version),
            subTitle = "2.1.2(30)"
        )
        channelItem = SettingItem(
            title = getString(R.string.setting_channel),
            subTitle = "Baidu4"
        )
    }

    private fun onChangeServerClick(v: View) {
        // onItemSelected maps indices 0, 1 and 2 back to PRO, UAT and TEST, so the order of these
        // options must match that mapping.
        PlayerListDialog.newInstance(
            getString(R.string.setting_change_server),
            arrayOf(
                DomainManager.describeType(DomainManager.DomainType.PRO),
                DomainManager.describeType(DomainManager.DomainType.UAT),
                DomainManager.describeType(DomainManager.DomainType.TEST)
            )
        ).show(supportFragmentManager, "change_server_fragment")
    }

    private fun onSafeManagerClick(v: View) {
        startActivity(Intent(this, SafeManagerActivity::class.java))
    }

    private fun onPrivacyClick(v: View) {
        val url: String = DomainManager.getPolicyUrl(1)
        val title: String = getString(R.string.setting_privacy_agreement)
        startActivity(Intent(this, WebViewActivity::class.java).apply {
            putExtra("WEB_VIEW_URL_KEY", url)
            putExtra("WEB_VIEW_TITLE", title)
        })
    }

    private fun onSettingItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Because the adapter was built from settingItems, the index of the tapped row is also its
        // index in this list. Rows whose listener is null do nothing.
        val item = settingItems[position]
        item.listener?.onClick(view) // 执行点击事件
    }

    /**
     * Skips re-selecting the active domain. For example, if the current type's value is 1 and the
     * second option (index 1) is picked, it returns early and the screen stays open. Otherwise it
     * switches the domain, refreshes the server row's subtitle, clears the IM session, and
     * finishes with RESULT_OK.
     */
    override fun onItemSelected(which: Int) {
        val curType = DomainManager.domainType
        if (curType.value == which) {
            return
        }
        // An index outside 0 to 2 leaves the domain unchanged, but the code still continues to the
        // toast and finish below.
        when (which) {
            0 -> DomainManager.setDomainType(DomainManager.DomainType.PRO)
            1 -> DomainManager.setDomainType(DomainManager.DomainType.UAT)
            2 -> DomainManager.setDomainType(DomainManager.DomainType.TEST)
        }
        val domainTypeName = DomainManager.domainTypeName
        changeServerItem?.subTitle = domainTypeName
        settingsAdapter?.notifyItemChanged(settingItems.indexOf(changeServerItem))
        ToastUtils.show("已切换至${domainTypeName}环境，请重启应用")
        ChatImManager.clearImSession()
        setResult(RESULT_OK)
        finish()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvLogout -> {
                UserSession.getInstance().logout()
                finish()
            }
            R.id.vOpenDevBtn -> {
                devClickCount++
                if (devClickCount == 10) {
                    val mService = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                    val devMode = mService.decodeBool("dev_mode_open")
                    if (devMode) {
                        ToastUtils.show("已关闭开发者模式")
                        // Turning developer mode off also puts the domain back to PRO.
                        DomainManager.setDomainType(DomainManager.DomainType.PRO)
                        val mService = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                        mService.remove("dev_mode_open")

                        // Rows are removed by instance. A row that is not in the list leaves it
                        // unchanged.
                        settingItems.remove(changeServerItem)
                        settingItems.remove(versionItem)
                        settingItems.remove(channelItem)
                        settingsAdapter?.notifyDataSetChanged()
                    } else {
                        ToastUtils.show("已启用开发者模式")
                        val mService = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                        mService.encode("dev_mode_open", true)

                        // Rows are created at most once per activity, so later toggles re-add the
                        // same instances. The server row therefore keeps the subtitle it had when
                        // created or last updated.
                        if (changeServerItem == null) {
                            initDevItems()
                        }
                        settingItems.add(changeServerItem!!)
                        settingItems.add(versionItem!!)
                        settingItems.add(channelItem!!)
                        settingsAdapter?.notifyDataSetChanged()
                    }
                    devClickCount = 0
                }
            }

            R.id.llSettingAbout -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }

            else -> {}
        }
    }

}
