/*
 * Lists odds entries as rows of home, handcp, away and change_time, striped by position. Each
 * value is colored by comparing it with the same field of the next element in the data list.
 * setCompareColor does the comparison and falls back to dark grey when the text is not numeric.
 */
package app.adapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.Odd
import java.util.regex.Pattern

class IndexDetailRightAdapter : BaseQuickAdapter<Odd, BaseViewHolder>(R.layout.item_index_detail_right, null) {
    /**
     * 比较数值大小并改变字体颜色
     */
    fun setCompareColor(view: TextView, leftData: String, rightData: String) {
        // Both strings must be non-empty and match an optional sign, digits and an optional
        // fraction, such as "-0.5" or "2". Text like ".5" or "1e3" fails the match and gets the
        // neutral grey. When both match, larger is red, smaller is green and equal is grey.
        return if ((!TextUtils.isEmpty(leftData) && Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?\$").matcher(leftData).matches())
            && (!TextUtils.isEmpty(rightData) && Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?\$").matcher(rightData).matches())) {
            if (leftData.toDouble() > rightData.toDouble()) {
                view.setTextColor(Color.parseColor("#EE0010"))
            } else if (leftData.toDouble() < rightData.toDouble()) {
                view.setTextColor(Color.parseColor("#189726"))
            } else {
                view.setTextColor(Color.parseColor("#333333"))
            }
        } else {
            view.setTextColor(Color.parseColor("#333333"))
        }
    }
    override fun convert(holder: BaseViewHolder, item: Odd) {
        holder.setText(R.id.tvHome,item.home)
        holder.setText(R.id.tvTie,item.handcp)
        holder.setText(R.id.tvAway,item.away)
        holder.setText(R.id.tvTime,item.change_time)
        // Even positions are white and odd ones use the fbfbfb color resource, which gives
        // alternating stripes.
        if (holder.layoutPosition % 2 == 0){
            holder.setBackgroundColor(R.id.llBackground,Color.WHITE)
        }else{
            holder.setBackgroundColor(R.id.llBackground,context.resources.getColor(R.color.fbfbfb))
        }
        // Each row is compared with the element after it in data; for example, current 1.90
        // against a next value of 1.85 turns red. The last row has no successor, so its three
        // texts are set to plain black.
        if (holder.layoutPosition < data.size - 1){
            val currentItem = data[holder.adapterPosition]
            val lastItem = data[holder.adapterPosition + 1]

            currentItem.home?.let { d -> lastItem.home?.let{ s->setCompareColor((holder.getView<TextView>(R.id.tvHome)),d,s) } }//主胜
            currentItem.handcp?.let { d -> lastItem.handcp?.let{ s->setCompareColor((holder.getView<TextView>(R.id.tvTie)),d,s) } }
            currentItem.away?.let { d -> lastItem.away?.let{ s->setCompareColor((holder.getView<TextView>(R.id.tvAway)),d,s) } }
        }else{
            holder.setTextColor(R.id.tvHome,Color.BLACK)
            holder.setTextColor(R.id.tvTie,Color.BLACK)
            holder.setTextColor(R.id.tvAway,Color.BLACK)
        }
    }
}
