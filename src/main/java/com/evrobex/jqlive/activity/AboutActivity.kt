/*
 * Shows the About screen: a fixed version label, then either a version, update-date and developer
 * block with the update button hidden, or a rights line with the button shown. The choice comes
 * from the boolean in SettingsCache.hideDownload, which is loaded from encrypted MMKV storage on
 * first use. Tapping the update button asks AppUpdateChecker for an update check.
 */
package com.evrobex.jqlive.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.tencent.jg.R

import app.res.ViewIds
import app.callback.BaseActivity
import app.net.AppUpdateChecker
import app.net.SettingsCache
import app.net.StoreUtils.CRYPT_KEY
import com.tencent.mmkv.MMKV

class AboutActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.foalser.info.bd.R.layout.activity_about)
    }

    override fun initView() {
        findViewById<TextView>(ViewIds.tvAbountVersion)?.text = "2.1.2"
        // Read the cached flag from MMKV once, defaulting to true
        if (SettingsCache.hideDownload == null) {
            SettingsCache.hideDownload = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY).decodeBool("", true)
        }
        // The non-null assertion relies on the block above having filled
        // SettingsCache.hideDownload whenever it was still null.
        if (SettingsCache.hideDownload!! && ("Baidu4" == "Baidu3" || "Baidu4" == "Baidu4")) {
            findViewById<TextView>(ViewIds.tvAboutCheckUpdate)?.visibility = View.GONE
            findViewById<TextView>(ViewIds.tvCopyRight)?.text = "${getString(R.string.app_name)}  版本：2.1.2\n" +
                    "更新时间:2022/10/20\n" +
                    "开发者：示例软件工作室"
        } else {
            findViewById<TextView>(ViewIds.tvAboutCheckUpdate)?.visibility = View.VISIBLE
            findViewById<TextView>(ViewIds.tvCopyRight)?.text = "${getString(R.string.app_name)}.All Rights Reserved"
        }
        // Set after both branches, so the listener is attached whether the button ended up visible
        // or gone.
        findViewById<TextView>(ViewIds.tvAboutCheckUpdate)?.setOnClickListener(::checkForUpdate)
    }

    private fun checkForUpdate(v: View) {
        AppUpdateChecker.requestUpdate(this, true)
    }
}
