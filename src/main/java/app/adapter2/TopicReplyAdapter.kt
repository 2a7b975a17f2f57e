/*
 * Binds topic reply rows with the avatar, nickname, content, reply time, agree count and like
 * state. The like icon and the count are both marked selected only when isAgree is 1. Registering
 * both as child click views lets the host handle like taps on either one.
 */
package app.adapter2

import android.widget.ImageView
import android.widget.TextView
import app.net.formatRelativeTime
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RoomTopicReplyBean
import java.text.SimpleDateFormat

class TopicReplyAdapter constructor(data: MutableList<RoomTopicReplyBean>?) :
    BaseQuickAdapter<RoomTopicReplyBean, BaseViewHolder>(R.layout.layout_topic_content, data) {

    init {
        addChildClickViewIds(R.id.tvLikeTopicNum, R.id.ivLikeTopicBtn)
    }

    override fun convert(holder: BaseViewHolder, item: RoomTopicReplyBean) {
        val sdvTopicAvatar = holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar)
        sdvTopicAvatar?.setImageURI(item.userImg)
        holder.setText(R.id.sdvAnchorName, item.nickname)
        holder.setText(R.id.tvTopicContent, item.content)
        // A new formatter is built on each bind and handed to formatRelativeTime together with
        // replyDate.
        holder.setText(R.id.tvTopicTime,
            SimpleDateFormat("").formatRelativeTime(item.replyDate))
        // A null agreeCount passes null as the text.
        holder.setText(R.id.tvLikeTopicNum, item.agreeCount?.toString())
        holder.getView<ImageView>(R.id.ivLikeTopicBtn)?.isSelected = item.isAgree == 1
        holder.getView<TextView>(R.id.tvLikeTopicNum)?.isSelected = item.isAgree == 1
    }
}
