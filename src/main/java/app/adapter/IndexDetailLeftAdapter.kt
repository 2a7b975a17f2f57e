/*
 * Lists companies and highlights the row whose layout position equals selectedPosition. That row
 * gets a white background, a visible line and the company_name14 text; every other row shows
 * company_name12 on a transparent background.
 */
package app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.Company

class IndexDetailLeftAdapter : BaseQuickAdapter<Company, BaseViewHolder>(R.layout.item_index_detail_left, null) {
    /**
     * Starts at 0, so the first row is highlighted at first. A new value only shows on screen once
     * rows are rebound, for example after a notify call.
     */
    var selectedPosition: Int = 0
    override fun convert(holder: BaseViewHolder, item: Company) {
        holder.setText(R.id.company_name14,item.company_name)
        holder.setText(R.id.company_name12,item.company_name)
        // Both text views hold the same name, and this branch picks which one is shown by hiding
        // the other with setGone.
        if (holder.layoutPosition == selectedPosition){
            holder.setBackgroundColor(R.id.llBackground,Color.WHITE)
            holder.setGone(R.id.company_name14,false)
            holder.setGone(R.id.company_name12,true)
            holder.setVisible(R.id.vLine,true)
        }else{
            holder.setBackgroundColor(R.id.llBackground,Color.TRANSPARENT)
            holder.setGone(R.id.company_name14,true)
            holder.setGone(R.id.company_name12,false)
            holder.setVisible(R.id.vLine,false)
        }

    }

}
