/*
 * Binds each BkPlayerBean to a player row with an avatar, a name, a "number.position" caption and
 * an on-floor marker.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.BkPlayerBean

class LineupPlayerAdapter : BaseQuickAdapter<BkPlayerBean, BaseViewHolder>(R.layout.item_lineup_player, null) {
    override fun convert(holder: BaseViewHolder, item: BkPlayerBean) {
        holder.getView<SimpleDraweeView>(R.id.sdvPlayerAvatar).setImageURI(item.playerLogo)
        holder.setText(R.id.tvPlayerName,item.playerChs)
        // A null position leaves just the number and the dot, so number 7 with no position shows
        // "7.".
        holder.setText(R.id.ctvPlayerPosition,"${item.number}."+(item.position ?: ""))
        // The marker is hidden only when isOnFloor equals 0; any other value shows it.
        holder.setGone(R.id.ivPlayerOnFloor,item.isOnFloor == 0)
    }
}
