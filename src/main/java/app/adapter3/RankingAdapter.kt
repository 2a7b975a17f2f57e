/*
 * Binds a ranking row: rank, logo, both name fields and points. The row also shows the change
 * value lift as a number plus an arrow whose direction follows its sign.
 */
package app.adapter3

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.Ranking

class RankingAdapter : BaseQuickAdapter<Ranking, BaseViewHolder>(R.layout.item_home_data_item3) {
    override fun convert(helper: BaseViewHolder, item: Ranking) {
        helper.setText(R.id.tvNum, item.ranking)
        helper.getView<SimpleDraweeView>(R.id.sdvLogo).setImageURI(item.logo)
        helper.setText(R.id.tvTameChs, item.nameChs)
        helper.setText(R.id.tvTameEn, item.nameEn)
        helper.setText(R.id.tvIntegral, item.points)
        helper.setText(R.id.tvStatus, item.lift.toString())
        // A lift of 0 hides both the number and the arrow. A lift of 3 shows "3" in red with the
        // red up triangle. A lift of -2 shows "-2" with the green down triangle.
        helper.setGone(R.id.tvStatus, item.lift == 0)

        if (item.lift == 0) {
            // setVisible(false) keeps the arrow's space, while the number above is removed from
            // the layout.
            helper.setVisible(R.id.ivStatus, false)
        } else if (item.lift > 0) {
            helper.setTextColor(R.id.tvStatus, Color.RED)
            helper.setImageDrawable(R.id.ivStatus, context.getDrawable(R.drawable.ic_triangle_red_up))
            // Visibility is set again in each non-zero branch because a recycled row may arrive
            // hidden from an earlier zero-lift row.
            helper.setVisible(R.id.ivStatus, true)
        } else {
            helper.setTextColor(R.id.tvStatus, Color.parseColor(""))
            helper.setVisible(R.id.ivStatus, true)
            helper.setImageDrawable(R.id.ivStatus, context.getDrawable(R.drawable.ic_triangle_green_down))
        }
    }
}
