/*
 * Binds VideoMsg entries to video cards with a title and a cover image. Rows with type "3" get a
 * live label, an orange badge, a playing Lottie animation and a count formatted by formatNum. All
 * other rows stop the animation, show a static icon and a blue badge labelled by type.
 */
package app.adapter

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.VideoMsg
import java.math.BigDecimal

class VideoAdapter : BaseQuickAdapter<VideoMsg, BaseViewHolder>(R.layout.item_competition_video, null) {
    override fun convert(holder: BaseViewHolder, item: VideoMsg) {
        holder.setText(R.id.tvAuthor,item.title)
        holder.getView<SimpleDraweeView>(R.id.sdvVideoCover).setImageURI(item.image)
        if (item.video_type == "3"){
            holder.setText(R.id.tvState,"直播中")
            holder.setVisible(R.id.tvNum,true)
            // event_id serves as the displayed count. A null or empty id is rewritten to "0" on
            // the item itself, so the !! below never meets null.
            if (item.event_id.isNullOrEmpty()) item.event_id = "0"
            // Only positive counts go through formatNum; zero or a negative value shows "0".
            val replace = if (item.event_id!!.toInt() > 0){
                formatNum(item.event_id.toString())
            } else  "0"
            holder.setText(R.id.tvNum,replace)
            holder.setBackgroundResource(R.id.llLabel,R.drawable.shape_bg_video_orange)
            val animView = holder.getView<LottieAnimationView>(R.id.animView)
            // Re-applies the composition already loaded on the view, if there is one, and then
            // starts playback.
            animView.composition?.let { animView.setComposition(it) }
            animView.playAnimation()
        }else{
            // Non-live rows cancel any animation left on a recycled view and replace it with a
            // static icon. Type "1" is labelled 集锦 and every other type 个人.
            holder.getView<LottieAnimationView>(R.id.animView).cancelAnimation()
            holder.setImageResource(R.id.animView, R.mipmap.icon_collection)
            holder.setText(R.id.tvState,if(item.video_type == "1") "集锦" else "个人")
            holder.setGone(R.id.tvNum,true)
            holder.setBackgroundResource(R.id.llLabel,R.drawable.shape_bg_video_blue)
        }
    }

    /**
     * 将数量格式化为万/亿单位显示
     */
    private fun formatNum(num: String, isLimit: Boolean = false): String {
        // Returns "0" for empty input. With isLimit true, values of 1000 or more become "999+" and
        // smaller ones come back unchanged. The default false path scales the value to 万 or 亿.
        var result = "0"
        val buffer = StringBuffer()
        if (num.isNotEmpty()) {
            val thousand = BigDecimal("1000")
            val tenThousand = BigDecimal("10000")
            val hundredMillion = BigDecimal("100000000")
            val value = BigDecimal(num)
            if (isLimit) {
                result = if (value.compareTo(thousand) == 0 || value.compareTo(thousand) == 1) "999+" else num
            } else {
                var number = ""
                var unit = ""
                // Values below 10000 are shown as they are, so 9999 gives "9999".
                if (value.compareTo(tenThousand) == -1) {
                    buffer.append(value.toString())
                } else if (value.compareTo(tenThousand) == 0 && value.compareTo(tenThousand) == 1
                    || value.compareTo(hundredMillion) == -1) {
                    // Values from 10000 up to 99999999 land here. Dividing by a power of ten
                    // always terminates, so 12345 gives "1.2345".
                    number = value.divide(tenThousand).toString()
                    unit = "万"
                } else if (value.compareTo(hundredMillion) == 0 || value.compareTo(hundredMillion) == 1) {
                    // Values of 100000000 and above land here, so 250000000 gives "2.5".
                    number = value.divide(hundredMillion).toString()
                    unit = "亿"
                }
                if ("" != number) {
                    val dot = number.indexOf(".")
                    // A whole quotient has no dot: 20000 divided by 10000 gives "2", which becomes
                    // "2万".
                    if (dot == -1) {
                        buffer.append(number)
                        buffer.append(unit)
                    } else {
                        // The digit is truncated, not rounded. "1.2345" gives "1.2万" and "1.99"
                        // gives "1.9万", while "2.05" has a zero first decimal and gives "2万".
                        val start = dot + 1
                        val end = start + 1
                        // 保留一位小数，小数位为0时去掉小数部分
                        if (number.substring(start, end) != "0") {
                            buffer.append(number.substring(0, end))
                            buffer.append(unit)
                        } else {
                            buffer.append(number.substring(0, start - 1))
                            buffer.append(unit)
                        }
                    }
                }
                if (buffer.isNotEmpty()) {
                    result = buffer.toString()
                }
            }
        }
        return result
    }
}
