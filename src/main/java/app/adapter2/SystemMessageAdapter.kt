/*
 * Shows a system message list that mixes time header rows with message rows; each
 * SystemMessageItem carries a type plus either timeText or messageBean. For a message row, convert
 * binds the icon, the content text, a text color that shows whether the message has a url, and the
 * first attached image. Binding errors are caught and printed so that one bad item does not stop
 * the list.
 */
package app.adapter2

import android.text.TextUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.SystemMessageBean

class SystemMessageAdapter : BaseMultiItemQuickAdapter<SystemMessageAdapter.SystemMessageItem, BaseViewHolder>(null) {

    init {
        addItemType(TYPE_TIME, R.layout.layout_message_item_time)
        addItemType(TYPE_DATA, R.layout.layout_message_item_data)
    }

    override fun convert(holder: BaseViewHolder, item: SystemMessageItem) {
        // Any exception thrown while binding is printed and swallowed, which can leave the row
        // partly bound.
        try {
            when (item.itemType) {
                TYPE_TIME -> {
                    holder.setText(R.id.tvMessageTime, item.timeText)
                }
                TYPE_DATA -> {
                    val messageBean = item.messageBean
                    holder.getView<SimpleDraweeView>(R.id.sdvMessageImg).setImageURI(messageBean?.categoryImg)
                    holder.setText(R.id.tvMessageText, messageBean?.content)
                    // A message with a url gets the blue link color; a null or empty url gets
                    // grey.
                    if (TextUtils.isEmpty(messageBean?.url)) {
                        holder.setTextColor(R.id.tvMessageText, context.resources.getColor(R.color.grey_3))
                    } else {
                        holder.setTextColor(R.id.tvMessageText, context.resources.getColor(R.color.blue_message_url_text))
                    }
                    // Only the first image is shown. The view is hidden when the list is null or
                    // empty or its first entry is null, and it is shown again otherwise because
                    // rows are recycled.
                    val hasImg = messageBean != null && !messageBean.images.isNullOrEmpty()
                    if (hasImg && messageBean?.images?.get(0) != null) {
                        val sdvContentImg = holder.getView<SimpleDraweeView>(R.id.sdvContentImg)
                        sdvContentImg.setImageURI(messageBean?.images?.get(0))
                        holder.setGone(R.id.sdvContentImg, false)
                    } else {
                        holder.setGone(R.id.sdvContentImg, true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * itemType selects the time layout or the data layout, and each type reads only its own field.
     */
    class SystemMessageItem internal constructor(override val itemType: Int) : MultiItemEntity {
        var timeText: String? = null
        var messageBean: SystemMessageBean? = null
    }

    companion object {
        const val TYPE_TIME = 1  //时间
        const val TYPE_DATA = 2  //数据
    }
}
