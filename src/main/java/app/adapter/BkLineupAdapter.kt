/*
 * Lists expandable lineup groups. Each group has a title, an arrow whose selected state mirrors
 * isSelected, and a nested vertical list of score strings shown through ScoreAdapter.
 */
package app.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R

class BkLineupAdapter : BaseQuickAdapter<BkLineupAdapter.Entity, BaseViewHolder>(R.layout.item_bk_players_score, null) {
    init {
        // Registers the title row so that taps on it reach the adapter's child-click listener, not
        // only the item click listener.
        addChildClickViewIds(R.id.llLineupHomeTitle)
    }
    override fun convert(holder: BaseViewHolder, item: Entity) {
        holder.setText(R.id.tvLineupHomeTime,item.name)
        holder.getView<View>(R.id.ivLineupHomeTimeDown).isSelected = item.isSelected
        holder.getView<RecyclerView>(R.id.rvBkLineupScores).apply {
            // A new ScoreAdapter and layout manager are created on every bind, so the nested list
            // shows the scores of the item being bound.
            adapter = ScoreAdapter(item.scores)
            layoutManager = LinearLayoutManager(this@BkLineupAdapter.context)
        }
    }

    data class Entity(val name: String, var isSelected: Boolean = false, val scores: MutableList<String>)
}
