/*
 * Binds HomeDataEditBean items as team tiles with a name, a logo loaded through ImageEngineFactory
 * and a selection badge. Selected tiles show a number in the badge and never show the mask.
 */
package app.adapter3

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.HomeDataEditBean
import app.net.ImageEngineFactory

class HomeDataEditAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_home_data_edit_team) {

    // when true, unselected items are covered by the mask
    var maskEnabled = false

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as HomeDataEditBean
        holder.setText(R.id.tvTeam, bean.name)
        ImageEngineFactory.getInstance().loadImage(context, bean.imageUrl, holder.getView<ImageView>(R.id.sdvLogo), R.drawable.ic_default_home_data)
        if (bean.isSelect) {
            holder.setBackgroundResource(R.id.tvSelect, R.drawable.shape_bg_away_name_point)
            // The badge shows the absolute value of sort + 4, so sort 2 gives "6" and sort -7
            // gives "3".
            holder.setText(R.id.tvSelect, (Math.abs((bean.sort + 4)).toString()))
            holder.setGone(R.id.vMask,true)
        } else {
            holder.setBackgroundResource(R.id.tvSelect, R.drawable.shape_bg_point_ccc_14dp)
            // With maskEnabled false the mask is hidden here as well, so no tile is masked.
            holder.setGone(R.id.vMask,!maskEnabled)
            holder.setText(R.id.tvSelect, "")
        }
    }
}
