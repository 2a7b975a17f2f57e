/*
 * A bottom-tab item that inflates a shared layout and, through its five-argument constructor, sets
 * the title, icon and Lottie animation and keeps the fragment the tab stands for. The other
 * constructors only inflate the layout, so fragment stays null for them.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.foalser.info.bd.R
import app.home.MainTabFragment
import app.res.ViewIds

class HomeTabItem : RelativeLayout {

    /**
     * Set only by the five-argument constructor, so readers must handle null.
     */
    var fragment: MainTabFragment? = null

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_home_tab_item, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_home_tab_item, this)

    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_home_tab_item, this)
    }

    constructor(
        context: Context,
        title: Int,
        drawableId: Int,
        lottie: String,
        fragment: MainTabFragment
    ) : super(context) {
        inflate(context, R.layout.layout_home_tab_item, this)
        // The lookups use ?., so a layout without one of these ids leaves that part unset instead
        // of throwing; title is a string resource id.
        findViewById<TextView>(ViewIds.tvHome)?.setText(title)
        findViewById<ImageView>(ViewIds.ivHome)?.setImageResource(drawableId)
        // lottie is passed as an animation asset name, not a resource id.
        findViewById<LottieAnimationView>(ViewIds.lavHome)?.setAnimation(lottie)
        this.fragment = fragment
    }


}
