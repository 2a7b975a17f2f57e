/*
 * Binds PlayerRank items into item_best_player: rank badge, name, team logo, avatar, five stat
 * values and red and yellow card counts. A card view is shown only when its count is not "0".
 * statType picks whether the goals column or the assists column is highlighted.
 */
package app.adapter3

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.PlayerRank

class BestPlayerAdapter :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_best_player) {
    /**
     * 1 highlights goals, 2 assists, and any other value clears both; it is read on each bind, so
     * rows need rebinding after a change.
     */
    var statType = 1

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as PlayerRank
        // Card views are made visible first; the check after the values are written decides their
        // final visibility.
        holder.setGone(R.id.tvRedCard, false)
        holder.setGone(R.id.tvYellowCard, false)
        holder.setText(R.id.tvName, bean.playerName)
        (holder.getView(R.id.sdvLogo) as SimpleDraweeView).setImageURI(bean.teamLogo)
        (holder.getView(R.id.sdvAvatar) as SimpleDraweeView).setImageURI(bean.playerLogo)
        if (holder.layoutPosition == 0) {
            holder.setBackgroundResource(R.id.vNumBg, R.mipmap.ic_default_bg_yellow_triangle)
            holder.setTextColor(R.id.tvNum, Color.WHITE)
        } else {
            holder.setBackgroundResource(R.id.vNumBg, R.mipmap.ic_default_bg_grey_triangle)
            holder.setTextColor(R.id.tvNum, context.resources.getColor(R.color.grey_9))
        }
        // Same 1-based rank as the basketball adapter: position 0 shows "1", so the list order is
        // the ranking.
        holder.setText(R.id.tvNum, (holder.adapterPosition + 1).toString())

        holder.setText(R.id.tvGoal, "")
        holder.setText(R.id.tvAssists, "")
        holder.setText(R.id.tvShot, "")
        holder.setText(R.id.tvPass, "")
        holder.setText(R.id.tvKeyPass, "")
        holder.setText(R.id.tvRedCard, bean.red)
        holder.setText(R.id.tvYellowCard, bean.yellow)

        holder.setText(R.id.tvGoalValue, bean.goals)
        holder.setText(R.id.tvAssistsValue, bean.assist)
        holder.setText(R.id.tvShotValue, bean.shots)
        holder.setText(R.id.tvPassValue, bean.pass)
        holder.setText(R.id.tvKeyPassValue, bean.keyPass)

        // Only a count equal to the string "0" hides its view: red "0" hides the red card, red "1"
        // shows it, and text such as "00" stays visible.
        holder.setGone(R.id.tvRedCard, bean.red == "0")
        holder.setGone(R.id.tvYellowCard, bean.yellow == "0")

        // Only the goals and assists pairs are touched; the shot, pass and key-pass columns keep
        // whatever selection state they already have.
        when (statType) {
            1 -> {
                (holder.getView(R.id.tvGoal) as TextView).isSelected = true
                (holder.getView(R.id.tvGoalValue) as TextView).isSelected = true
                (holder.getView(R.id.tvAssists) as TextView).isSelected = false
                (holder.getView(R.id.tvAssistsValue) as TextView).isSelected = false
            }
            2 -> {
                (holder.getView(R.id.tvGoal) as TextView).isSelected = false
                (holder.getView(R.id.tvGoalValue) as TextView).isSelected = false
                (holder.getView(R.id.tvAssists) as TextView).isSelected = true
                (holder.getView(R.id.tvAssistsValue) as TextView).isSelected = true
            }
            else -> {
                (holder.getView(R.id.tvGoal) as TextView).isSelected = false
                (holder.getView(R.id.tvGoalValue) as TextView).isSelected = false
                (holder.getView(R.id.tvAssists) as TextView).isSelected = false
                (holder.getView(R.id.tvAssistsValue) as TextView).isSelected = false
            }
        }

    }
}
