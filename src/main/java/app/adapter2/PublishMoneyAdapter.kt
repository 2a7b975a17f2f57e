/*
 * Shows numeric amounts and highlights the row whose layout position equals selectedPosition,
 * which starts at -1.
 */
package app.adapter2

import android.widget.RelativeLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R

/**
 * 发布数据金额adapter
 */
class PublishMoneyAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_publish_data_money){

    var selectedPosition: Int = -1

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items must be Numbers; fractions are truncated, e.g. 9.9 shows 9.
        val num = (item as Number).toInt()
        holder.setText(R.id.tvNum, "$num")

        val rlMain = holder.getView<RelativeLayout>(R.id.rlMain)
        rlMain.isSelected = selectedPosition == holder.layoutPosition
    }
}
