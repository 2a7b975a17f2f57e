/*
 * Binds one row per system-message category: the icon, the display name and an unread badge. The
 * row also previews the latest message's content and its date, and both views collapse when there
 * is no latest message. A failure while formatting the date is printed and does not stop the bind.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.SystemMessageCategoryBean
import java.text.SimpleDateFormat

class MessageCategoryAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_message_category_item, null) {
    /**
     * Formats in the device's default time zone; the input is converted from seconds to
     * milliseconds before formatting.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun convert(holder: BaseViewHolder, item: Any) {
        val categoryBean = item as SystemMessageCategoryBean

        holder.getView<SimpleDraweeView>(R.id.sdvMessageImg).setImageURI(categoryBean.img)
        holder.setText(R.id.tvMessageTitle, categoryBean.displayName)

        // The badge hides at zero or below, shows 1 to 99 as the number, and shows 100 or more as
        // "99+".
        holder.setVisible(R.id.tvMessageItemBadge, categoryBean.unreadCount > 0)
        if (categoryBean.unreadCount > 0) {
            holder.setText(
                R.id.tvMessageItemBadge,
                if (categoryBean.unreadCount < 100) {
                    "${categoryBean.unreadCount}"
                } else {
                    "99+"
                }
            )
        }

        val message = categoryBean.latestMessage
        holder.setGone(R.id.tvMessageContent, message == null)
        holder.setGone(R.id.tvMessageTime, message == null)
        if (message != null) {
            // Content text is set only when non-null.
            message.content?.let { holder.setText(R.id.tvMessageContent, it) }
        }
        if (message != null) {
            // createTime is read as seconds; if converting or formatting it throws, the error is
            // printed and the time text is left unset.
            try {
                val createTime = message.createTime
                if (createTime != null) {
                    holder.setText(
                        R.id.tvMessageTime,
                        dateFormat.format(createTime.toLong() * 1000)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
