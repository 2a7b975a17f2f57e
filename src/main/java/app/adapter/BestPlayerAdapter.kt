/*
 * Fills one row per MatchBest that compares a home player with an away player. Each side gets an
 * avatar, a name, a quantity and a label line, and the row gets an icon chosen by type. The label
 * line starts from the fixed home or away label passed to the constructor.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.MatchBest

class BestPlayerAdapter(private val homeLabel: String, private val awayLabel: String) : BaseQuickAdapter<MatchBest, BaseViewHolder>(R.layout.item_best_basketball_player, null) {
    override fun convert(holder: BaseViewHolder, item: MatchBest) {
        holder.getView<SimpleDraweeView>(R.id.sdvHomePlayerAvatar).setImageURI(item.home?.playerLogo)
        holder.getView<SimpleDraweeView>(R.id.sdvAwayPlayerAvatar).setImageURI(item.away?.playerLogo)
        // Types 1 to 5 each pick their own icon. Any other type yields 0, so no matching icon is
        // chosen.
        val imageRes = when (item.type) {
            1 -> R.mipmap.ic_best_type1
            2 -> R.mipmap.ic_best_type2
            3 -> R.mipmap.ic_best_type3
            4 -> R.mipmap.ic_best_type4
            5 -> R.mipmap.ic_best_type5
            else -> 0
        }
        holder.setImageResource(R.id.ivBestType, imageRes)
        holder.setText(R.id.ctvHomeScore,item.home?.quantity)
        holder.setText(R.id.ctvAwayScore,item.away?.quantity)
        holder.setText(R.id.tvHomePlayerName,item.home?.playerChs)
        holder.setText(R.id.tvAwayPlayerName,item.away?.playerChs)
        // The label keeps the fixed side label and appends " | number" and " | position" only for
        // the parts that are non-null. For example, a label with number 23 and a null position
        // gives "label | 23".
        val homeBuilder =StringBuilder(homeLabel)
        item.home?.playNumber?.run { homeBuilder.append(" | $this") }
        item.home?.position?.run { homeBuilder.append(" | $this") }
        holder.setText(R.id.tvHomePlayerLabel, homeBuilder)
        val awayBuilder =StringBuilder(awayLabel)
        item.away?.playNumber?.run { awayBuilder.append(" | $this") }
        item.away?.position?.run { awayBuilder.append(" | $this") }
        holder.setText(R.id.tvAwayPlayerLabel, awayBuilder)
    }
}
