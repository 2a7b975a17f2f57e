/*
 * Binds hit-rate records into rows. Each row gets a highlighted or plain background, a title
 * prefixed by sport, the league and kickoff time, and lock, result and bet fields whose visibility
 * comes from lockEnabled or isShow. The team line is a styled span that emphasises the picked
 * side. The steps run in a fixed order: the result branch can hide ivResult after the lock step,
 * and the checkType branch at the end can override both the lock visibility and the lock label.
 */
package app.adapter2

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import java.text.SimpleDateFormat
import java.util.Date

/**
 *     功能　：命中率数据列表Adapter
 */
class LiveDataAdapter(val lockEnabled: Boolean = false) :
    BaseQuickAdapter<AnchorHitRateListBeanItem, BaseViewHolder>(R.layout.item_live_data) {
    /**
     * A value of -1 means no row is selected. convert compares it with layoutPosition, so a caller
     * that changes it must notify the adapter before the highlight moves.
     */
    var selectedPosition = -1
    override fun convert(holder: BaseViewHolder, item: AnchorHitRateListBeanItem) {

        if (selectedPosition==holder.layoutPosition){
            holder.setBackgroundResource(R.id.rlMain,R.mipmap.icon_select_win)
        }else{
            holder.setBackgroundResource(R.id.rlMain,R.drawable.shape_bg_white_6dp)
        }

        // A matchType of 1 gets the football prefix; any other value, null included, gets the
        // basketball prefix.
        holder.setText(R.id.tvTitle, (if (item.matchType == 1) "【足球】" else "【篮球】") + item.title)
        holder.setText(R.id.tvBetType, item.playTypeStr)
        // gtime is in seconds and is scaled to milliseconds; when it is null, tvPlayTime is not
        // written in this bind.
        if (item.gtime != null) {
            val date = Date(item.gtime!! * 1000L)
            val dtf = SimpleDateFormat("MM月dd日  HH:mm")
            val timeStr: String = dtf.format(date)
            holder.setText(R.id.tvPlayTime, item.league + " " + timeStr)
        }
        // With lockEnabled every row shows the result and bet fields and hides the lock. Otherwise
        // isShow "1" gives the same open layout and any other value shows the lock and hides those
        // fields.
        if (lockEnabled) {
            holder.setGone(R.id.ivLock, true)
            holder.setGone(R.id.tvLock, true)
            holder.setGone(R.id.ivResult, false)
            holder.setGone(R.id.tvBetName, false)
            holder.setGone(R.id.tvBetValue, false)
        } else {
            holder.setGone(R.id.ivLock, item.isShow == "1")
            holder.setGone(R.id.tvLock, item.isShow == "1")
            holder.setGone(R.id.ivResult, item.isShow != "1")

            holder.setGone(R.id.tvBetName, item.isShow != "1")
            holder.setGone(R.id.tvBetValue, item.isShow != "1")

        }
        // Results 1, 2 and -1 pick an icon and keep the visibility chosen above; any other result
        // hides ivResult even in the open layout.
        when (item.result) {
            1 -> holder.setImageResource(R.id.ivResult, R.mipmap.icon_publish_data_result_red)
            2 -> holder.setImageResource(R.id.ivResult, R.mipmap.icon_publish_data_result_go)
            -1 -> holder.setImageResource(R.id.ivResult, R.mipmap.icon_publish_data_result_black)
            else -> holder.setGone(R.id.ivResult, true)
        }
        holder.setText(R.id.tvBetName, item.choseSideStr)
        holder.setText(R.id.tvBetValue, item.handcp)
        // A null or empty score becomes " VS ", so the line reads home, space, " VS ", space,
        // away.
        val score: String = item.score.let {
            if (it == null || it.isEmpty()) " VS " else it
        }
        val content = "${item.homeName} ${score} ${item.awayName}"
        val ss = SpannableStringBuilder()
        val span = StyleSpan(Typeface.BOLD)
        val color = Color.parseColor("#999999")
        val colorSpan = ForegroundColorSpan(color)
        ss.append(content)
        // For "主胜", the bold span runs from the end of homeName to the start of awayName, covering
        // the score and its spaces, and the away name is greyed. For home "AB", score "1:0" and
        // away "CD", content "AB 1:0 CD" has length 9: bold covers 2..7 (" 1:0 ") and grey covers
        // 7..9 ("CD"). Both names must be non-null because of the !!.
        if(item.choseSideStr == "主胜"){
            ss.setSpan(span, item.homeName!!.length, content.length - item.awayName!!.length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ss.setSpan(colorSpan, content.length - (item.awayName?.length?:0), content.length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            holder.setText(R.id.tvTeamName, ss)
        }else if(item.choseSideStr == "客胜"){
            // For "客胜", the away name (7..9 in the example above) is bold and the home name (0..2)
            // is grey; any other pick shows the line unstyled.
            ss.setSpan(span, content.length - item.awayName!!.length, content.length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            ss.setSpan(colorSpan, 0, item.homeName!!.length,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)

            holder.setText(R.id.tvTeamName, ss)

        }else{
            holder.setText(R.id.tvTeamName, ss)
        }

        // checkType 1 forces the open layout whatever lockEnabled and isShow gave. Types 2, 3 and
        // 4 only change the lock label, so the earlier visibility stays, and type 4 shows money
        // followed by 钻石. Other values change nothing.
        when (item.checkType) {
            1 -> {
                holder.setGone(R.id.ivLock,true)
                holder.setGone(R.id.tvLock,true)
                holder.setGone(R.id.tvBetName,false)
                holder.setGone(R.id.tvBetValue,false)
            }
            2 -> holder.setText(R.id.tvLock, "关注公开")
            3 -> holder.setText(R.id.tvLock, "密钥解锁")
            4 -> holder.setText(R.id.tvLock, "${item.money}钻石")
        }
    }
}
