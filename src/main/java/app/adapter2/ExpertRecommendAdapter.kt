/*
 * Fills each expert recommendation row with a sport-tagged title, play type, match line, relative
 * creation time, a result badge and an unlock hint. result picks one of three badge images or
 * hides the badge, and checkType picks which parts of the unlock row show.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ExpertRecommendBean
import app.net.UrlProcessor
import java.text.SimpleDateFormat

class ExpertRecommendAdapter :
    BaseQuickAdapter<ExpertRecommendBean, BaseViewHolder>(R.layout.item_expert_recommend, null) {
    /**
     * Both patterns use the device's default locale and time zone, and they are kept in separate
     * vars so either can be replaced on its own.
     */
    var matchTimeFormat = SimpleDateFormat("MM-dd HH:mm")
    var createTimeFormat = SimpleDateFormat("MM-dd HH:mm")
    override fun convert(holder: BaseViewHolder, item: ExpertRecommendBean) {
        holder.setText(
            R.id.tvTitle,
            "${if (item.matchType == 1) "【足球】" else "【篮球】"}${item.title}"
        )
        holder.setText(R.id.tvPlayType, item.playTypeStr)
        holder.setText(
            R.id.tvPlayContent,
            "${matchTimeFormat.format((item.gtime ?: 0L) * 1000)}  ${item.league} ${item.homeName} VS ${item.awayName}"
        )
        holder.setText(R.id.tvCreateTime, UrlProcessor.formatRelativeTime(createTimeFormat, item.createTime))
        // The badge stays visible only for result 1, 2 or -1, the same three values the when below
        // maps to images.
        holder.setGone(R.id.ivResult, !(item.result == 1 || item.result == 2 || item.result == -1))
        when (item.result) {
            1 -> {
                holder.setImageResource(R.id.ivResult, R.drawable.icon_publish_data_result_red_mid)
            }

            2 -> {
                holder.setImageResource(R.id.ivResult, R.drawable.icon_publish_data_result_go_mid)
            }

            -1 -> {
                holder.setImageResource(R.id.ivResult, R.drawable.icon_publish_data_result_black_mid)
            }
        }
        // Types 2 and 3 show a text hint only, 4 shows the diamond icon with money plus a suffix,
        // and any other value hides the whole unlock row.
        when (item.checkType) {
            2 -> {
                holder.setGone(R.id.llUnlockType, false)
                holder.setGone(R.id.ivDiamondIcon, true)
                holder.setGone(R.id.tvDiamondNum, true)
                holder.setGone(R.id.tvUnlock, false)
                holder.setText(R.id.tvUnlock, R.string.unlock_after_follow)
            }

            3 -> {
                holder.setGone(R.id.llUnlockType, false)
                holder.setGone(R.id.ivDiamondIcon, true)
                holder.setGone(R.id.tvDiamondNum, true)
                holder.setGone(R.id.tvUnlock, false)
                holder.setText(R.id.tvUnlock, R.string.unlock_after_input_key)
            }

            4 -> {
                holder.setGone(R.id.llUnlockType, false)
                holder.setGone(R.id.ivDiamondIcon, false)
                holder.setGone(R.id.tvDiamondNum, false)
                holder.setText(
                    R.id.tvDiamondNum,
                    item.money.toString() + context.resources.getString(R.string.my_diamond)
                )
                holder.setGone(R.id.tvUnlock, true)
            }

            else -> {
                holder.setGone(R.id.llUnlockType, true)
            }
        }
    }
}
