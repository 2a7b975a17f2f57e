/*
 * A notice view that shows one match's score update. bindScore fills in the state, team names and
 * scores from a MatchScoreBean and highlights whichever side just scored. Each bind first calls
 * the base class's showAutoHide with 4000 and stamps showTime with the current time in
 * milliseconds. Names are picked from per-language arrays by the language setting in ScoreManager.
 * Every bind sets text size and colors for both sides, so a reused view keeps no earlier
 * highlight.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import app.res.ViewIds
import app.net.ScoreManager
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.MatchScoreBean
import java.util.regex.Pattern

class ScoreNoticeView : BaseNoticeView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_score_notice_view, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        inflate(context, R.layout.layout_score_notice_view, this)
    }

    /**
     * Wall-clock milliseconds of the most recent bindScore call; 0 until the first bind.
     */
    var showTime = 0L

    fun bindScore(bean: MatchScoreBean, isHomeGoal: Boolean, isAwayGoal: Boolean) {
        super.showAutoHide(4000)
        showTime = System.currentTimeMillis()
        // A null state becomes empty, which skips the minute check and clears the state label.
        var statusName: String = bean.gameStateStr ?: ""
        // a purely numeric state is a match minute
        if (statusName.isNotEmpty() && Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$").matcher(statusName).matches()) {
            // For example "67" becomes "67′", and signed or decimal values such as "+3" also
            // match; text with letters fails the pattern and is shown unchanged.
            statusName += "′"
        }
        findViewById<TextView>(ViewIds.tvScoreNoticeState)?.text = statusName
        // The language index wraps around each name array: language 3 with two names picks index
        // 1, so a larger index does not run past the end.
        val language = ScoreManager.settings.language
        bean.homeNames?.let {
            findViewById<TextView>(ViewIds.tvScoreNoticeHomeName)?.text = bean.homeNames!![language % bean.homeNames!!.size]
        }
        bean.awayNames?.let {
            findViewById<TextView>(ViewIds.tvScoreNoticeAwayName)?.text = bean.awayNames!![language % bean.awayNames!!.size]
        }
        findViewById<TextView>(ViewIds.tvScoreNoticeHomeScore)?.text = bean.homeScore.toString()
        findViewById<TextView>(ViewIds.tvScoreNoticeAwayScore)?.text = bean.awayScore.toString()

        // The scoring side gets 14sp text and the second color pair, and the other side 12sp and
        // the first pair; both flags may be true, in which case both sides are highlighted.
        if (isHomeGoal) {
            findViewById<TextView>(ViewIds.tvScoreNoticeHomeName)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            findViewById<TextView>(ViewIds.tvScoreNoticeHomeName)?.setTextColor(resources.getColor(R.color.golden_score_notice_name_text_color2))
            findViewById<TextView>(ViewIds.tvScoreNoticeHomeScore)?.setTextColor(resources.getColor(R.color.golden_score_notice_score_text_color2))
        } else {
            findViewById<TextView>(ViewIds.tvScoreNoticeHomeName)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            findViewById<TextView>(ViewIds.tvScoreNoticeHomeName)?.setTextColor(resources.getColor(R.color.golden_score_notice_name_text_color1))
            findViewById<TextView>(ViewIds.tvScoreNoticeHomeScore)?.setTextColor(resources.getColor(R.color.golden_score_notice_score_text_color1))
        }
        if (isAwayGoal) {
            findViewById<TextView>(ViewIds.tvScoreNoticeAwayName)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            findViewById<TextView>(ViewIds.tvScoreNoticeAwayName)?.setTextColor(resources.getColor(R.color.golden_score_notice_name_text_color2))
            findViewById<TextView>(ViewIds.tvScoreNoticeAwayScore)?.setTextColor(resources.getColor(R.color.golden_score_notice_score_text_color2))
        } else {
            findViewById<TextView>(ViewIds.tvScoreNoticeAwayName)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            findViewById<TextView>(ViewIds.tvScoreNoticeAwayName)?.setTextColor(resources.getColor(R.color.golden_score_notice_name_text_color1))
            findViewById<TextView>(ViewIds.tvScoreNoticeAwayScore)?.setTextColor(resources.getColor(R.color.golden_score_notice_score_text_color1))
        }
    }

}
