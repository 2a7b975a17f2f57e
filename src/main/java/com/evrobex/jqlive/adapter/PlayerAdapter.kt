/*
 * Binds football and basketball player items into one multi-type list and shows a best-player
 * badge on one item. The badge index counts players only, so convert translates each adapter
 * position into a player index before comparing it with bestPlayerIndex. The field is read at bind
 * time, so a new value shows only after the items rebind.
 */
package com.evrobex.jqlive.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.BkPlayerBean
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerMsg

/**
 * Horizontal player strip of the live player's real-time data panel. Item types: 1 a football
 * player (rating), 2 a basketball player (points), 3 the separator before the football backups.
 * The item at bestPlayerIndex carries the best-player mark.
 */
class PlayerAdapter : BaseMultiItemQuickAdapter<PlayerAdapter.Item, BaseViewHolder>() {

    // -1 when no player qualifies as best.
    var bestPlayerIndex: Int = -1

    /**
     * Both player types share one strip layout; only the separator uses its own.
     */
    init {
        addItemType(1, R.layout.item_live_player_strip)
        addItemType(2, R.layout.item_live_player_strip)
        addItemType(3, R.layout.item_live_player_strip_split)
    }

    override fun convert(holder: BaseViewHolder, item: Item) {
        when (item.itemType) {
            1 -> {
                val player = item.footballPlayer
                holder.getView<SimpleDraweeView>(R.id.sdvStripPlayerAvatar)
                    .setImageURI(player?.player_info?.player_logo)
                holder.setText(R.id.tvStripPlayerName, player?.player_name)
                // The shirt number falls back to the one in player_info when the player has none.
                holder.setText(R.id.tvStripPlayerNumber, player?.number ?: player?.player_info?.number)
                // A missing rating, like a missing basketball score, shows "-".
                holder.setText(R.id.tvStripPlayerScore, player?.player_detail?.rating ?: "-")
            }
            2 -> {
                val player = item.basketballPlayer
                holder.getView<SimpleDraweeView>(R.id.sdvStripPlayerAvatar)
                    .setImageURI(player?.playerLogo)
                holder.setText(R.id.tvStripPlayerName, player?.playerChs)
                holder.setText(R.id.tvStripPlayerNumber, player?.number)
                holder.setText(R.id.tvStripPlayerScore, player?.score ?: "-")
            }
            else -> return
        }
        // The best index counts players only, but the separator (type 3) sits before the backups,
        // so a position past it is one more than the player index.
        val separator = data.indexOfFirst { it.itemType == 3 }
        // Header views shift layout positions, so they are subtracted to index into data.
        val position = holder.layoutPosition - headerLayoutCount
        // With data [P0, P1, P2, sep, P3] and no header, position 4 has the separator before it
        // and gives player 3, while position 2 stays 2; without a separator indexOfFirst returns
        // -1, which is never in the range, so positions are used as they are.
        val playerIndex = if (separator in 0 until position) position - 1 else position
        // The badge view is gone unless this is the best player, so -1 hides it on every item.
        holder.setGone(R.id.tvStripBestPlayer, playerIndex != bestPlayerIndex)
    }

    /**
     * The item type is fixed at construction, and convert reads only the player field that matches
     * it.
     */
    class Item(override val itemType: Int) : MultiItemEntity {
        var footballPlayer: PlayerMsg? = null
        var basketballPlayer: BkPlayerBean? = null
    }
}
