/*
 * Draws its own boxes over a number-only EditText whose real text is hidden and capped at four
 * characters, so typing and deleting still go through the normal input path. onDraw reads the
 * current text on every pass and fills one box per character. A single text watcher forwards every
 * change to the change listener and, at four characters, to the complete listener; the listener
 * fields are read on each edit, so they can be set at any time.
 */
package com.evrobex.jqlive.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import app.net.SimpleTextWatcher

/**
 * Boxed code input: four boxes, one character each (a dot when set as a password). Filling the
 * last box reports the whole code to the complete listener; every edit reports the current text
 * to the change listener.
 */
class ZEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface OnEditCompleteListener {
        fun onComplete(text: String)
    }

    interface OnEditTextChangeListener {
        fun onTextChanged(key: String)
    }

    private val codeLength = 4
    private var password = false
    private var completeListener: OnEditCompleteListener? = null
    private var changeListener: OnEditTextChangeListener? = null

    private val density = context.resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.parseColor("#CCCCCC")
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textAlign = Paint.Align.CENTER
        textSize = 20 * density
    }
    private val box = RectF()

    init {
        // TextView applies input filters in setText too, so setContent with a longer string keeps
        // only the first four characters.
        filters = arrayOf(InputFilter.LengthFilter(codeLength))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        // The real text is made invisible and the background removed, so only the boxes drawn in
        // onDraw show.
        setTextColor(Color.TRANSPARENT)
        background = null
        addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                changeListener?.onTextChanged(text)
                // Fires each time the length reaches four, including setContent with a
                // four-character string and retyping after a delete.
                if (text.length == codeLength) {
                    completeListener?.onComplete(text)
                }
            }
        })
    }

    fun setOnEditCompleteListener(listener: OnEditCompleteListener?) {
        completeListener = listener
    }

    fun setOnEditTextChangeListener(listener: OnEditTextChangeListener?) {
        changeListener = listener
    }

    /** Shows a dot in each filled box instead of the character. */
    fun setPassword(password: Boolean) {
        this.password = password
        invalidate()
    }

    fun clearText() {
        // Goes through the text watcher, so the change listener receives an empty string.
        setText("")
    }

    fun setContent(content: String) {
        setText(content)
        // The caret moves to the end so the next key appends and a delete removes the last
        // character.
        setSelection(text?.length ?: 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minHeight = (48 * density).toInt()
        // Enforces a 48dp minimum height unless the parent fixed the height exactly.
        if (measuredHeight < minHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(measuredWidth, minHeight)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val gap = 8 * density
        // Box side is the smaller of the width share and the height. Example: density 2, width
        // 300, height 100: gap 16, (300 - 48) / 4 = 63 against 98, so 63.
        val size = minOf((width - gap * (codeLength - 1)) / codeLength, height.toFloat() - boxPaint.strokeWidth)
        // Centres the row of boxes; with the example above, (300 - 252 - 48) / 2 = 0.
        val left = (width - size * codeLength - gap * (codeLength - 1)) / 2
        val top = (height - size) / 2
        val text = text?.toString() ?: ""
        for (i in 0 until codeLength) {
            val x = left + i * (size + gap)
            box.set(x, top, x + size, top + size)
            canvas.drawRoundRect(box, 4 * density, 4 * density, boxPaint)
            if (i < text.length) {
                if (password) {
                    canvas.drawCircle(box.centerX(), box.centerY(), 5 * density, textPaint)
                } else {
                    // Moves the baseline so the glyph's vertical middle sits at the box centre.
                    val baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
                    canvas.drawText(text[i].toString(), box.centerX(), baseline, textPaint)
                }
            }
        }
    }
}
