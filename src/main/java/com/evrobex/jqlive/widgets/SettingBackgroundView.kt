/*
 * A RelativeLayout that inflates a settings header with a title and a back icon. initView reads
 * the title from the first attribute of StyleAttrs.SettingBackgroundView, and setTitle can replace
 * it later. Tapping the back icon calls finishHostActivity, which finishes the host screen only
 * when the view's context is an Activity.
 */
package com.evrobex.jqlive.widgets

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.StyleAttrs
import app.res.ViewIds
import com.foalser.info.bd.R

class SettingBackgroundView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context, attrs)
    }

    /**
     * A null title is ignored and leaves the current text in place.
     */
    fun setTitle(title: String?) {
        title?.let {
            findViewById<TextView>(ViewIds.tvTitle)?.text = title
        }
    }

    fun initView(context: Context, attrs: AttributeSet) {
        View.inflate(context, R.layout.layout_setting_bg, this)
        val typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.SettingBackgroundView)
        val title = typedArray.getString(0)
        findViewById<TextView>(ViewIds.tvTitle)?.text = title
        findViewById<ImageView>(ViewIds.ivBack)?.setOnClickListener {
            finishHostActivity(context, it)
        }
    }

    companion object {

        @JvmStatic
        fun finishHostActivity(context: Context, view: View) {
            // The host is finished only when the given context is itself an Activity; any other
            // context, including a wrapper around an Activity, makes the click do nothing.
            val activity = if (context is Activity) {
                context
            } else {
                null
            }
            activity?.finish()
        }

    }

}
