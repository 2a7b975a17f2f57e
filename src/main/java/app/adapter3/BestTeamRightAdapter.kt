/*
 * Binds TeamTech items as ranked team rows: a 1-based number from the layout position (position 0
 * shows "1"), the team logo, the name, and sortNum in tvAll, so the list must arrive already
 * sorted.
 */
package app.adapter3

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.TeamTech

class BestTeamRightAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_best_team_right) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as TeamTech
        holder.setText(R.id.tvNum, (holder.layoutPosition + 1).toString())
        (holder.getView(R.id.sdvLogo) as SimpleDraweeView).setImageURI(bean.teamLogo)
        holder.setText(R.id.tvTeamName, bean.teamName)
        holder.setText(R.id.tvAll, bean.sortNum)
    }
}
