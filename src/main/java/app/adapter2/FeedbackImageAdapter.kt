/*
 * Loads each string in the list as an image URI into sdvFeedbackImage, one image per row of
 * layout_image_item_adapter.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R

class FeedbackImageAdapter(data:MutableList<String>): BaseQuickAdapter<String,BaseViewHolder>(
    R.layout.layout_image_item_adapter,
    data
) {
    override fun convert(holder: BaseViewHolder, item:String){
        holder.getView<SimpleDraweeView>(R.id.sdvFeedbackImage).setImageURI(item)
    }
}
