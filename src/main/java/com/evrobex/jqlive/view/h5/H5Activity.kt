/*
 * Hosts the app's H5 pages in a DWebView. onCreate registers a JsApiBridge on the page, picks the
 * URL to load from the launching intent and, when the intent asks for it, shows a share button.
 * The share content is built once per onCreate and passed to showShareDialog on every tap, which
 * opens the share sheet and records a statistics event.
 */
package com.evrobex.jqlive.view.h5

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.jsbridge.JsApiBridge
import app.res.ViewIds
import com.baidu.mobstat.StatService
import com.tencent.jg.R
import com.evrobex.jqlive.activity.WebViewActivity
import com.evrobex.jqlive.dialog.ShareDialogFragment
import com.evrobex.jqlive.dialog.ShareDialogFragment.ShareBean
import com.evrobex.jqlive.utils.DomainManager
import wendu.dsbridge.DWebView

class H5Activity : WebViewActivity() {

    private fun showShareDialog(
        shareBean: ShareBean,
        activity: H5Activity,
        view: View,
    ) {
        // Each tap builds a new fragment from the same ShareBean and records a "Share" event with
        // Baidu StatService.
        val fragment = ShareDialogFragment.newInstance(shareBean)
        fragment.show(supportFragmentManager, "share_fragment")
        StatService.onEvent(activityContext, "Share", "分享给好友")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomId = intent.getLongExtra("H5_ROOM_ID", 0L)
        // Remote debugging of the page is turned on only when the app runs as a debuggable build.
        DWebView.setWebContentsDebuggingEnabled((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        val bridge = JsApiBridge(this)
        findViewById<DWebView>(ViewIds.dWebView)!!.addJavascriptObject(bridge, "")
        findViewById<DWebView>(ViewIds.dWebView).clearCache(true)
        findViewById<DWebView>(ViewIds.dWebView)!!.disableJavascriptDialogBlock(false)

        // A room id of 0 means none was passed. In that case an explicit URL extra wins, and
        // without one the plate page opens. For room 42 the load is "<h5Url>/plate?roomId=42".
        if (roomId == 0L) {
            val url = intent.getStringExtra("WEB_VIEW_URL_KEY")
            if (url != null) {
                findViewById<DWebView>(ViewIds.dWebView).loadUrl(url)
            } else {
                findViewById<DWebView>(ViewIds.dWebView)!!.loadUrl("${DomainManager.h5Url}/plate")
            }

        } else {
            findViewById<DWebView>(ViewIds.dWebView)!!.loadUrl("${DomainManager.h5Url}/plate?roomId=$roomId")
        }
        val shareBean =
            ShareBean.create(
                "${activityContext.getString(R.string.app_name)}是专业体育赛事直播平台",
                "${DomainManager.h5Url}/plate?share=true",
                "${activityContext.getString(R.string.app_name)}是专业体育赛事直播平台",
                DomainManager.logoUrl
            )
        // The share icon keeps its layout state unless the intent sets H5_SHOW_SHARE to true.
        if (intent.getBooleanExtra("H5_SHOW_SHARE", false)) {
            findViewById<ImageView>(ViewIds.ivShape).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.ivShape).setOnClickListener {
                showShareDialog(shareBean, this, it)
            }
        }
    }
}
