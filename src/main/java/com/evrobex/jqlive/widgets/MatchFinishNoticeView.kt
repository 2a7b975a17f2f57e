/*
 * A notice shown when a match finishes, with both team logos, and it keeps the video id for
 * whoever handles it next. The showing, auto-hide and translation animation come from
 * BaseNoticeView.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import app.res.ViewIds

class MatchFinishNoticeView : BaseNoticeView {

    var videoId: Long? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_match_finish_notice_view, this)
    }


    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.layout_match_finish_notice_view, this)
    }


    fun showFinishNotice(videoId: Long, homeLogoUrl: String?, awayLogoUrl: String?) {

        // 5000 ms is passed to the base auto-hide before the video id and logos are set.
        super.showAutoHide(5000L)
        this.videoId = videoId
        // The start value is the view's current width, which is 0 if the view has not been laid
        // out yet.
        animateTranslation(width.toFloat(), 0f, true)
        // Null URLs are passed straight to Fresco's setImageURI.
        findViewById<SimpleDraweeView>(ViewIds.sdvMatchHomeLogo)?.setImageURI(homeLogoUrl)
        findViewById<SimpleDraweeView>(ViewIds.sdvMatchAwayLogo)?.setImageURI(awayLogoUrl)

    }

}
