/*
 * Inflates one fixed layout into itself in every constructor and fills it from a single hit-rate
 * item through setViewData.
 */
package com.evrobex.jqlive.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import java.text.SimpleDateFormat
import java.util.Date

class SeePublishDataView : RelativeLayout {
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_see_publish_data, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_see_publish_data, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflate(context, R.layout.layout_see_publish_data, this)
    }

    /**
     * A null bean is ignored, and the safe-call lookups skip any id the layout lacks.
     */
    fun setViewData(bean: AnchorHitRateListBeanItem?) {
        bean?.let {
            findViewById<TextView>(ViewIds.tvHome)?.text = it.homeName
            findViewById<TextView>(ViewIds.tvAway)?.text = it.awayName
            // Play type, a space, then side and handicap joined with no separator.
            findViewById<TextView>(ViewIds.tvResult)?.text = it.playTypeStr + " " + it.choseSideStr + it.handcp
            findViewById<SimpleDraweeView>(ViewIds.ivHome)?.setImageURI(it.homeLogo)
            findViewById<SimpleDraweeView>(ViewIds.ivAway)?.setImageURI(it.awayLogo)
            // gtime is in seconds and is multiplied by 1000 for Date; when it is null the time
            // label keeps its previous text, which matters if the view is reused.
            it.gtime?.run {
                val gtime = SimpleDateFormat("").format(Date(this * 1000L))
                findViewById<TextView>(ViewIds.tvTime)?.text = " " + gtime
            }
            findViewById<TextView>(ViewIds.tvTeamType)?.text = it.league
        }
    }
}
