/*
 * Draws a match timeline for one side: a progress view whose width is the elapsed share of 90
 * minutes, plus small icons for that side's events at their minutes. bindEventBean needs the bar's
 * measured width, so a call made before layout defers itself to the first global layout pass. Each
 * bind removes the earlier ImageView children before adding new ones, so repeated binds don't
 * stack icons. Any exception is printed and swallowed, and the bar keeps whatever it had drawn by
 * then.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.Event
import com.evrobex.jqlive.activity.competitiondetails.bean.FbEventBean
import app.res.ViewIds

class LiveEventBar : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_live_event_bar, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.layout_live_event_bar, this)
    }

    fun bindEventBean(bean: FbEventBean, isHome: Boolean?, isPosted: Boolean = false) {
        try {
            // With a width of 0, every position would compute to 0. The retried call passes
            // isPosted=true, so it binds even if the width is still 0 instead of deferring again.
            if (this.width == 0 && !isPosted) {
                this.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first, so the deferred bind runs only once.
                        this@LiveEventBar.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        this@LiveEventBar.bindEventBean(bean, isHome, true)
                    }
                })
                return
            }
            val matchInfo = bean.matchInfo
            val state = matchInfo?.state
            // these states fill the whole bar
            val isMatchOver = state == -1 || state == 4 || state == 5

            // States -1, 4 and 5 count as a full 90; states 1 and 3 read the minute from
            // state_str, and a missing or non-numeric value gives 0; state 2 gives 45; anything
            // else gives 0.
            var rawTime = when {
                isMatchOver -> {
                    90f
                }
                state == 1 || state == 3 -> {
                    try {
                        matchInfo?.state_str?.toFloat() ?: 0f
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0f
                    }
                }
                state == 2 -> {
                    45f
                }
                else -> 0f
            }

            // For example, minute 30 on a 300 px bar gives offset 1/3 and a progress width of 100
            // px. The offset is not clamped, so a state_str above 90 yields a width beyond the
            // bar.
            var offset = rawTime / 90.0f

            val layoutParamsV = findViewById<View>(ViewIds.vProgress).layoutParams
            layoutParamsV.width = (width * offset).toInt()
            findViewById<View>(ViewIds.vProgress).layoutParams = layoutParamsV
            // The loop runs backwards so that removing a child doesn't shift the indices still to
            // be visited; it removes every ImageView child of the bar.
            for (index  in childCount - 1 downTo 0){
                val childView = getChildAt(index)
                if (childView is ImageView){
                    removeView(childView)
                }
            }

            var lastEvent: Event? = null
            var lastMarginStart: Int? = null
            bean.event?.filterNotNull()?.forEach {
                // is_home "1" means a home event. When isHome is null, the Boolean on the left
                // never equals it, so no icons are drawn.
                if ((it.`is_home` == "1") == isHome) {

                    // Kinds without an entry here get null and are skipped below.
                    val eventDrawable: Int? = when (it.kind?.toInt()) {
                        1 -> R.mipmap.icon_live_fb
                        7 -> R.mipmap.icon_fb_kind_7
                        3 -> R.mipmap.icon_fb_kind_3
                        9 -> R.mipmap.icon_fb_kind_9
                        2 -> R.mipmap.icon_fb_kind_2
                        8 -> R.mipmap.icon_fb_kind_8
                        11 -> R.mipmap.icon_fb_kind_11
                        13 -> R.mipmap.icon_fb_kind_13
                        else -> {
                            null
                        }
                    }
                    // An event without a time is skipped, because duration stays null.
                    val duration: Float? = it.time?.toFloat()

                    if (eventDrawable != null && duration != null) {
                        ImageView(context).also { v ->
                            val params = LayoutParams(
                                resources.getDimension(R.dimen.dp_14).toInt(),
                                resources.getDimension(R.dimen.dp_14).toInt()
                            )
                            // Constraining to the bar's own id on top, bottom and start centres
                            // the icon vertically and leaves its horizontal position to
                            // marginStart.
                            params.topToTop = id
                            params.bottomToBottom = id
                            params.startToStart = id
                            // an event at the same time as the previous one is placed just after it
                            val previousMargin = lastMarginStart
                            // Otherwise the icon is centred on its minute by subtracting half its
                            // 14 dp width, e.g. minute 45 on a 360 px bar gives 180 px minus dp_7.
                            // Three events at the same minute each step dp_2 further along.
                            val marginStart = if (it.time == lastEvent?.time && previousMargin != null) {
                                previousMargin + resources.getDimension(R.dimen.dp_2).toInt()
                            } else {
                                (width * duration / 90.0f).toInt() - resources.getDimension(R.dimen.dp_7).toInt()
                            }
                            params.marginStart = marginStart
                            v.layoutParams = params
                            v.setImageResource(eventDrawable)
                            addView(v)
                            // Kept so that the next event at the same minute can be placed
                            // relative to this one.
                            lastMarginStart = marginStart
                            lastEvent = it
                        }
                    }
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }
}
