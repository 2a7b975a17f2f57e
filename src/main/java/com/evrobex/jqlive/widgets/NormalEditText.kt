/*
 * Wraps an inflated layout holding a text input and a warning label into one reusable field. The
 * constructors run initView, which copies styled XML attributes onto the input, and later calls
 * look the child views up again by id. Typing hides the warning, while showWarning reveals it and
 * marks the input selected, so the two paths toggle the same pair of states.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible

import app.res.StyleAttrs
import app.res.ViewIds
import app.net.SimpleTextWatcher

import com.foalser.info.bd.R

class NormalEditText : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * Inflating with this as parent attaches the children before the findViewById calls below.
     * Attributes are read by position in StyleAttrs.NormalEditText, so these indices must match
     * that array's order; a missing line count falls back to 11 and the other integers to 0.
     */
    fun initView(context: Context, attrs: AttributeSet) {
        View.inflate(context, R.layout.layout_normal_edit_text, this)
        val ta = context.obtainStyledAttributes(attrs, StyleAttrs.NormalEditText)
        val warningText = ta.getString(4)
        val hintText = ta.getString(0)
        val imeActon = ta.getInteger(3, 0)
        val inputType = ta.getInteger(2, 0)
        val lines = ta.getInteger(1, 11)
        ta.recycle()

        //设置属性到当前的View
        findViewById<AppCompatEditText>(ViewIds.etInput)?.apply {
            hint = hintText
        }
        findViewById<AppCompatEditText>(ViewIds.etInput)?.imeOptions = imeActon
        findViewById<AppCompatEditText>(ViewIds.etInput)?.inputType = inputType
        findViewById<AppCompatEditText>(ViewIds.etInput)?.maxLines = lines
        findViewById<TextView>(ViewIds.tvWarning)?.text = warningText
        // Any edit, including text set from code, clears the warning, so a warning shown by
        // showWarning lasts only until the content changes.
        findViewById<AppCompatEditText>(ViewIds.etInput)?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                clearWarning()
            }
        })
    }

    fun setFilters(filters: Array<InputFilter>) {
        findViewById<AppCompatEditText>(ViewIds.etInput)?.filters = filters
    }

    fun addTextWatcher(watcher: TextWatcher) {
        findViewById<AppCompatEditText>(ViewIds.etInput)?.addTextChangedListener(watcher)
    }

    /**
     * When the input child is absent the safe call yields null, and toString on null gives the
     * string "null".
     */
    fun getText(): String {
        return findViewById<AppCompatEditText>(ViewIds.etInput)?.text.toString()
    }

    fun clearWarning() {
        findViewById<TextView>(ViewIds.tvWarning)?.isVisible = false
        findViewById<AppCompatEditText>(ViewIds.etInput)?.isSelected = false
    }

    /**
     * A null argument keeps the current warning text, which starts as the XML warning attribute.
     */
    fun showWarning(warning: String? = null) {
        warning?.let {
            findViewById<TextView>(ViewIds.tvWarning)?.text = it
        }
        findViewById<TextView>(ViewIds.tvWarning)?.isVisible = true
        findViewById<AppCompatEditText>(ViewIds.etInput)?.isSelected = true
    }
}
