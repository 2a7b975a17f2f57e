/*
 * Renders a mixed list of date headers (type 1) and match rows (type 2). The payload-aware convert
 * is the single entry point: a full bind sets every view of a match row, while a partial refresh
 * only reruns the score and time helpers named in the payload map. The no-payload convert
 * delegates with an empty list, so it always takes the full path. SettingsCache.isExKeyEnabled is
 * checked on each bind to hide logos, the anchor avatar and the replay/collection labels and to
 * switch the live state text. The score typeface is loaded when the adapter is attached to a
 * RecyclerView, and any exception during a bind is printed and swallowed.
 */
package app.adapter2

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.net.SettingsCache
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ScheduleLiveBean
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.text.SimpleDateFormat

class MatchListAdapter :
    BaseMultiItemQuickAdapter<MatchListAdapter.MatchItem2, BaseViewHolder>() {

    /**
     * Row model. itemType returns the type given at construction. Type 1 rows show only the date and
     * type 2 rows show a match; convert draws nothing for any other type.
     */
    class MatchItem2(private val type: Int) : MultiItemEntity{

        /**
         * Read only for type 2 rows; a row without a match binds nothing beyond the views already
         * inflated.
         */
        var match: ScheduleLiveBean? = null

        /**
         * Text of a type 1 header row.
         */
        var date: String? = null

        var timestamp: Long? = null

        override val itemType: Int get() {
            return type
        }

    }

    /**
     * Stays null until onAttachedToRecyclerView runs; the score helpers apply it to each score
     * they draw.
     */
    private var numberTypeface: Typeface? = null
    /**
     * One formatter per adapter, using the device's default time zone and locale; updateMatchTime
     * feeds it milliseconds.
     */
    private val timeFormat: SimpleDateFormat = SimpleDateFormat("HH:mm")

    /**
     * The type keys must match MatchItem2.itemType values, and taps on the order icon reach the
     * child click listener.
     */
    init {
        addItemType(1, R.layout.layout_match_date_item)
        addItemType(2, R.layout.layout_match_list_item)
        addChildClickViewIds(R.id.ivMatchListOrder)
    }

    override fun convert(holder: BaseViewHolder, item: MatchItem2, payloads: List<Any>) {
        try {
            if (item.itemType == 1) {
                holder.setText(R.id.tvMatchDate, item.date)
                return
            }
            if (item.itemType != 2) {
                return
            }

            // Partial refresh: key 1 home score, key 2 away score, key 3 match time
            if (payloads.isNotEmpty() && (payloads[0] as? Map<*, *>)?.isEmpty() != true) {
                item.match ?: return
                val going = item.match!!.isGoing
                val finished = item.match!!.isFinished
                val playing = item.match!!.isPlaying
                // Only map payloads are read, and a key counts only when its value is exactly
                // true.
                for (data in payloads) {
                    if (data is MutableMap<*, *>) {
                        if (data[1] == true) {
                            updateHomeScore(holder, item.match!!, going, finished)
                        }
                        if (data[2] == true) {
                            updateAwayScore(holder, item.match!!, going, finished)
                        }
                        if (data[3] == true) {
                            updateMatchTime(holder, item.match!!, going, playing)
                        }
                    }
                }
                return
            }

            val tvLeagues =
                holder.getView<TextView>(R.id.tvMatchListLeague)
            val tvBetNum =
                holder.getView<TextView>(R.id.tvBetNum)
            val sdvHomeLogo =
                holder.getView<SimpleDraweeView>(R.id.sdvMatchListHomeLogo)
            val sdvAwayLogo =
                holder.getView<SimpleDraweeView>(R.id.sdvMatchListAwayLogo)
            val tvHomeName =
                holder.getView<TextView>(R.id.tvMatchListHomeName)
            val tvAwayName =
                holder.getView<TextView>(R.id.tvMatchListAwayName)
            val sdvAnchor =
                holder.getView<SimpleDraweeView>(R.id.sdvMatchListAnchor)
            val tvWatchLive =
                holder.getView<TextView>(R.id.tvMatchListVideo)
            val tvSubscribe =
                holder.getView<TextView>(R.id.tvMatchListCollection)
            val ivOrder =
                holder.getView<ImageView>(R.id.ivMatchListOrder)

            // The views above are looked up first, but nothing is bound if the row has no match.
            item.match ?: return
            val important = item.match!!.isImportant
            val going = item.match!!.isGoing
            val finished = item.match!!.isFinished
            val unstart = item.match!!.isUnstarted
            val playing = item.match!!.isPlaying

            holder.setVisible(R.id.vMatchListImportantBg, important)
            // The state animation shows only while the match is in progress.
            holder.setGone(R.id.lavMatchListStateAni, !going)
            tvLeagues?.isSelected = important
            // League, home and away names are lists, and only their first entry is shown; empty or
            // null gives empty text.
            if (!item.match!!.union_name.isNullOrEmpty()) {
                tvLeagues?.text = item.match!!.union_name!![0]
            } else {
                tvLeagues?.text = ""
            }
            //投注
            val betNum = item.match!!.bet_num
            // Bet count appears only when betting is flagged (is_betting == 1) and a count is
            // present.
            if (item.match!!.is_betting == 1 && betNum != null) {
                tvBetNum?.visibility = View.VISIBLE
                tvBetNum?.text = betNum
            } else {
                tvBetNum?.visibility = View.GONE
            }

            // Logo urls get a 54x54 thumbnail query appended, e.g. logo.png becomes
            // logo.png?imageMogr2/thumbnail/54x54; a null url is passed on as null.
            if (!SettingsCache.isExKeyEnabled()) {
                val sdvHomeSize = 54
                val sdvAwaySize = 54
                // Request a thumbnail of the logo when there is a url
                val homeLogo = item.match!!.home_team_logo
                sdvHomeLogo?.setImageURI(
                    if (homeLogo != null) "$homeLogo?imageMogr2/thumbnail/${sdvHomeSize}x$sdvHomeSize" else homeLogo
                )
                val awayLogo = item.match!!.away_team_logo
                sdvAwayLogo?.setImageURI(
                    if (awayLogo != null) "$awayLogo?imageMogr2/thumbnail/${sdvAwaySize}x$sdvAwaySize" else awayLogo
                )
            }
            if (!item.match!!.home_team_name.isNullOrEmpty()) {

                tvHomeName?.text = item.match!!.home_team_name!![0]
            } else {
                tvHomeName?.text = ""
            }
            if (!item.match!!.away_team_name.isNullOrEmpty()) {
                tvAwayName?.text = item.match!!.away_team_name!![0]
            } else {
                tvAwayName?.text = ""
            }
            // Anchor avatar: hidden in ex-key mode, otherwise shown for an unfinished match with a
            // room id. The image is set whenever a room id exists.
            if (SettingsCache.isExKeyEnabled()) {
                holder.setVisible(R.id.sdvMatchListAnchor, false)
            } else {
                val roomId = item.match!!.room?.room_id
                val userIcon = item.match!!.room?.user_img
                holder.setVisible(R.id.sdvMatchListAnchor, !finished && roomId != null)
                if (roomId != null) {
                    sdvAnchor?.setImageURI(userIcon)
                }
            }

            // The order icon is only shown for unstarted matches; its selected state mirrors
            // isOrder == true.
            holder.setVisible(R.id.ivMatchListOrder, unstart)
            if (unstart) {
                ivOrder?.isSelected = item.match!!.isOrder == true
            }
            if (SettingsCache.isExKeyEnabled()) {
                holder.setVisible(R.id.tvMatchListVideo, false)
            } else {
                holder.setVisible(
                    R.id.tvMatchListVideo,
                    finished && item.match!!.is_lx == 1
                )
            }
            // The collection label and the state label share a slot: the state is hidden only when
            // collection shows, and in ex-key mode collection is always hidden, so the state
            // always shows.
            val collection = finished && item.match!!.is_jj == 1
            if (SettingsCache.isExKeyEnabled()) {
                holder.setVisible(R.id.tvMatchListCollection, false)
            } else {
                holder.setVisible(R.id.tvMatchListCollection, collection)
            }
            holder.setVisible(R.id.tvMatchListState, !collection || SettingsCache.isExKeyEnabled())

            // The same three helpers as the partial path, so scores and time render identically
            // either way.
            updateHomeScore(holder, item.match!!, going, finished)
            updateAwayScore(holder, item.match!!, going, finished)
            updateMatchTime(holder, item.match!!, going, playing)

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * An empty payload list forces the full-bind branch.
     */
    override fun convert(holder: BaseViewHolder, item: MatchItem2) {
        convert(holder, item, ArrayList())

    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Reloaded from assets on each attach, so scores bound before the first attach get no
        // custom typeface.
        numberTypeface = Typeface.createFromAsset(context.assets, "DINMittelschriftStd.otf")
    }

    /**
     * Score shows only while going or after the finish. Live scores are red; a finished score gets
     * grey_5 when this side won and grey_9 on a loss or draw, e.g. 1-2 colours away grey_5 and
     * home grey_9.
     */
    private fun updateAwayScore(
        holder: BaseViewHolder,
        matchItemBean: ScheduleLiveBean,
        going: Boolean,
        finished: Boolean
    ) {
        val tvAwayScore =
            holder.getView<TextView>(R.id.tvMatchListAwayScore)
        holder.setVisible(R.id.tvMatchListAwayScore, going || finished)

        if (going) {
            holder.setTextColorRes(R.id.tvMatchListAwayScore, R.color.red_match_active)
        } else if (finished) {
            if (matchItemBean.home_score < matchItemBean.away_score) {
                holder.setTextColorRes(R.id.tvMatchListAwayScore, R.color.grey_5)
            } else {
                holder.setTextColorRes(R.id.tvMatchListAwayScore, R.color.grey_9)
            }
        }

        if (going || finished) {
            tvAwayScore.text = matchItemBean.away_score.toString()
            tvAwayScore.typeface = numberTypeface
        }

        val tvAwayName =
            holder.getView<TextView>(R.id.tvMatchListAwayName)
        // The team name stays highlighted for 10 seconds after awayScoreChangedTime, compared with
        // currentTimeMillis as milliseconds. The first bind after that window clears the flag on
        // the bean, so later binds skip the check.
        if (going && matchItemBean.isAwayScoreChanged) {
            if (System.currentTimeMillis() - matchItemBean.awayScoreChangedTime < 10 * 1000L) {
                tvAwayName.isSelected = true
            } else {
                matchItemBean.isAwayScoreChanged = false
                tvAwayName.isSelected = false
            }
        } else {
            tvAwayName.isSelected = false
        }
    }

    /**
     * Mirrors updateAwayScore with home > away as the winning test; it also marks the score view
     * selected while the match is going.
     */
    private fun updateHomeScore(
        holder: BaseViewHolder,
        matchItemBean: ScheduleLiveBean,
        going: Boolean,
        finished: Boolean
    ) {
        val tvHomeScore =
            holder.getView<TextView>(R.id.tvMatchListHomeScore)
        holder.setVisible(R.id.tvMatchListHomeScore, going || finished)

        if (going) {
            holder.setTextColorRes(R.id.tvMatchListHomeScore, R.color.red_match_active)
        } else if (finished) {
            if (matchItemBean.home_score > matchItemBean.away_score) {
                holder.setTextColorRes(R.id.tvMatchListHomeScore, R.color.grey_5)
            } else {
                holder.setTextColorRes(R.id.tvMatchListHomeScore, R.color.grey_9)
            }
        }

        tvHomeScore.isSelected = going

        if (going || finished) {
            tvHomeScore.text = matchItemBean.home_score.toString()
            tvHomeScore.typeface = numberTypeface
        }

        val tvHomeName =
            holder.getView<TextView>(R.id.tvMatchListHomeName)
        if (going && matchItemBean.isHomeScoreChanged) {
            if (System.currentTimeMillis() - matchItemBean.homeScoreChangedTime < 10 * 1000L) {
                tvHomeName?.apply { isSelected = true }
            } else {
                matchItemBean.isHomeScoreChanged = false
                tvHomeName?.apply { isSelected = false }
            }
        } else {
            tvHomeName?.apply { isSelected = false }
        }
    }

    /**
     * A live match shows the state text, built by fbStateStr for game_type 1 and taken from
     * state_str otherwise. Any other match shows the kickoff time: gtime in seconds is multiplied
     * by 1000 and formatted as HH:mm.
     */
    private fun updateMatchTime(
        holder: BaseViewHolder,
        matchItemBean: ScheduleLiveBean,
        going: Boolean,
        playing: Boolean
    ) {
        val tvMatchTime =
            holder.getView<TextView>(R.id.tvMatchListTime)
        tvMatchTime.isSelected = going

        if (going) {
            if (matchItemBean.game_type == 1) {
                holder.setText(R.id.tvMatchListTime, matchItemBean.fbStateStr(context))
            } else {
                holder.setText(R.id.tvMatchListTime, matchItemBean.state_str)
            }
        } else {
            tvMatchTime.text = timeFormat.format(matchItemBean.gtime * 1000L)
        }

        if (going) {
            holder.setTextColorRes(R.id.tvMatchListState, R.color.red_match_active)
        } else {
            holder.setTextColorRes(R.id.tvMatchListState, R.color.grey_9)
        }

        // A live match gets the "going" text in ex-key mode and the "living" text otherwise. Other
        // matches are split into finished and not started by reading isFinished from the bean,
        // since no finished flag is passed in.
        if (going) {
            if (SettingsCache.isExKeyEnabled()) {
                holder.setText(R.id.tvMatchListState, R.string.match_state_going)
            } else {
                holder.setText(R.id.tvMatchListState, R.string.match_state_living)
            }
        } else {
            val finished = matchItemBean.isFinished
            if (finished) {
                holder.setText(R.id.tvMatchListState, R.string.match_state_finished)
            } else {
                holder.setText(R.id.tvMatchListState, R.string.match_list_not_start)
            }
        }

        // The prime badge needs both the playing state and isShowPrime.
        holder.setVisible(
            R.id.tvMatchListStatePlaying,
            playing && matchItemBean.isShowPrime
        )
    }

}
