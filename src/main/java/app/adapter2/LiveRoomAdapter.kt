/*
 * Binds live-room cards. Each card gets a cover image requested at thumbnail size, the title, the
 * anchor name, a compact heat count, the red-envelope marker and an optional anchor label chosen
 * by tagCategory.
 */
package app.adapter2

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RoomBean

/**
 *     功能　：直播间列表Adapter
 */
class LiveRoomAdapter :
    BaseQuickAdapter<RoomBean, BaseViewHolder>(R.layout.live_item_adapter) {

    override fun convert(holder: BaseViewHolder, item: RoomBean) {
        val sdvLiveCover: SimpleDraweeView = holder.getView(R.id.sdvLiveCover)
        // An empty or null room_img falls back to screenshot_url, which may itself be null.
        val imgUrl: String? = if (TextUtils.isEmpty(item.room_img)) item.screenshot_url else item.room_img
        // The sizes are fixed positive constants, so the check reduces to imgUrl being non-null. A
        // URL u becomes "u?imageMogr2/thumbnail/520x292".
        val imgWidth: Int? = 520
        val imgHeight: Int? = 292
        if (imgUrl != null && imgWidth != null && imgHeight != null && imgWidth > 0 && imgHeight > 0) {
            val fitUrl = "$imgUrl?imageMogr2/thumbnail/${imgWidth}x$imgHeight"
            sdvLiveCover.setImageURI(fitUrl)
        } else {
            sdvLiveCover.setImageURI(imgUrl)
        }
        holder.setText(R.id.tvLiveTitle, item.title)
        holder.setText(R.id.tvAnchorName, item.nickname)

        val heat = item.heat
        // A null or negative heat shows "0", values below 10000 show their digits, and larger ones
        // are divided by 10000 and shown with one decimal and 万, so 12345 gives "1.2万".
        val heatStr = if (heat == null || heat < 0L) {
            "0"
        } else if (heat < 10000L) {
            heat.toString()
        }else{
            String.format("%.1f万", (heat.toFloat() /10000f))
        }
        holder.setText(R.id.tvHotNum, heatStr)
        holder.setGone(R.id.ivRedEnvelope, !item.showRedEnvelope)

        // Categories 1 and 2 show their own label icon; every other value hides the label.
        when(item.tagCategory) {
            1-> {
                holder.setGone(R.id.ivAnchorLabel,false)
                holder.setImageResource(R.id.ivAnchorLabel,R.mipmap.ic_popular_anchor_label)
            }
            2-> {
                holder.setGone(R.id.ivAnchorLabel,false)
                holder.setImageResource(R.id.ivAnchorLabel,R.mipmap.ic_okami_anchor_label)
            }
            else -> {
                holder.setGone(R.id.ivAnchorLabel,true)
            }
        }

    }
}
