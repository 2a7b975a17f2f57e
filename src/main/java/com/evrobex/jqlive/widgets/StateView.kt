/*
 * A LinearLayout that inflates a placeholder with an icon and a message and switches itself
 * between GONE and VISIBLE. Every show method ends in showContent, which fills the text, supplies
 * a default icon only when none is set, and notifies onStateChangedListener.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R

/**
 * 通用布局
 */
class StateView : LinearLayout {

    /**
     * Receives true after the view becomes visible and false after hide.
     */
    var onStateChangedListener: ((show: Boolean) -> Unit)? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_empty_content, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_empty_content, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflate(context, R.layout.layout_empty_content, this)
    }

    fun hide() {
        visibility = View.GONE
        onStateChangedListener?.invoke(false)
    }

    /**
     * A null content keeps the text already shown. The default icon is applied only when the
     * ImageView has no drawable, so an icon set earlier stays.
     */
    fun showContent(content: String?) {
        content?.let {
            findViewById<TextView?>(ViewIds.tvContent)
                ?.text = content
        }
        findViewById<ImageView?>(ViewIds.ivLogo)
            ?.drawable
            ?: findViewById<ImageView?>(ViewIds.ivLogo)?.setImageResource(R.drawable.ic_content_empty)
        visibility = View.VISIBLE
        onStateChangedListener?.invoke(true)
    }

    fun showNetError() {
        showContent(context.getString(R.string.home_net_error))
    }

    fun showEmpty() {
        showContent(context.getString(R.string.home_empty_content))
    }

    /**
     * Sets the icon before delegating, so showContent finds a drawable and keeps it. A null iconId
     * keeps the current icon.
     */
    fun showEmptyContent(text: String = "暂无数据", iconId: Int? = R.drawable.ic_content_empty) {
        iconId?.let {
            findViewById<ImageView?>(ViewIds.ivLogo)?.setImageResource(iconId)
        }
        showContent(text)
    }

    fun setOnRetryClick(listener: OnClickListener) {
        findViewById<LinearLayout?>(ViewIds.llEmptyContent)?.setOnClickListener(listener)
    }
}
