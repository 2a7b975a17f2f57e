/*
 * Binds ranking entries with avatar, nickname and value shown as text. When showPercent is set, it
 * also gives the row container the win-rate background and shows tvPercent. The given list is
 * copied into a new mutable list for the adapter.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RankBean

/**
 *     功能　：胜率排行列表Adapter
 */
class WinRankAdapter(
    list: List<RankBean>,
    private val showPercent: Boolean = false
) : BaseQuickAdapter<RankBean, BaseViewHolder>(R.layout.item_win_rank, list.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: RankBean) {
        holder.getView<SimpleDraweeView>(R.id.sdvAvatar)
            .setImageURI(item.avatar)
        holder.setText(R.id.tvName, item.nickname)
        holder.setText(R.id.tvValue, item.value.toString())

        // When showPercent is false, neither the background nor tvPercent is changed here, so the
        // layout's own settings apply.
        if (showPercent){
            holder.setBackgroundResource(R.id.llRatContainer,R.mipmap.ic_win_rate)
            holder.setVisible(R.id.tvPercent,true)
        }


    }

}
