/*
 * Shows feedback category names and marks as selected the row whose adapter position equals
 * selectedPosition.
 */
package app.adapter2

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.GetCategoryResult

/**
 * 反馈类型adapter
 */
class FeedbackTypeAdapter(list: MutableList<GetCategoryResult.CategoryBean>?) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId = R.layout.layout_feedback_type, data = list as MutableList<Any>?) {

    /**
     * Set by the caller and starts at -1, so no row is selected; rows only redraw after the caller
     * notifies the adapter.
     */
    var selectedPosition: Int = -1

    override fun convert(holder: BaseViewHolder, item: Any) {
        val categoryBean: GetCategoryResult.CategoryBean = item as GetCategoryResult.CategoryBean
        val tvFeedbackType: TextView = holder.getView(R.id.tvFeedbackType)

        tvFeedbackType.text = categoryBean.name
        tvFeedbackType.isSelected = holder.adapterPosition == selectedPosition
    }

}
