/*
 * Binds one group row per HomeDataSubBeanItem. It shows the group's name and fills a nested
 * vertical list with a new ScoreItemAdapter, which gets cupId as its selected team id. scoreType
 * picks which score list that adapter receives.
 */
package app.adapter3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.HomeDataSubBeanItem

class CupGroupAdapter(val cupId: Int = -1, var scoreType: Int = 1) : BaseQuickAdapter<HomeDataSubBeanItem, BaseViewHolder>(R.layout.item_home_data_cup) {

    override fun convert(helper: BaseViewHolder, item: HomeDataSubBeanItem) {
        // Appending an empty string turns a null name into the text "null" instead of passing
        // null.
        helper.setText(R.id.tvTame, item.name + "")
        val recycler = helper.getView<RecyclerView>(R.id.recyclerItem)
        recycler.layoutManager = LinearLayoutManager(context)
        val adapter = ScoreItemAdapter(context, cupId)
        recycler.adapter = adapter
        // A scoreType of 1 uses the total list, 2 the home list and 3 the away list. Any other
        // value leaves the nested list empty.
        when (scoreType) {
            1 -> {
                adapter.setList(item.totalScore)
            }
            2 -> {
                adapter.setList(item.homeScore)
            }
            3 -> {
                adapter.setList(item.awayScore)
            }
        }
    }
}
