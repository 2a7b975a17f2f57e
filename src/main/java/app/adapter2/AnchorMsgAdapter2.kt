/*
 * Binds AnchorMsgBean rows into item_anchor_msg with avatar, name, time and content, showing the
 * logo only at layout position 0 and the divider on every row except the last.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorMsgBean
import java.text.SimpleDateFormat
import java.util.Date

class AnchorMsgAdapter2() :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_anchor_msg) {
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm")
    override fun convert(holder: BaseViewHolder, items: Any) {
        val item = items as AnchorMsgBean
        holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar).setImageURI(item.avatar)
        holder.setVisible(R.id.iv_msg_logo, holder.layoutPosition == 0)
        holder.setText(R.id.tvName, item.nickName)
        // Date takes milliseconds, so createdTime is multiplied by 1000; for example, 60 becomes
        // 60000 ms.
        holder.setText(R.id.tvTime, dateFormat.format(Date(item.createdTime * 1000)))
        holder.setText(R.id.tvContent, item.content)
        holder.setVisible(R.id.v_line, holder.layoutPosition != data.size - 1)

    }
}
