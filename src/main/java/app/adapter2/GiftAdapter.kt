/*
 * Shows gifts with image, name and price, and tracks one selected gift by position; setList pulls
 * that position back into the new list and getSelectedGift reads the gift at it.
 */
package app.adapter2

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.GiftBean

/**
 * 礼物列表adapter
 */
class GiftAdapter(list: MutableList<GiftBean>?) :
        BaseQuickAdapter<GiftBean, BaseViewHolder>(R.layout.layout_item_gift, list){

    var selectedPosition: Int = 0

    override fun setList(collection: Collection<GiftBean>?) {
        // A shorter list moves the selection to its last item, e.g. index 5 with 3 gifts becomes
        // 2; an empty or null list keeps the old index.
        if (!collection.isNullOrEmpty() && collection.size <= selectedPosition) {
            selectedPosition = collection.size - 1
        }
        super.setList(collection)
    }

    /**
     * Returns null when the data has no item at selectedPosition, for example after an empty list.
     */
    fun getSelectedGift(): GiftBean? {
        return if (data?.size ?: 0 > selectedPosition) {
            data[selectedPosition]
        } else null
    }

    override fun convert(viewHolder: BaseViewHolder, item: GiftBean) {
        val giftBean: GiftBean = item
        viewHolder?.getView<View>(R.id.clGiftItem)?.setSelected(viewHolder.adapterPosition == selectedPosition)
        viewHolder?.getView<SimpleDraweeView>(R.id.sdvGiftImg)?.setImageURI(giftBean.staticImg)
        viewHolder?.setText(R.id.tvGiftName, giftBean.name)
        viewHolder?.setText(R.id.tvDiamondNum, giftBean.price?.toString())
    }

}
