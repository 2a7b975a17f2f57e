/*
 * Binds GiftRankBeanItem rows into item_live_rank with rank, avatar, level, name and diamonds. The
 * rank is the layout position plus one, so position 0 shows 1. The rank badge background is picked
 * by position from four rounded drawables that are built once and shared by every row. The divider
 * is hidden on the last row.
 */
package app.adapter2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.GiftRankBeanItem
import com.evrobex.jqlive.widgets.LevelView
import com.youth.banner.util.BannerUtils

class GiftRankAdapter() :
    BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_live_rank) {
    /**
     * This must stay above the drawables, because their initializers read it; declared after them,
     * it would still be 0f when they are built.
     */
    val normalCornerRadius = BannerUtils.dp2px(3f).toFloat()
    private fun getSolidDrawable(colorStr: String): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE
        drawable.setColor(Color.parseColor(colorStr))
        drawable.cornerRadius = normalCornerRadius
        return drawable
    }
    /**
     * Each drawable instance is set as the background of many views at once.
     */
    private val redDrawable = getSolidDrawable("#F94C4C")
    private val organeDrawable = getSolidDrawable("#FF6C00")
    private val yellowDrawable = getSolidDrawable("#FFB100")

    private val otherDrawable = getSolidDrawable("#CBCBCB")

    override fun convert(holder: BaseViewHolder, items: Any) {
        val item = items as GiftRankBeanItem
        holder.setText(R.id.tvNum, "${holder.layoutPosition + 1}")
        holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar).setImageURI(item.userImg)
        holder.getView<LevelView>(R.id.tvGrade).setLevel(item.userLevel)
        holder.setText(R.id.tvName, item.nickname)
        holder.setText(R.id.tvMoney, item.diamonds)
        holder.setGone(
            R.id.v_line,
            holder.layoutPosition == data.size - 1
        )
        val num = holder.layoutPosition
        // Positions 0, 1 and 2 each get their own color. Position 3 and every later position share
        // otherDrawable.
        val backDrawable = when (num) {
            0 -> {
                redDrawable
            }
            1 -> {
                organeDrawable
            }
            2 -> {
                yellowDrawable
            }
            else -> {
                otherDrawable
            }
        }
        holder.getView<RelativeLayout>(R.id.rlNum).background = backDrawable
    }
}
