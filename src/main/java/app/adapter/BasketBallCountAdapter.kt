/*
 * Binds each Detail row of a basketball statistics list to a ScaleView: the view gets the item's
 * name as its title, then the home and away values as strings, with false as the third argument.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.Detail
import com.evrobex.jqlive.view.ScaleView

class BasketBallCountAdapter : BaseQuickAdapter<Detail, BaseViewHolder>(R.layout.item_basket_ball_count, null) {
    override fun convert(holder: BaseViewHolder, item: Detail) {
        holder.getView<ScaleView>(R.id.scaleView).setViewTitle(item.name)
        holder.getView<ScaleView>(R.id.scaleView).setData(item.home.toString(),item.away.toString(),false)
    }
}
