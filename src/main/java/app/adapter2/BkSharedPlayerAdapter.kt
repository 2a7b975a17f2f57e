/*
 * Fills one row of a basketball player stats table from a BkPlayerBean: the name, the number with
 * the position, the play time, the score, the total rebounds and the assists.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.BkPlayerBean

class BkSharedPlayerAdapter(mData: MutableList<BkPlayerBean>) :
    BaseQuickAdapter<BkPlayerBean, BaseViewHolder>(R.layout.layout_bk_shared_item_adapter,mData) {
    override fun convert(holder: BaseViewHolder, item: BkPlayerBean) {
        holder.setText(R.id.tvSharedPlayerName,item.playerChs)
        // The number and position are joined by a dot, and a null position leaves only the number
        // and the dot, e.g. "23.".
        holder.setText(R.id.tvSharedPlayerPosition,"${item.number}.${item.position?:""}")
        holder.setText(R.id.ctvSharedTime,item.playtime)
        holder.setText(R.id.ctvSharedScore,item.score)
        // Both rebound fields go through toInt() before they are added, so 3 offensive and 5
        // defensive rebounds show "8".
        holder.setText(R.id.ctvSharedBackboard,(item.offensiveRebound.toInt()+item.defensiveRebound.toInt()).toString())
        holder.setText(R.id.ctvSharedAssists,item.assist);
    }
}
