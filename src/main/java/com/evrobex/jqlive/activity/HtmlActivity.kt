package com.evrobex.jqlive.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.SettingBackgroundView

import app.res.ViewIds
import app.callback.BaseActivity

import wendu.dsbridge.DWebView

class HtmlActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.html_ativity)
        // The share icon appears only when the extra is explicitly true.
        val showShare = intent.getBooleanExtra("H5_SHOW_SHARE", false)
        findViewById<ImageView>(ViewIds.ivShape).visibility =
            if (showShare)
                View.VISIBLE
            else
                View.GONE
        val titleText = intent.getStringExtra("WEB_VIEW_TITLE")
        findViewById<SettingBackgroundView>(ViewIds.sbvBackgroundView)!!.setTitle(titleText)
        // If the extra is missing, the template turns null into the literal text "null".
        val htmlContent = intent.getStringExtra("H5_CONTENT_TEXT")
        findViewById<DWebView>(ViewIds.dWebView).apply {
            // The prepended header fixes the viewport to device width, disables zoom and caps
            // images at full width; no base URL is given, and the text is loaded as it stands.
            loadDataWithBaseURL(null, "$headerHtml$htmlContent", "text/html", "UTF-8", null)
        }

    }

    private val headerHtml: String
        get() = "<header><meta name='viewport' content='width=device-width," +
                " initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no'>"+
                "<style>img{max-width:100%}</style></header>"

    companion object
}
