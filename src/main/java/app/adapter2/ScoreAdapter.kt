/*
 * Binds a two-type list: state rows show one line of text, and score rows show a MatchScoreBean
 * with league, team names, rankings, live or animation marker, time, odds, score, state, cards and
 * follow icon. Both convert overloads funnel into bindItem, where an empty payload list does a
 * full bind and map payloads refresh only the flagged parts. ScoreManager.settings is read on each
 * bind to gate rankings, odds, cards and half and corner scores. bindScore also writes back to the
 * bean, caching score strings and clearing expired score-change flags.
 */
package app.adapter2

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.MatchScoreBean

import app.net.ScoreManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity

import java.text.SimpleDateFormat
import java.util.ArrayList

/**
 * Starts with null data; rows arrive later through the library's data setters.
 */
class ScoreAdapter :
    BaseMultiItemQuickAdapter<ScoreAdapter.ScoreItem, BaseViewHolder>(
        null
    ) {
    /**
     * Formats matchTime, which is in seconds, as hour and minute.
     */
    private val timeFormat = SimpleDateFormat("HH:mm")
    /**
     * When false, bindFollow hides the follow icon on every row; changing it does not rebind rows
     * by itself.
     */
    var showFollowButton = true

    /**
     * Layouts are registered per item type, so a ScoreItem must use TYPE_STATE or TYPE_SCORE;
     * ivScoreFollow is registered for child clicks so the adapter's child click listener receives
     * follow taps.
     */
    init {
        addItemType(ScoreItem.TYPE_STATE, R.layout.layout_score_state_item)
        addItemType(
            ScoreItem.TYPE_SCORE,
            R.layout.layout_score_list_item
        )
        addChildClickViewIds(R.id.ivScoreFollow)
    }

    /**
     * Shared by both convert overloads; any exception is printed and swallowed, which can leave a
     * row half bound.
     */
    private fun bindItem(holder: BaseViewHolder, item: ScoreItem, payloads: List<Any>) {
        try {
            if (item.itemType == ScoreItem.TYPE_STATE) {
                holder.setText(R.id.tvScoreState, item.stateText)
            } else if (item.itemType == ScoreItem.TYPE_SCORE) {
                // A dimension resource in pixels, compared below with the measured width of a team
                // name.
                val maxWidth: Float = context.resources.getDimension(R.dimen.dp_95)
                item.matchScore?.run {
                    val setting = ScoreManager.settings
                    // The partial path runs when payloads is non-empty and its first entry is not
                    // an empty Map; a non-Map first entry still counts. E.g. [{1=true}] refreshes
                    // only the score, while [{}] falls through to a full bind.
                    if (payloads.isNotEmpty() && (payloads[0] as? Map<*, *>)?.isEmpty() != true) {
                        for (payload in payloads) {
                            // Only map payloads are read: Int key 1 rebinds the score, 2 the
                            // state, 3 the cards and 4 the follow icon, each only when mapped to
                            // true; several payloads apply one after another.
                            if (payload is MutableMap<*, *>) {
                                if (payload[1] as? Boolean == true) {
                                    bindScore(holder, this)
                                }
                                if (payload[2] as? Boolean == true) {
                                    bindState(holder, this)
                                }
                                if (payload[3] as? Boolean == true) {
                                    bindCards(holder, this)
                                }
                                if (payload[4] as? Boolean == true) {
                                    bindFollow(holder, this)
                                }
                            }
                        }
                        // Returns from bindItem, since run is inline, so names, rankings, time and
                        // odds keep their earlier binding.
                        return
                    }

                    // The language index picks a name by remainder, e.g. language 3 with 2 names
                    // picks index 1.
                    val lang = setting.language
                    val leagueName = leagueNames[(lang % leagueNames.size)]
                    val homeName = homeNames[(lang % homeNames.size)]
                    val awayName = awayNames[(lang % awayNames.size)]
                    holder.setText(R.id.tvScoreLeague, leagueName)
                    holder.setTextColor(R.id.tvScoreLeague, leagueColor)
                    holder.setText(R.id.tvScoreHomeName, homeName)
                    holder.setText(R.id.tvScoreAwayName, awayName)

                    /*主队排名*/
                    if (!TextUtils.isEmpty(homeRanking) && setting.rank) {
                        holder.setText(R.id.tvScoreHomeRanking1, "[$homeRanking]")
                        holder.setText(R.id.tvScoreHomeRanking2, "[$homeRanking]")
                        val tv = holder.getView<TextView>(R.id.tvScoreHomeName)
                        val bounds = Rect()
                        tv.paint.getTextBounds(homeName, 0, homeName.length, bounds)
                        // Exactly one of the two ranking views stays visible: the second when the
                        // name is wider than maxWidth and both red and yellow card counts are
                        // above 0, e.g. 120 px against 100 px with 1 red and 1 yellow, otherwise
                        // the first.
                        val showIfLong = bounds.width() > maxWidth && homeRedCard > 0 && homeYellowCard > 0
                        holder.setGone(R.id.tvScoreHomeRanking1, showIfLong)
                        holder.setGone(R.id.tvScoreHomeRanking2, !showIfLong)
                    } else {
                        holder.setGone(R.id.tvScoreHomeRanking1, true)
                        holder.setGone(R.id.tvScoreHomeRanking2, true)
                    }

                    /*客队排名*/
                    if (!TextUtils.isEmpty(awayRanking) && setting.rank) {
                        holder.setText(R.id.tvScoreAwayRanking1, "[$awayRanking]")
                        holder.setText(R.id.tvScoreAwayRanking2, "[$awayRanking]")
                        val tv = holder.getView<TextView>(R.id.tvScoreAwayName)
                        val bounds = Rect()
                        tv.paint.getTextBounds(awayName, 0, awayName.length, bounds)
                        val showIfLong = bounds.width() > maxWidth && awayRedCard > 0 && awayYellowCard > 0
                        holder.setGone(R.id.tvScoreAwayRanking1, showIfLong)
                        holder.setGone(R.id.tvScoreAwayRanking2, !showIfLong)
                    } else {
                        holder.setGone(R.id.tvScoreAwayRanking1, true)
                        holder.setGone(R.id.tvScoreAwayRanking2, true)
                    }

                    /*比赛动画*/
                    if (liveInfo?.room_id != null) {
                        holder.getView<SimpleDraweeView>(R.id.sdvScoreAnchorAvatar)
                            .setImageURI(liveInfo.user_img)
                        holder.setGone(R.id.sdvScoreAnchorAvatar, false)
                        holder.setGone(R.id.ivScoreCourt, true)
                    } else if (hasAnimation == 1) {
                        holder.setGone(R.id.sdvScoreAnchorAvatar, true)
                        holder.setGone(R.id.ivScoreCourt, false)
                    } else {
                        holder.setGone(R.id.sdvScoreAnchorAvatar, true)
                        holder.setGone(R.id.ivScoreCourt, true)
                    }

                    /*比赛时间*/
                    holder.setText(R.id.tvScoreTime, timeFormat.format(matchTime * 1000))
                    // Odds text is set only when the index setting is on; otherwise the view is
                    // hidden and keeps stale text.
                    holder.setGone(R.id.tvScoreOdds, !setting.index)
                    if (setting.index) {
                        holder.setText(R.id.tvScoreOdds, odds)
                    }

                    // The full bind ends with the same four binders the payload path uses, so both
                    // paths draw these parts alike.
                    bindScore(holder, this)
                    bindState(holder, this)
                    bindCards(holder, this)
                    bindFollow(holder, this)
                }

            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Each of the four card counters shows only when its count is above 0 and the card setting is
     * on; a count of 0 hides it.
     */
    private fun bindCards(holder: BaseViewHolder, item: MatchScoreBean) {
        val setting = ScoreManager.settings
        if (item.homeRedCard > 0 && setting.card) {
            holder.setGone(R.id.tvScoreHomeRedCard, false)
            holder.setText(R.id.tvScoreHomeRedCard, item.homeRedCard.toString())
        } else {
            holder.setGone(R.id.tvScoreHomeRedCard, true)
        }
        if (item.homeYellowCard > 0 && setting.card) {
            holder.setGone(R.id.tvScoreHomeYellowCard, false)
            holder.setText(R.id.tvScoreHomeYellowCard, item.homeYellowCard.toString())
        } else {
            holder.setGone(R.id.tvScoreHomeYellowCard, true)
        }
        if (item.awayRedCard > 0 && setting.card) {
            holder.setGone(R.id.tvScoreAwayRedCard, false)
            holder.setText(R.id.tvScoreAwayRedCard, item.awayRedCard.toString())
        } else {
            holder.setGone(R.id.tvScoreAwayRedCard, true)
        }
        if (item.awayYellowCard > 0 && setting.card) {
            holder.setGone(R.id.tvScoreAwayYellowCard, false)
            holder.setText(R.id.tvScoreAwayYellowCard, item.awayYellowCard.toString())
        } else {
            holder.setGone(R.id.tvScoreAwayYellowCard, true)
        }
    }

    private fun bindFollow(holder: BaseViewHolder, item: MatchScoreBean) {
        // Hidden when showFollowButton is false or gameState is negative; its selected state
        // mirrors isFollowed.
        holder.setGone(R.id.ivScoreFollow, !showFollowButton || item.gameState < 0)
        holder.getView<View>(R.id.ivScoreFollow).isSelected = item.isFollowed
    }

    private fun bindScore(holder: BaseViewHolder, item: MatchScoreBean) {
        // An empty totalScore is built from the two scores, e.g. 2 and 1 give "2-1", and stored on
        // the bean, so once non-empty it is not rebuilt here.
        if (TextUtils.isEmpty(item.totalScore)) {
            item.totalScore = "${item.homeScore}-${item.awayScore}"
        }
        // gameState above 0 shows the score in the active color, -1 in the finished color, and 0
        // or below -1 shows "vs".
        if (item.gameState > 0) {
            holder.setTextColorRes(R.id.tvScoreCenter, R.color.red_match_active)
            holder.setText(R.id.tvScoreCenter, item.totalScore)
        } else if (item.gameState == -1) {
            holder.setTextColorRes(R.id.tvScoreCenter, R.color.blue_match_finished)
            holder.setText(R.id.tvScoreCenter, item.totalScore)
        } else {
            holder.setTextColorRes(R.id.tvScoreCenter, R.color.grey_9)
            holder.setText(R.id.tvScoreCenter, "vs")
        }

        /*动画提示是否显示*/
        val homeNameTv = holder.getView<TextView>(R.id.tvScoreHomeName)
        // A team name stays selected for 10 seconds after its score-change time in milliseconds,
        // e.g. 4000 ms ago it is selected, while 12000 ms ago clears the flag on the bean; expiry
        // is only noticed when the row is bound again.
        if (item.gameState > 0 && item.isHomeScoreChanged) {
            if (System.currentTimeMillis() - item.homeScoreChangedTime < 10 * 1000L) {
                homeNameTv?.isSelected = true
            } else {
                item.isHomeScoreChanged = false
                homeNameTv?.isSelected = false
            }
        } else {
            homeNameTv?.isSelected = false
        }
        val awayNameTv = holder.getView<TextView>(R.id.tvScoreAwayName)
        if (item.gameState > 0 && item.isAwayScoreChanged) {
            if (System.currentTimeMillis() - item.awayScoreChangedTime < 10 * 1000L) {
                awayNameTv?.isSelected = true
            } else {
                item.isAwayScoreChanged = false
                awayNameTv?.isSelected = false
            }
        } else {
            awayNameTv?.isSelected = false
        }

        /*按比赛状态和设置显示半场及角球比分*/
        if (item.gameState == 0 || item.gameState < -1 || !ScoreManager.settings.half) {
            holder.setGone(R.id.tvScoreKick, true)
        } else {
            holder.setGone(R.id.tvScoreKick, false)
            if (TextUtils.isEmpty(item.halfScore)) {
                item.halfScore = "${item.homeHalfScore}-${item.awayHalfScore}"
            }
            if (TextUtils.isEmpty(item.cornerScore)) {
                item.cornerScore = "${item.homeCornerScore}-${item.awayCornerScore}"
            }
            holder.setText(
                R.id.tvScoreKick, "半${item.halfScore}  角${item.cornerScore}"
            )
        }
    }

    /**
     * gameState above 0 uses the living color and other states grey; the playing indicator needs
     * both a live state and isShowPrime.
     */
    private fun bindState(holder: BaseViewHolder, item: MatchScoreBean) {
        if (item.gameState > 0) {
            holder.setTextColorRes(R.id.tvScoreState, R.color.red_match_living)
        } else {
            holder.setTextColorRes(R.id.tvScoreState, R.color.grey_9)
        }
        holder.setText(R.id.tvScoreState, item.gameStateStr)
        holder.setVisible(R.id.tvScoreStatePlaying, item.gameState > 0 && item.isShowPrime)
    }

    override fun convert(viewHolder: BaseViewHolder, item: ScoreItem) {
        val itemData = item as ScoreItem
        // An empty payload list makes bindItem do a full bind.
        bindItem(viewHolder, itemData, ArrayList())
    }

    override fun convert(holder: BaseViewHolder, item: ScoreItem, payloads: List<Any>) {
        // Forwards the library's payloads so a partial refresh can rebind only the flagged parts.
        bindItem(holder, item as ScoreItem, payloads)
    }

    /**
     * itemType is the row type; TYPE_STATE rows read stateText and TYPE_SCORE rows read matchScore.
     */
    class ScoreItem(override val itemType: Int) : MultiItemEntity {
        /**
         * Only read for TYPE_STATE rows.
         */
        var stateText: String? = null
        /**
         * Only read for TYPE_SCORE rows; when null the row is left unbound.
         */
        var matchScore: MatchScoreBean? = null

        companion object {
            /**
             * These values are the keys passed to addItemType in init.
             */
            const val TYPE_STATE = 1
            const val TYPE_SCORE = 2
        }
    }
}
