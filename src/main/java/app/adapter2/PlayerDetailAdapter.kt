/*
 * Shows label, value and sub-value rows, one text view per field, from PlayerDetailItem, whose
 * toString prints the three strings under the shorter name Item.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R

class PlayerDetailAdapter(list: MutableList<PlayerDetailItem>) :
    BaseQuickAdapter<PlayerDetailAdapter.PlayerDetailItem, BaseViewHolder>(R.layout.layout_player_detail_item_adapter, list) {

    override fun convert(holder: BaseViewHolder, item: PlayerDetailItem) {
        holder.setText(R.id.tvPlayerLabel, item.label)
        holder.setText(R.id.tvPlayerValue, item.value)
        holder.setText(R.id.tvPlayerSubValue, item.subValue)
    }

    /**
     * label and value can be reassigned after creation, but subValue is fixed once built.
     */
    data class PlayerDetailItem(var label: String? = null, var value: String? = null, val subValue: String? = null) {
        override fun toString() = "Item(label=$label, value=$value, subValue=$subValue)"
    }
}
