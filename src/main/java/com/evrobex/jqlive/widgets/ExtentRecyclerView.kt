/*
 * A ConstraintLayout that inflates a layout holding a RecyclerView and attaches an
 * ExtentScrollListener to that list, passing this container. Callers reach the list through
 * getRecyclerView.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.live.ui.ExtentScrollListener
import app.res.ViewIds
import com.foalser.info.bd.R

/**
 * 带监听recyclerview滚动的recyclerView
 */

class ExtentRecyclerView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * Every constructor calls this. Each call inflates another copy of the layout and adds another
     * listener, so it should run once per view.
     */
    fun initView(context: Context) {
        inflate(context, R.layout.layout_extent_recycler_view, this)
        findViewById<RecyclerView>(ViewIds.rvExtentRecyclerView)?.run {
            addOnScrollListener(ExtentScrollListener(this@ExtentRecyclerView))
        }
    }

    /**
     * Looks the list up on each call and returns null if the inflated layout lacks it.
     */
    fun getRecyclerView():RecyclerView ? {
        return  this.findViewById(ViewIds.rvExtentRecyclerView)
    }

}
