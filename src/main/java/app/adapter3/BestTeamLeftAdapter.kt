/*
 * Binds TechName items as a selectable list of names. The row whose layout position equals
 * selectedPosition gets a white background. Every other row gets a transparent background.
 */
package app.adapter3

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.TechName

class BestTeamLeftAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_best_team_left) {
    /**
     * Compared with layoutPosition on each bind; after changing it, both the old and the new row
     * must be rebound for the highlight to move.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as TechName
        holder.setText(R.id.tvName, bean.name)
        if (selectedPosition == holder.layoutPosition) {
            holder.setBackgroundColor(R.id.tvName, Color.WHITE)
            holder.setTextColor(R.id.tvName, Color.parseColor(""))
        } else {
            holder.setBackgroundColor(R.id.tvName, Color.TRANSPARENT)
            holder.setTextColor(R.id.tvName, Color.parseColor(""))
        }
    }
}
