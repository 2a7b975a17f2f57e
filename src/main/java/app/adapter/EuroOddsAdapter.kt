/*
 * Binds each OddEuro row to its home, tie and away values and change time, stripes rows by
 * position, and colours each value against the same field of the row below it. convert decides
 * whether a row below exists. setCompareColor does the numeric test and picks one of three
 * colours. hideTie removes the tie column for the whole list.
 */
package app.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.OddEuro
import java.util.regex.Pattern

class EuroOddsAdapter(var hideTie:Boolean):BaseQuickAdapter<OddEuro,BaseViewHolder>(R.layout.item_index_detail_right){

    //高于下一行显示红色，否则绿色；任一不是数字时显示灰色
    fun setCompareColor(view:TextView, odds:String, compareOdds:String){
        val pattern = "^(\\-|\\+)?\\d+(\\.\\d+)?$"
        var isOdd = false
        var isCompareOdd = false
        if (odds.isNotEmpty()){
            val pat2  = Pattern.compile(pattern)
            isOdd = pat2.matcher(odds).matches()
        }
        if (compareOdds.isNotEmpty()){
            val pat2  = Pattern.compile(pattern)
            isCompareOdd = pat2.matcher(compareOdds).matches()
        }

        // Equal values fall into the else branch, so 1.90 against 1.90 gets the second colour. An
        // empty or non-numeric value on either side gets the third colour.
        if (isOdd && isCompareOdd){
            if (odds.toDouble() > compareOdds.toDouble()){
                view.setTextColor(Color.parseColor("#EE0010"))
            }else{
                view.setTextColor(Color.parseColor("#189726"))
            }
        }else{
            view.setTextColor(Color.parseColor("#333333"))
        }
    }

    override fun convert(helper: BaseViewHolder, item: OddEuro) {
        helper.setText(R.id.tvHome,item.home)
        helper.setText(R.id.tvTie,item.ping)
        helper.setText(R.id.tvAway,item.away)
        helper.setText(R.id.tvTime,item.change_time)
        helper.setGone(R.id.tvTie,hideTie)

        // Even layout positions get white and odd ones the fbfbfb colour resource, so the rows
        // alternate.
        if (helper.layoutPosition %2 === 0) {
            helper.setBackgroundColor(R.id.llBackground, Color.WHITE)
        } else {
            helper.setBackgroundColor(R.id.llBackground, context.resources.getColor(R.color.fbfbfb))
        }
        // The last row has nothing below it, so all three of its texts get the neutral colour from
        // the else branch.
        if (helper.layoutPosition < data.size-1 ){
            val self = data[helper.adapterPosition]
            val other = data[helper.adapterPosition+1]

            // Home and away are compared only when both rows hold a non-null value. The tie column
            // is always compared, with null turned into an empty string, which setCompareColor
            // treats as non-numeric.
            self.home?.run {
                other.home?.run{
                    this@EuroOddsAdapter.setCompareColor(helper.getView(R.id.tvHome),self.home,other.home)
                }
            }

            this@EuroOddsAdapter.setCompareColor(helper.getView(R.id.tvTie),self.ping?:"",other.ping?:"")

            self.away?.run {
                other.away?.run{
                    this@EuroOddsAdapter.setCompareColor(helper.getView(R.id.tvAway),self.away,other.away)
                }
            }

        }else{
            helper.getView<TextView>(R.id.tvHome).setTextColor(Color.parseColor("#333333"))
            helper.getView<TextView>(R.id.tvTie).setTextColor(Color.parseColor("#333333"))
            helper.getView<TextView>(R.id.tvAway).setTextColor(Color.parseColor("#333333"))
        }
    }
}
