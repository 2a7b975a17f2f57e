/*
 * Binds one match per row: the kickoff time split into date and clock, team names, scores, logos,
 * an anchor avatar and a reserve toggle, then shows or hides views by matchState. The
 * constructor's type chooses between two state mappings, type 2 or any other value. The reserve
 * toggle calls NetworkApi and, on success, flips bean.scheduleReserves and rebinds the row, so
 * that bean field is the only reservation state the row reads.
 */
package app.team.detail

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.ScheduleBean
import com.evrobex.jqlive.model.StringDataResult
import app.net.AccountManager
import app.net.NetworkApi
import app.net.OnePassManager
import app.net.ResultCallback
import app.net.SettingsCache
import app.net.ToastUtils
import java.text.SimpleDateFormat

class MatchListAdapter(val type: Int) : BaseQuickAdapter<ScheduleBean, BaseViewHolder>(R.layout.layout_match_list_item) {

    /**
     * With two-digit fields the output is always ten characters, for example "03-1519:30", which
     * is what lets convert split it at index 5.
     */
    val timeFormat = SimpleDateFormat("MM-ddHH:mm")

    /**
     * Runs for every bind of a recycled holder, so every view whose visibility or text differs
     * between states must be set again on each call.
     */
    override fun convert(holder: BaseViewHolder, bean: ScheduleBean) {
        // Both views start gone on every bind; in the code shown, only the type 2 in-play branch
        // brings vMatchListImportantBg back.
        holder.setGone(R.id.vMatchListImportantBg, true)
        holder.setGone(R.id.tvMatchListStatePlaying, true)
        // gtime is taken as seconds and scaled to milliseconds; the !! means a bean with a null
        // gtime throws here, so callers must supply it.
        var mTime = timeFormat.format(bean.gtime!! * 1000)
        // "HH:mm" 显示为时间，"MM-dd" 显示在联赛位置
        holder.setText(R.id.tvMatchListTime, mTime.substring(5))
        // For "03-1519:30", substring(5) gives "19:30" and substring(0, 5) gives "03-15".
        holder.setText(R.id.tvMatchListLeague, mTime.substring(0, 5))
        holder.setText(R.id.tvMatchListHomeName, bean.homeChs)
        holder.setText(R.id.tvMatchListAwayName, bean.awayChs)
        holder.setText(R.id.tvMatchListHomeScore, bean.homeScore)
        holder.setText(R.id.tvMatchListAwayScore, bean.awayScore)
        // In the ended branches this text is overwritten with "已结束", so stateStr only shows for
        // the other states.
        holder.setText(R.id.tvMatchListState, bean.stateStr)
        holder.getView<SimpleDraweeView>(R.id.sdvMatchListHomeLogo)
            .setImageURI(bean.homeLogo)
        holder.getView<SimpleDraweeView>(R.id.sdvMatchListAwayLogo)
            .setImageURI(bean.awayLogo)
        val sdvMatchListAnchor = holder.getView<SimpleDraweeView>(R.id.sdvMatchListAnchor)
        // A bean with no room passes a null URI, and the state branches below decide whether the
        // view is visible at all.
        sdvMatchListAnchor.setImageURI(bean.room?.user_img)
        val ivMatchListOrder = holder.getView<ImageView>(R.id.ivMatchListOrder)
        // Comparing with true makes a null scheduleReserves render as not reserved.
        ivMatchListOrder.isSelected = (true == bean.scheduleReserves)
        // The listener is set again on every bind, so it always captures the bean currently bound
        // to this holder.
        ivMatchListOrder.setOnClickListener {
            if (AccountManager.UserSession.getInstance().isLoggedIn()) {
                // Clicks on matches in any other state do nothing; this matches the branches
                // below, which show the toggle only for state 0.
                if (bean.matchState == 0) {
                    if (bean.scheduleReserves == true) {
                        // Already reserved, so this click cancels the reservation.
                        NetworkApi.deleteReserves(context, bean.matchId.toString(), object :
                            ResultCallback<BaseResult>(BaseResult::class.java) {
                            override fun onSuccess(result: BaseResult) {
                                val message = result.msg
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(message)
                                }
                                // The flag changes only after the server reports success, so a
                                // failed request leaves the icon as it was.
                                bean.scheduleReserves = false
                                // Rebinding reruns convert, which rereads scheduleReserves and
                                // updates isSelected on the icon.
                                notifyItemChanged(holder.layoutPosition)
                            }
                        })
                    } else {
                        // Not yet reserved, so this click asks the server to add a reservation for
                        // this matchId.
                        NetworkApi.getUserReserve(context, bean.matchId.toString(), object :
                            ResultCallback<StringDataResult>(StringDataResult::class.java) {
                            override fun onSuccess(result: StringDataResult) {
                                val message = result.msg
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtils.showToast(message)
                                }
                                bean.scheduleReserves = true
                                notifyItemChanged(holder.layoutPosition)
                            }
                        })
                    }
                }
            } else {
                // Users who are not logged in are handed to OnePassManager instead of sending any
                // reserve request.
                if (context != null) {
                    OnePassManager().startOnePass(context, false)
                }
            }
        }
        // type 2 treats states 1 to 7 and 50 as in play; any other type uses 1 to 5 and gives -14
        // and -10 their own branch.
        if (type == 2) {
            when (bean.matchState) {
                0 -> { // 未开始
                    // The anchor avatar shows before kickoff only when the room has a non-empty
                    // user_img.
                    holder.setVisible(
                        R.id.sdvMatchListAnchor,
                        bean.room?.user_img.isNullOrEmpty().not()
                    )
                    holder.setVisible(R.id.lavMatchListStateAni, false)
                    holder.setVisible(R.id.ivMatchListOrder, true)
                    holder.setVisible(R.id.tvMatchListState, true)
                    holder.setVisible(R.id.tvMatchListVideo, false)
                    holder.setVisible(R.id.tvMatchListCollection, false)
                    holder.setVisible(R.id.tvMatchListHomeScore, false)
                    holder.setVisible(R.id.tvMatchListAwayScore, false)
                }
                // States 1 to 7 and 50 get the live animation and scores, and the toggle is
                // hidden.
                1, 2, 3, 4, 5, 6, 7, 50 -> {
                    holder.setVisible(R.id.sdvMatchListAnchor, true)
                    holder.setVisible(R.id.lavMatchListStateAni, true)
                    holder.setVisible(R.id.ivMatchListOrder, false)
                    holder.setVisible(R.id.tvMatchListState, true)
                    holder.setVisible(R.id.tvMatchListVideo, false)
                    holder.setVisible(R.id.tvMatchListCollection, false)
                    holder.setVisible(R.id.tvMatchListHomeScore, true)
                    holder.setVisible(R.id.tvMatchListAwayScore, true)
                    // This is the only place the important background is shown; every other bind
                    // leaves it gone from the reset at the top.
                    holder.setGone(R.id.vMatchListImportantBg, false)
                }
                else -> {
                    holder.setVisible(R.id.sdvMatchListAnchor, false)
                    holder.setVisible(R.id.lavMatchListStateAni, false)
                    holder.setVisible(R.id.ivMatchListOrder, false)
                    // The state text shows in this branch only when SettingsCache.isExKey()
                    // returns true.
                    val isDebug = SettingsCache.isExKey()
                    if(isDebug) {
                        holder.setVisible(R.id.tvMatchListState, true)
                    } else {
                        holder.setVisible(R.id.tvMatchListState, false)
                    }
                    holder.setVisible(R.id.tvMatchListVideo, true)
                    holder.setVisible(R.id.tvMatchListCollection, true)
                    holder.setVisible(R.id.tvMatchListHomeScore, true)
                    holder.setVisible(R.id.tvMatchListAwayScore, true)
                    // Replaces the stateStr set earlier, so any state not listed above reads as
                    // ended.
                    holder.setText(R.id.tvMatchListState, "已结束")
                }
            }
        } else {
            // Same layout choices as above, but only 1 to 5 count as in play, and the important
            // background stays gone.
            when (bean.matchState) {
                0 -> {
                    holder.setVisible(
                        R.id.sdvMatchListAnchor,
                        bean.room?.user_img.isNullOrEmpty().not()
                    )
                    holder.setVisible(R.id.lavMatchListStateAni, false)
                    holder.setVisible(R.id.ivMatchListOrder, true)
                    holder.setVisible(R.id.tvMatchListState, true)
                    holder.setVisible(R.id.tvMatchListVideo, false)
                    holder.setVisible(R.id.tvMatchListCollection, false)
                    holder.setVisible(R.id.tvMatchListHomeScore, false)
                    holder.setVisible(R.id.tvMatchListAwayScore, false)
                }
                1, 2, 3, 4, 5 -> {
                    holder.setVisible(R.id.sdvMatchListAnchor, true)
                    holder.setVisible(R.id.lavMatchListStateAni, true)
                    holder.setVisible(R.id.ivMatchListOrder, false)
                    holder.setVisible(R.id.tvMatchListState, true)
                    holder.setVisible(R.id.tvMatchListVideo, false)
                    holder.setVisible(R.id.tvMatchListCollection, false)
                    holder.setVisible(R.id.tvMatchListHomeScore, true)
                    holder.setVisible(R.id.tvMatchListAwayScore, true)
                }
                -14, -10 -> {
                    // For -14 and -10 the score views stay visible but show "-" in place of the
                    // scores bound earlier.
                    holder.setVisible(R.id.sdvMatchListAnchor, false)
                    holder.setVisible(R.id.lavMatchListStateAni, false)
                    holder.setVisible(R.id.ivMatchListOrder, false)
                    holder.setVisible(R.id.tvMatchListState, true)
                    holder.setVisible(R.id.tvMatchListVideo, false)
                    holder.setVisible(R.id.tvMatchListCollection, false)
                    holder.setVisible(R.id.tvMatchListHomeScore, true)
                    holder.setVisible(R.id.tvMatchListAwayScore, true)
                    holder.setText(R.id.tvMatchListHomeScore, "-")
                    holder.setText(R.id.tvMatchListAwayScore, "-")
                }
                else -> {
                    holder.setVisible(R.id.sdvMatchListAnchor, false)
                    holder.setVisible(R.id.lavMatchListStateAni, false)
                    holder.setVisible(R.id.ivMatchListOrder, false)
                    val isDebug = SettingsCache.isExKey()
                    if(isDebug) {
                        holder.setVisible(R.id.tvMatchListState, true)
                    } else {
                        holder.setVisible(R.id.tvMatchListState, false)
                    }
                    holder.setVisible(R.id.tvMatchListVideo, true)
                    holder.setVisible(R.id.tvMatchListCollection, true)
                    holder.setVisible(R.id.tvMatchListHomeScore, true)
                    holder.setVisible(R.id.tvMatchListAwayScore, true)
                    // Like the type 2 fallback, this overrides stateStr for every unlisted state.
                    holder.setText(R.id.tvMatchListState, "已结束")
                }
            }
        }
    }
}
