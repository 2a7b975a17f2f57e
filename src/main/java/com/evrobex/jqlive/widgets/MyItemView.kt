/*
 * A list row whose icon and title come from the MyItemView styleable attributes in XML, with a
 * badge count and title that can be changed at runtime. Only the XML constructors exist, so the
 * row is built from layouts.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.foalser.info.bd.R
import app.res.StyleAttrs

class MyItemView : LinearLayout {
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet) {
        inflate(context, R.layout.layout_my_item_view, this)
        // Indexes 0 and 1 are positions in the StyleAttrs.MyItemView array, so the order of that
        // array must stay icon, then title.
        val ta = context.obtainStyledAttributes(attrs, StyleAttrs.MyItemView)
        // A missing icon attribute gives 0, and setImageResource(0) leaves the icon empty.
        val ivRes: Int = ta.getResourceId(0, 0)
        val title = ta.getString(1)
        ta.recycle()

        // These lookups are not null-checked, so the inflated layout must contain both ids.
        findViewById<ImageView>(R.id.ivMyItemIcon).setImageResource(ivRes)
        findViewById<TextView>(R.id.tvMyItemTitle).text = title

    }

    fun setBadge(num: Int) {
        findViewById<TextView>(R.id.tvMyItemBadge)?.let {
            // A count of 0 or less hides the badge, 1 to 99 shows the number, and 100 or more
            // shows "99+", e.g. 5 shows "5" and 250 shows "99+".
            if (num <= 0) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                if (num < 100) {
                    it.text = num.toString()
                } else {
                    it.text = "99+"
                }
            }

        }
    }

    fun setText(text: String?) {
        findViewById<TextView>(R.id.tvMyItemTitle).text = text
    }
}
