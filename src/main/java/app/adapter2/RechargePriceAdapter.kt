/*
 * Shows each recharge tier's diamond amount and price, and reflects the item's isSelected flag on
 * the row background and check icon.
 */
package app.adapter2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RechargeRelationshipBean
import java.text.DecimalFormat

class RechargePriceAdapter(list: MutableList<RechargeRelationshipBean.Item>) :
    BaseQuickAdapter<RechargeRelationshipBean.Item, BaseViewHolder>(R.layout.layout_price_item, list) {
    override fun convert(holder: BaseViewHolder, item: RechargeRelationshipBean.Item) {
        holder.setText(R.id.tPriceDiamondNum, item.exchangeAmount.toString())
        // rechargeAmount is divided by 100 and printed with at most two decimals, so 1999 shows
        // ¥19.99, 1990 shows ¥19.9 and 2000 shows ¥20.
        holder.setText(
            R.id.tvAmount,
            "¥" + DecimalFormat("#.##").format(item.rechargeAmount / 100f)
        )
        // Selection is only read here, so moving the highlight needs the item's flag changed and
        // the row rebound.
        holder.getView<View>(R.id.clPriceBg)?.isSelected = item.isSelected
        holder.setVisible(R.id.ivSelectedIcon, item.isSelected)
    }
}
