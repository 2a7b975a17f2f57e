/*
 * Shows one icon per integer in a short trend row, where the values 1, -1 and 2 each select a
 * different background drawable.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R

class TrendIconAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_neary10) {

    override fun convert(holder: BaseViewHolder, item: Int) {
        // Any other value sets nothing, so a recycled view keeps the drawable from its previous
        // item.
        when (item) {
            1 -> holder.setBackgroundResource(R.id.ivItem, R.drawable.ic_publish_data_red)
            -1 -> holder.setBackgroundResource(R.id.ivItem, R.drawable.ic_publish_data_black)
            2 -> holder.setBackgroundResource(R.id.ivItem, R.drawable.ic_publish_data_zou)
        }
    }
}
