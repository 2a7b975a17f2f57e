/*
 * Binds fact items into a card: author avatar and name, an optional recent record, one of two win
 * figures, top-three rank badges, a category-prefixed title, the match time and teams, a relative
 * creation time, and an unlock hint chosen by checkType. The displayMode field is set from outside
 * and decides which win figure shows when an item has both.
 */
package app.adapter2

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.OkamiFactBean
import app.net.UrlProcessor
import java.text.SimpleDateFormat

class OkamiFactAdapter(data: List<OkamiFactBean>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_okami_fact, data?.toMutableList<Any>()) {
    /**
     * Only the value 2 matters here: it favours the weekly rate over nowWin when an item has both.
     */
    var displayMode = 0
    var timeFormat = SimpleDateFormat("MM-dd HH:mm")
    var createTimeFormat = SimpleDateFormat("MM-dd HH:mm")

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: Any) {
        (item as OkamiFactBean).let {
            helper.getView<SimpleDraweeView>(R.id.sdvAvatar).setImageURI(it.avatar)
            helper.setText(R.id.tvName, it.nickname)
            if(it.nearMiddleHigh == null){
                helper.setGone(R.id.tvNearMiddle, true)
            } else {
                helper.setGone(R.id.tvNearMiddle, false)
                var nearMiddleHigh = it.nearMiddleHigh!!
                helper.setText(R.id.tvNearMiddle, String.format("近%d中%d", nearMiddleHigh.count, nearMiddleHigh.win))
            }

            var showWeek = it.weekWinrate != null
            // nowWin counts only when it is above zero; for example weekWinrate 60, nowWin 3 and
            // displayMode 0 show only "3" with its label and hide the rate group.
            var showNow = (it.nowWin ?: 0) > 0
            if(showWeek && showNow){//两项都有数据时只显示一项：displayMode 为 2 时显示周胜率，否则显示 nowWin
                if(displayMode == 2) showNow = false
                else showWeek = false
            }
            helper.setVisible(R.id.gRate, showWeek)
            if(showWeek){
                helper.setText(R.id.tvRate, it.weekWinrate?.toString())
            }
            helper.setVisible(R.id.tvNowWin, showNow)
            helper.setVisible(R.id.tvWinRateLabel, showNow)
            if(showNow){
                helper.setText(R.id.tvNowWin, (it.nowWin ?: 0).toString())
            }

            // Badges depend on the holder's layout position at bind time: positions 0, 1 and 2 get
            // the first, second and third images, and later rows hide the badge.
            var position = helper.layoutPosition
            if (position < 3) {
                helper.setVisible(R.id.ivWinRatLeaderboard, true)
                when (position) {
                    0 -> helper.setImageResource(R.id.ivWinRatLeaderboard, R.mipmap.ic_win_rat_1)
                    1 -> helper.setImageResource(R.id.ivWinRatLeaderboard, R.mipmap.ic_win_rat_2)
                    2 -> helper.setImageResource(R.id.ivWinRatLeaderboard, R.mipmap.ic_win_rat_3)
                }
            } else helper.setVisible(R.id.ivWinRatLeaderboard, false)

            //分类+标题
            helper.setText(R.id.tvTitle, ((if(it.matchType == 1) "【足球】" else "【篮球】")) + it.title)
            helper.setText(R.id.tvPlayType, it.playTypeStr)

            // gtime is treated as seconds and multiplied by 1000 for the formatter; when gtime is
            // null, the play-content text is not set.
            it.gtime?.let { time ->
                helper.setText(R.id.tvPlayContent, timeFormat.format(time.toLong() * 1000) + "  ${it.league} ${it.homeName} VS ${it.awayName}")
            }
            // createTime is formatted with its own format instance, separate from the match-time
            // one, although both use the same pattern.
            helper.setText(R.id.tvCreateTime, UrlProcessor.formatRelativeTime(createTimeFormat, it.createTime))

            when(it.checkType){
                //2:关注解锁,3:口令解锁,4:钻石解锁
                2 -> {
                    helper.setGone(R.id.llUnlockType, false)
                    helper.setGone(R.id.ivDiamondIcon, true)
                    helper.setGone(R.id.tvDiamondNum, true)
                    helper.setGone(R.id.tvUnlock, false)
                    helper.setText(R.id.tvUnlock, R.string.unlock_after_follow)
                }
                3 -> {
                    helper.setGone(R.id.llUnlockType, false)
                    helper.setGone(R.id.ivDiamondIcon, true)
                    helper.setGone(R.id.tvDiamondNum, true)
                    helper.setGone(R.id.tvUnlock, false)
                    helper.setText(R.id.tvUnlock, R.string.unlock_after_input_key)
                }
                // Diamond unlock shows the icon and the money amount followed by the diamond
                // label, and it hides the text hint used by the other two modes.
                4 -> {
                    helper.setGone(R.id.llUnlockType, false)
                    helper.setGone(R.id.ivDiamondIcon, false)
                    helper.setGone(R.id.tvDiamondNum, false)
                    helper.setText(R.id.tvDiamondNum, it.money.toString() + context.resources.getString(R.string.my_diamond))
                    helper.setGone(R.id.tvUnlock, true)
                }
                else -> helper.setGone(R.id.llUnlockType, true)
            }
        }

    }
}
