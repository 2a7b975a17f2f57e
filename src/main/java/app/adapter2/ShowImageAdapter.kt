/*
 * Shows image URI strings, each bound by convert into the sdvImage view of item_show_image; the
 * constructor supplies no initial list.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R

class ShowImageAdapter() :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_show_image) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<SimpleDraweeView>(R.id.sdvImage).setImageURI(item)
    }
}
