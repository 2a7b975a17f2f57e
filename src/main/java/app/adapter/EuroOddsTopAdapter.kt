/*
 * Shows one company's euro odds per row: the name plus a _chu and a _ji value for home, tie and
 * away. Each _ji view is coloured by comparing its _chu value with its _ji value through
 * setCompareColor. showCenter shows or removes the tie block, and hideRightIcon removes the
 * right-side icon.
 */
package app.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.OddsEuro

class EuroOddsTopAdapter(var showCenter:Boolean = true,var hideRightIcon:Boolean = false)
    :BaseQuickAdapter<OddsEuro,BaseViewHolder>(R.layout.item_odds_euro_top){

    //两值不同时：前者较大显示绿色，否则红色
    fun setCompareColor(view:TextView, odds:String, compareOdds:String){
        if (odds.isNotEmpty() && compareOdds.isNotEmpty() && odds != compareOdds){
            try {
                if (odds.toDouble() > compareOdds.toDouble()){
                    view.setTextColor(Color.parseColor("#19A829"))
                }else{
                    view.setTextColor(Color.parseColor("#EE0010"))
                }
            }catch (ex:Exception){
                ex.printStackTrace()
            }

        }
    }

    override fun convert(helper: BaseViewHolder, item: OddsEuro) {

        // The divider is removed only on the first row.
        helper.setGone(R.id.vLines,helper.layoutPosition == 0)

        helper.setText(R.id.home_chu,item.home_chu)
        helper.setText(R.id.home_ji,item.home_ji)
        helper.setText(R.id.tvCompanyName,item.company_name)
        helper.setText(R.id.away_chu,item.away_chu)
        helper.setText(R.id.away_ji,item.away_ji)
        helper.setText(R.id.ping_chu,item.ping_chu)
        helper.setText(R.id.ping_ji,item.ping_ji)


        helper.setGone(R.id.ivRight, this.hideRightIcon)

        // Before comparing, away is checked only on away_ji and home only on home_chu. The tie
        // pair is checked on both of its values.
        item.away_ji?.run { this@EuroOddsTopAdapter.setCompareColor(helper.getView(R.id.away_ji),item.away_chu,item.away_ji) }

        item.home_chu?.run { this@EuroOddsTopAdapter.setCompareColor(helper.getView(R.id.home_ji),item.home_chu,item.home_ji) }

        // With showCenter false, ll_center is set gone, so it takes no space.
        if (showCenter){
            helper.setVisible(R.id.ll_center,true)

            item.ping_chu?.run { item.ping_ji?.run { this@EuroOddsTopAdapter.setCompareColor(helper.getView(R.id.ping_ji),item.ping_chu,item.ping_ji)} }

        }else{
            helper.setGone(R.id.ll_center,true)
        }

    }
}
