/*
 * Shows prophesy records: result and points pick one color shared by the points text and the tag
 * view, and the row also shows team names, time, question, chosen option, rate and staked points.
 */
package app.adapter2

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.ProphesyLog

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 部分字段定义
 * result：0未结算、2流局
 */
class ProphesyLogAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_prophesy_record, null){
    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

    override fun convert(holder: BaseViewHolder, item: Any) {
        val data = item as ProphesyLog
        val vTag: View = holder.getView(R.id.vTag)
        // Result -1 takes one color when getPoint is 0 and another otherwise, result 2 shares the
        // first, result 1 has its own, and any other result, including 0, gets the default.
        val tvGain: TextView = holder.getView(R.id.tvGain)

        // 设置颜色
        val color = when(data.result){
            -1 -> if(data.getPoint == 0) Color.parseColor("#999999") else Color.parseColor("#0E930D")
            2 -> Color.parseColor("#999999")
            1 -> Color.parseColor("#FF4141")
            else -> Color.parseColor("#666666")
        }

        // 得分描述
        val pointDesc = when(data.result){
            // Results 0 and 2 show fixed labels; otherwise positive points get a plus sign, e.g. 5
            // becomes +5, while 0 or -3 print as they are.
            0 -> "未结算"
            2 -> "流局"
            else -> if((data.getPoint ?: 0) >0 ) ("+"+ data.getPoint) else data.getPoint.toString()
        }
        tvGain.text = pointDesc
        tvGain.setTextColor(color)
        vTag.setBackgroundColor(color)

        holder.setText(R.id.tvTitle, "${data.homeName} VS${data.awayName}")
        // created_at is in seconds; null counts as 0.
        holder.setText(R.id.tvTime, dateFormat.format(Date((data.created_at?: 0L) * 1000)))
        holder.setText(R.id.tvGuessTitle, data.title)
        holder.setText(R.id.tvGuessResult, data.optionContent)
        holder.setText(R.id.tvGuessRate, "@${data.optionRate}倍")
        holder.setText(R.id.tvIntegral, "预言积分：${data.point}")
    }
}
