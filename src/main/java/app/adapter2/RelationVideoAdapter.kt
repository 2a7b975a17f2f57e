/*
 * Shows related videos with a cover image, a title and a line of play count plus an optional date.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.VideoItemBean

import java.text.SimpleDateFormat

class RelationVideoAdapter:BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_relation_video_item) {
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    override fun convert(viewHolder: BaseViewHolder, item: Any) {
        val data = item as VideoItemBean
        val sdv: SimpleDraweeView = viewHolder.getView(R.id.sdvVideoCover)
        sdv.setImageURI(data.getSuitableImage())

        viewHolder.setText(R.id.tvVideoTitle, data.title)

        // 播放次数
        try {
            // The line is click_num followed by a string resource; when gtime is set, three spaces
            // and its date (seconds times 1000) are appended.
            val playTimesBuilder = StringBuilder("${data.click_num}${context.getString(R.string.video_play_times)}")

            data.gtime?.run{
                playTimesBuilder.append("   ${dateFormat.format(this * 1000)}")
            }

            viewHolder.setText(R.id.tvClickTimes, playTimesBuilder)
        }catch (e : Exception){
            // Any exception is printed and skipped, so tvClickTimes keeps whatever text the reused
            // row had.
            e.printStackTrace()
        }
    }
}
