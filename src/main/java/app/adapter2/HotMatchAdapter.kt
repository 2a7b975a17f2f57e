/*
 * Binds a hot match row with a sport icon, league name, state or start time, team logos and names,
 * and scores. convert branches on item.isGoing(). Ongoing matches show a state label, a state icon
 * and live scores colored by the leading side; other matches show a formatted start time and "-"
 * scores in grey_9. Team logos load only while SettingsCache.isExKeyEnabled() is false, and then
 * as a 54x54 thumbnail requested through a query suffix. League and team names are lists, and only
 * their first element is shown.
 */
package app.adapter2

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.net.SettingsCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.HotGameBean
import java.text.SimpleDateFormat

class HotMatchAdapter constructor(
        data: MutableList<HotGameBean>? = null,
) : BaseQuickAdapter<HotGameBean, BaseViewHolder>(R.layout.layout_hot_match_item, data) {

    private val timeFormat = SimpleDateFormat("")

    private val fullDateFormat = SimpleDateFormat("yyyy-MM-dd")

    private val dateFormat = SimpleDateFormat("")


    override fun convert(holder: BaseViewHolder, item: HotGameBean) {
        val ivMatchGameTypeIcon = holder.getView<ImageView>(R.id.ivMatchGameTypeIcon)
        val tvMatchUnionName = holder.getView<TextView>(R.id.tvMatchUnionName)
        val tvMatchState = holder.getView<TextView>(R.id.tvMatchState)
        val ivMatchStateIcon = holder.getView<ImageView>(R.id.ivMatchStateIcon)
        val tvMatchTime = holder.getView<TextView>(R.id.tvMatchTime)
        val sdvMatchHomeIcon = holder.getView<SimpleDraweeView>(R.id.sdvMatchHomeIcon)
        val tvMatchHomeName = holder.getView<TextView>(R.id.tvMatchHomeName)
        val tvMatchHomeScore = holder.getView<TextView>(R.id.tvMatchHomeScore)
        val sdvMatchAwayIcon = holder.getView<SimpleDraweeView>(R.id.sdvMatchAwayIcon)
        val tvMatchAwayName = holder.getView<TextView>(R.id.tvMatchAwayName)
        val tvMatchAwayScore = holder.getView<TextView>(R.id.tvMatchAwayScore)


        // game_type 2 selects the basketball icon; every other value, including unknown ones, gets
        // the football icon.
        if (item.game_type == 2) {
            ivMatchGameTypeIcon?.setImageResource(R.mipmap.ic_match_type_basketball)
        } else {
            ivMatchGameTypeIcon?.setImageResource(R.mipmap.ic_match_type_football)
        }
        // A null or empty union_name shows an empty label; otherwise only its first entry is used.
        tvMatchUnionName?.text = if (item.union_name.isNullOrEmpty()) "" else item.union_name[0]

        val isGoing = item.isGoing()
        if (isGoing) {
            tvMatchTime?.visibility = View.GONE
            ivMatchStateIcon?.visibility = View.VISIBLE
            tvMatchState?.visibility = View.VISIBLE
            // A null or empty state_str falls back to the match_state_living string.
            tvMatchState?.text = if (TextUtils.isEmpty(item.state_str)) {
                context.getString(R.string.match_state_living)
            } else {
                item.state_str
            }
        } else {
            tvMatchTime?.visibility = View.VISIBLE
            ivMatchStateIcon?.visibility = View.GONE
            tvMatchState?.visibility = View.GONE

            // gtime is in seconds and scaled to milliseconds. The text is the date part, a space,
            // then the time part; any exception while formatting is logged and leaves an empty
            // label.
            tvMatchTime?.text = try {
                val hour = timeFormat.format(1000L * item.gtime)
                dateFormat.format(1000L * item.gtime) + " " + hour
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }


        if (!SettingsCache.isExKeyEnabled()) {
            if (sdvMatchHomeIcon != null) {
                val thumbnailUrl = item.home_team_logo
                val width = 54
                val height = 54
                // width and height are constant 54, so only a null URL skips the suffix; for
                // example, "logo.png" becomes "logo.png?imageMogr2/thumbnail/54x54".
                sdvMatchHomeIcon.setImageURI(if (thumbnailUrl != null && width > 0 && height > 0) {
                    "$thumbnailUrl?imageMogr2/thumbnail/${width}x$height"
                } else {
                    thumbnailUrl
                })
            }
        }
        // Same first-element rule as the league name: a null or empty list gives "".
        tvMatchHomeName?.text = if (item.home_team_name.isNullOrEmpty()) "" else item.home_team_name[0]


        if (!SettingsCache.isExKeyEnabled()) {
            if (sdvMatchAwayIcon != null) {
                val thumbnailUrl = item.away_team_logo
                val width = 54
                val height = 54
                sdvMatchAwayIcon.setImageURI(if (thumbnailUrl != null && width > 0 && height > 0) {
                    "$thumbnailUrl?imageMogr2/thumbnail/${width}x$height"
                } else {
                    thumbnailUrl
                })
            }
        }
        tvMatchAwayName?.text = if (item.away_team_name.isNullOrEmpty()) "" else item.away_team_name[0]


        //没有比分就显示-的情况
        if (isGoing) {
            tvMatchHomeScore.text = item.home_score.toString()
            tvMatchAwayScore.text = item.away_score.toString()

            // A tie colors both scores grey_6. Otherwise the higher score gets
            // yellow_lead_team_score and the lower grey_6; at 2–1, home is yellow and away grey.
            if (item.home_score == item.away_score) {
                val color = context.resources.getColor(R.color.grey_6)
                tvMatchHomeScore.setTextColor(color)
                tvMatchAwayScore.setTextColor(color)
            } else {
                val color1 = context.resources.getColor(R.color.yellow_lead_team_score)
                val color2 = context.resources.getColor(R.color.grey_6)
                if (item.home_score > item.away_score) {
                    tvMatchHomeScore.setTextColor(color1)
                    tvMatchAwayScore.setTextColor(color2)
                } else {
                    tvMatchHomeScore.setTextColor(color2)
                    tvMatchAwayScore.setTextColor(color1)
                }
            }
        } else {
            // Both the text and the color are reset, so a recycled row from an ongoing match shows
            // no stale score or leader color.
            tvMatchHomeScore.text = "-"
            tvMatchAwayScore.text = "-"
            val color = context.resources.getColor(R.color.grey_9)
            tvMatchHomeScore.setTextColor(color)
            tvMatchAwayScore.setTextColor(color)
        }
    }
}
