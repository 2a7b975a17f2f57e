/*
 * Binds PlayerInfoItemBean entries, setting only name and score; any other element type in data
 * makes the cast throw ClassCastException.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerInfoItemBean

class PlayerInfoAdapter() :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_live_player_item) {
    override fun convert(holder: BaseViewHolder, items: Any) {
        val item = items as PlayerInfoItemBean
        holder.setText(R.id.tvName, item.name)
        holder.setText(R.id.tvScore, item.score)
    }
}
