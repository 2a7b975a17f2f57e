/*
 * Builds its whole view in code when first shown: an optional title, the content text and two
 * equal buttons on a white rounded panel at 80% of the screen width. Callers set the texts, style
 * and listener first, since onCreate reads them only once. Setters with different names are
 * aliases writing the same fields, and the confirm callback is one shared slot.
 */
package com.evrobex.jqlive.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A question with Cancel and OK. OK dismisses the dialog and calls the listener. An empty button
 * text keeps the default one.
 */
class ConfirmDialog(context: Context) : Dialog(context) {

    /**
     * Two listener interfaces of the same shape are both accepted; whichever setter ran last
     * decides what OK calls.
     */
    interface ConfirmListener {
        fun onConfirm()
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    var titleText: String? = null
    var contentTextSize: Float = 16f
    var contentColor: Int = Color.parseColor("#333333")
    /**
     * An alias of contentTextSize in sp; reading or writing either one uses the same value.
     */
    var messageTextSize: Float
        get() = contentTextSize
        set(value) {
            contentTextSize = value
        }

    private var content: String? = null
    private var okText: String? = null
    private var cancelText: String? = null
    /**
     * Null means OK only dismisses.
     */
    private var confirm: (() -> Unit)? = null

    fun setContent(text: String?) {
        content = text
    }

    /**
     * Writes the same field as setContent.
     */
    fun setMessage(text: String?) {
        content = text
    }

    fun setOkText(text: String?) {
        okText = text
    }

    /**
     * Writes the same field as setOkText.
     */
    fun setConfirmText(text: String?) {
        okText = text
    }

    fun setCancelText(text: String?) {
        cancelText = text
    }

    fun setListener(listener: ConfirmListener?) {
        // Wraps the listener in a lambda; a null listener clears any earlier one.
        confirm = listener?.let { { it.onConfirm() } }
    }

    fun setConfirmListener(listener: ConfirmListener?) {
        setListener(listener)
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) {
        confirm = listener?.let { { it.onConfirm() } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        val density = context.resources.displayMetrics.density
        // At density 3, pad is 60px, the bottom padding 30px and the corner radius 24px.
        val pad = (20 * density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad / 2)
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = 8 * density
            }
        }
        // A null or empty title adds no view at all, while the content view is always added, even
        // when empty.
        if (!titleText.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = titleText
                setTextColor(Color.BLACK)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                gravity = Gravity.CENTER
                setPadding(0, 0, 0, pad / 2)
            })
        }
        root.addView(TextView(context).apply {
            text = content
            setTextColor(contentColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize)
            gravity = Gravity.CENTER
        })
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, pad, 0, 0)
        }
        buttons.addView(button(cancelText, android.R.string.cancel, Color.parseColor("#999999")) { dismiss() })
        buttons.addView(button(okText, android.R.string.ok, Color.parseColor("#0080FF")) {
            // dismiss runs before the listener, so the dialog is already closing whatever the
            // listener does, even if it throws.
            dismiss()
            confirm?.invoke()
        })
        root.addView(buttons)
        setContentView(root)
        // The transparent window background lets the panel's rounded corners show instead of the
        // default dialog frame.
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Set after setContentView; on a 1080px-wide screen the dialog is 864px wide.
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun button(text: String?, defaultText: Int, color: Int, onClick: () -> Unit): TextView {
        return TextView(context).apply {
            // Falls back to the platform's Cancel or OK string when the text is null or empty.
            this.text = if (text.isNullOrEmpty()) context.getString(defaultText) else text
            setTextColor(color)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
            minHeight = (44 * context.resources.displayMetrics.density).toInt()
            // Zero width with weight 1 splits the row equally between the two buttons.
            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            setOnClickListener { onClick() }
        }
    }
}
