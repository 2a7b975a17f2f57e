/*
 * A RelativeLayout that inflates a password field with a warning label and a show/hide icon, set
 * up from styled attributes in initView. Both constructors call initView, which wires two
 * listeners. Every text change calls clearWarning, which hides the warning and deselects the
 * input. A click on the icon calls togglePasswordVisibility, which flips passwordVisible, swaps
 * the input type and syncs the icon's selected state. showWarning does the reverse of
 * clearWarning, so the input's selected state follows whether the warning shows. Child views are
 * looked up by id on each use, and every lookup is null-safe, so a missing child is skipped.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import app.res.StyleAttrs
import app.res.ViewIds
import app.net.SimpleTextWatcher
import com.foalser.info.bd.R

class PwdEditText : RelativeLayout {

    /**
     * Starts false, matching a hidden password; only togglePasswordVisibility flips it, and the
     * icon's selected state mirrors it.
     */
    private var passwordVisible = false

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

    companion object {

        @JvmStatic
        fun clearWarning(pwd: PwdEditText) {
            pwd.findViewById<TextView>(ViewIds.tvWarning)?.visibility = View.GONE
            pwd.findViewById<AppCompatEditText>(ViewIds.etInput)?.isSelected = false
        }

        @JvmStatic
        fun togglePasswordVisibility(editor: PwdEditText, view: View) {
            // The text length is read before the input type changes so the cursor can be put back
            // at the end afterwards; with 6 characters typed it returns to position 6.
            val cursorPosition = editor.findViewById<AppCompatEditText>(ViewIds.etInput)?.length()
            editor.passwordVisible = editor.passwordVisible.not()
            if(editor.passwordVisible) {
                editor.findViewById<AppCompatEditText>(ViewIds.etInput)?.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            } else {
                editor.findViewById<AppCompatEditText>(ViewIds.etInput)?.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            }
            cursorPosition?.let {
                editor.findViewById<AppCompatEditText>(ViewIds.etInput)?.setSelection(it)
            }
            editor.findViewById<ImageView>(ViewIds.ivPwdShowHide)?.isSelected = editor.passwordVisible
        }
    }

    fun initView(context: Context, attrs: AttributeSet) {
        View.inflate(context, R.layout.layout_pwd_edit_text, this)
        val typedArray = context.obtainStyledAttributes(attrs, StyleAttrs.PwdEditText)

        // Indices are positions in StyleAttrs.PwdEditText: 3 feeds the warning text, 0 the hint, 2
        // the IME options (default IME_NULL) and 1 the max lines (default 11).
        val warning = typedArray.getString(3)
        val hint = typedArray.getString(0)
        val imeOptions = typedArray.getInteger(2, EditorInfo.IME_NULL)
        val eMaxLines = typedArray.getInteger(1, 11)
        // Recycled only after all four values are read, since the typed array may not be used
        // after recycle.
        typedArray.recycle()

        findViewById<AppCompatEditText>(ViewIds.etInput)?.hint = hint
        findViewById<AppCompatEditText>(ViewIds.etInput)?.imeOptions = imeOptions
        findViewById<AppCompatEditText>(ViewIds.etInput)?.maxLines = eMaxLines
        findViewById<TextView>(ViewIds.tvWarning)?.text = warning

        // Any edit hides a shown warning, so the state set by showWarning lasts only until the
        // user types again.
        findViewById<AppCompatEditText>(ViewIds.etInput)?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                PwdEditText.clearWarning(this@PwdEditText)
            }
        })

        findViewById<ImageView>(ViewIds.ivPwdShowHide)?.let {
            it.setOnClickListener { iv ->
                PwdEditText.togglePasswordVisibility(this, iv)
            }
        }
    }

    fun addInputWatcher(watcher: TextWatcher) {
        findViewById<AppCompatEditText>(ViewIds.etInput)?.addTextChangedListener(watcher)
    }

    /**
     * A null warning keeps the current text, either from the attributes or from an earlier call,
     * and only makes the label visible.
     */
    fun showWarning(warning: String? = null) {
        warning?.let {
            findViewById<TextView>(ViewIds.tvWarning)?.text = warning
        }
        findViewById<TextView>(ViewIds.tvWarning)?.visibility = View.VISIBLE
        findViewById<AppCompatEditText>(ViewIds.etInput)?.isSelected = true
    }

    fun getText(): String {
        // If the input is missing, the safe call yields null and toString then returns the string
        // "null", not an empty string.
        return findViewById<AppCompatEditText>(ViewIds.etInput)?.text.toString()
    }

}
