/*
 * Hosts a bridged web view that loads one http or https address. It takes that address from an
 * intent extra or, failing that, from the url query parameter of the launching URI. The toolbar
 * title is read in the same order, and when both are empty the page's own title is shown once
 * onReceivedTitle fires. UrlWebViewClient keeps every navigation inside this view and cancels
 * loads that hit a certificate error, while ProgressChromeClient drives the progress bar. The
 * companion start method puts the two extras that this screen reads.
 */
package com.evrobex.jqlive.activity

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.SettingBackgroundView
import app.res.ViewIds
import app.callback.BaseActivity
import wendu.dsbridge.DWebView

/**
 * WebView 类
 */
open class WebViewActivity : BaseActivity() {
    /**
     * 初始化View
     */
    override fun initView() {
        val webSettings = dWebView?.settings
        // The title field records only the title the caller passed; onReceivedTitle checks it to
        // decide whether the page title may fill the toolbar.
        title = intent.getStringExtra("WEB_VIEW_TITLE")
        if (TextUtils.isEmpty(title)) {
            try {
                // Uri.getQueryParameter throws for opaque URIs such as mailto:x, so the lookup is
                // wrapped, and on failure the title stays null.
                title = intent.data?.getQueryParameter("title")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        title?.let {
            if (!TextUtils.isEmpty(it)) {
                sbvBackgroundView?.setTitle(it)
            }
        }
        webSettings?.apply {
            // 使用JS
            this.javaScriptEnabled = true
            // 支持JS打开新窗口
            this.javaScriptCanOpenWindowsAutomatically = true
            // 支持插件
            this.pluginState = WebSettings.PluginState.ON
            // 开启文件系统存储 --允许程序访问File Schemes资源
            this.allowFileAccess = true
            // 设置自适应屏幕，两者合用
            this.loadWithOverviewMode = true
            this.useWideViewPort = true
        }
        webSettings?.cacheMode = WebSettings.LOAD_NO_CACHE
        // 缓存模式。LOAD_DEFAULT：根据cache-control决定是否从网络上取数据。
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        val webViewClientOrigin = UrlWebViewClient()
        dWebView?.webChromeClient = ProgressChromeClient()
        dWebView?.webViewClient = webViewClientOrigin
        // 混合内容只加载图片等被动内容，不加载脚本
        webSettings?.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        var url = intent.getStringExtra("WEB_VIEW_URL_KEY")?.takeIf { isWebUrl(it) }
        if (TextUtils.isEmpty(url)) {
            try {
                url = intent.data?.getQueryParameter("url")?.takeIf { isWebUrl(it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // If neither source gives a web address, the view stays blank and no error is shown.
        url?.let { dWebView?.loadUrl(it) }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        return scheme == "http" || scheme == "https"
    }

    inner class UrlWebViewClient : WebViewClient() {

        /**
         * 返回true表示使用自己webview访问 false：使用手机浏览器
         * @param view WebView
         * @param url String
         * @return Boolean
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Every link the page follows is loaded in this view, and returning true tells WebView
            // that the navigation is handled here.
            view.loadUrl(url)
            return true
        }

        /**
         * 证书校验失败时取消加载
         * @param view WebView
         * @param handler SslErrorHandler
         * @param error SslError
         */
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // No prompt or retry follows, so a page whose certificate fails simply does not load.
            handler.cancel()
        }
    }

    inner class ProgressChromeClient : WebChromeClient() {
        /**
         * 加载进度回调
         * @param view WebView
         * @param newProgress Int
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            Log.i(tag, "newProgress:$newProgress")
            // At 100 the bar hides. Any lower value, such as 45, shows the bar and sets its
            // progress to 45.
            if (newProgress >= 100) {
                pbSubTitleProgressBar?.visibility = View.GONE//加载完网页进度条消失
            } else {
                pbSubTitleProgressBar?.visibility = View.VISIBLE//开始加载网页时显示进度条
                pbSubTitleProgressBar?.progress = newProgress//设置进度值
            }
            super.onProgressChanged(view, newProgress)
        }


        /**
         * 获取Web页中的标题
         * @param view WebView
         * @param title String
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)
            // The page title is used only when no title came from the intent. In that case each
            // new page's title replaces the one shown before.
            if (TextUtils.isEmpty(this@WebViewActivity.title)) {
                sbvBackgroundView?.setTitle(title)
            }
        }
    }

    private val tag = "WebView"
    /**
     * Set in initView from the intent; null or empty lets page titles fill the toolbar.
     */
    private var title: String? = null

    private val dWebView: DWebView?
        get() = findViewById(ViewIds.dWebView)
    private val sbvBackgroundView: SettingBackgroundView?
        get() = findViewById(ViewIds.sbvBackgroundView)
    private val pbSubTitleProgressBar: ProgressBar?
        get() = findViewById(ViewIds.pbSubTitleProgressBar)

    /**
     * 生命周期
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
    }

    companion object {
        /**
         * 跳转到WebViewActivity
         * @param context Context
         * @param url String?
         * @param title String?
         */
        fun start(context: Context, url: String?, title: String?) {
            // Null arguments are still stored as extras: initView treats a null title as empty,
            // and a null url falls back to the query parameter.
            val intent = android.content.Intent(context, WebViewActivity::class.java)
            intent.putExtra("WEB_VIEW_URL_KEY", url)
            intent.putExtra("WEB_VIEW_TITLE", title)
            context.startActivity(intent)
        }
    }
}
