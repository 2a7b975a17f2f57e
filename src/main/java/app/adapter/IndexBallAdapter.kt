/*
 * Shows one row per OddsArray: the company name and, for home, handcp and away, a *_chu value and
 * a *_ji value. Each *_ji text is then colored through setValueColor by comparing it with its
 * *_chu partner.
 */
package app.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.OddsArray

class IndexBallAdapter : BaseQuickAdapter<OddsArray, BaseViewHolder>(R.layout.item_index_ball, null) {
    /**
     * 设置值的颜色
     */
    fun setValueColor(textView: TextView, num1:String,num2:String){
        // Equal strings keep whatever color the view already has. Unequal strings are parsed as
        // doubles and colored red when the first is larger and green otherwise, so "0.95" against
        // "0.90" gives red.
        if(num1!=num2){
            try {
                val value1 =num1.toDouble()
                val value2 =num2.toDouble()
                if(value1>value2) {
                    textView.setTextColor(Color.parseColor("#EE0010"))
                } else{
                    textView.setTextColor(Color.parseColor("#19A829"))
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }
    override fun convert(holder: BaseViewHolder, item: OddsArray) {
        holder.setText(R.id.company_name,item.company_name)
        holder.setText(R.id.home_chu,item.home_chu)
        holder.setText(R.id.handcp_chu,item.handcp_chu)
        holder.setText(R.id.away_chu,item.away_chu)

        holder.setText(R.id.home_ji,item.home_ji)
        holder.setText(R.id.handcp_ji,item.handcp_ji)
        holder.setText(R.id.away_ji,item.away_ji)

        // A value is colored only when both of its values are non-null. The *_ji value is passed
        // first, so a *_ji above its *_chu turns red.
        item.home_ji?.let { j->
            item.home_chu?.let{
                setValueColor((holder.getView(R.id.home_ji)),j,it)
            }
        }

        item.handcp_ji?.let { j->
            item.handcp_chu?.let{
                setValueColor((holder.getView(R.id.handcp_ji)),j,it)
            }
        }

        item.away_ji?.let { j->
            item.away_chu?.let{
                setValueColor((holder.getView(R.id.away_ji)),j,it)
            }
        }
    }
}
