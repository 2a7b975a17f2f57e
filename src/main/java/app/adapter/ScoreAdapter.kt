/*
 * Shows each string of the list it is given as one text row; BkLineupAdapter creates one of these
 * for each lineup group.
 */
package app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R

class ScoreAdapter(data: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bk_player_score, data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.ctvTime,item)
    }
}
