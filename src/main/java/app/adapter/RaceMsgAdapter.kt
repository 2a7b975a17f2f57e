/*
 * Binds each RaceMsg to a match row showing its date, union, home and away names, and day. The
 * adapter starts from the list passed to the constructor rather than from an empty one.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.RaceMsg

class RaceMsgAdapter(mList: MutableList<RaceMsg>) : BaseQuickAdapter<RaceMsg, BaseViewHolder>(R.layout.item_after_race_msg, mList) {
    override fun convert(holder: BaseViewHolder, item: RaceMsg) {
        holder.setText(R.id.tvTime,item.date)
        holder.setText(R.id.tvRaceName,item.union)
        holder.setText(R.id.tvHomeName,item.h_name)
        holder.setText(R.id.tvAwayName,item.a_name)
        holder.setText(R.id.tvDate,item.day)
    }
}
