/*
 * Binds each emoji entry to a grid or list row by loading its image from imageUrl and showing its
 * remark as the name.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.EmojiBean

class EmojiAdapter(val textColor: Int? = null) : BaseQuickAdapter<EmojiBean, BaseViewHolder>(R.layout.layout_emoji_item) {
    override fun convert(holder: BaseViewHolder, item: EmojiBean) {
        holder.getView<SimpleDraweeView>(R.id.sdvEmojiImg).setImageURI(item.imageUrl)
        holder.setText(R.id.tvEmojiName, item.remark)
        // A null textColor keeps the layout's own color, and the value is fixed per adapter, so
        // every row gets the same treatment.
        if (textColor != null) {
            holder.setTextColor(R.id.tvEmojiName, textColor)
        }
    }
}
