/*
 * Lists feedback records: each row shows the category after a prefix string, a finished or waiting
 * state with its own color, the creation time and the content text.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.FeedbackBean

import java.text.SimpleDateFormat

/**
 * Null entries in the given list are dropped before it becomes the adapter data; a null list
 * passes null data.
 */
class FeedbackRecordAdapter(list: List<Any?>? = null) :
        BaseQuickAdapter<Any, BaseViewHolder>(layoutResId = R.layout.layout_feedback_record_item, data = list?.filterNotNull()?.toMutableList()) {

    private val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm")

    override fun convert(holder: BaseViewHolder, item: Any) {
        val itemData = item as FeedbackBean

        holder.setText(R.id.tvFeedbackRecordTitle, context.getString(R.string.feedback_problem_type) + itemData.categoryName)

        // A null processResult becomes -1, so only exactly 1 shows finished; null and every other
        // value show waiting.
        val state = itemData.processResult?: -1
        if (state == 1) {
            holder.setText(R.id.tvFeedbackRecordState, R.string.feedback_problem_finished)
            holder.setTextColorRes(R.id.tvFeedbackRecordState, R.color.grey_A2)
        } else {
            holder.setText(R.id.tvFeedbackRecordState, R.string.feedback_problem_waiting)
            holder.setTextColorRes(R.id.tvFeedbackRecordState, R.color.blue_waiting_processing)
        }

        // createTime is in seconds; multiplying by 1000 gives milliseconds, e.g. 1 becomes 1000.
        holder.setText(R.id.tvFeedbackRecordTime, dateFormat.format(itemData.createTime * 1000))
        holder.setText(R.id.tvFeedbackRecordContent, itemData.content)
    }

}
