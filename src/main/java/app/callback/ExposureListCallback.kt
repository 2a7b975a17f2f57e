/*
 * Fills the exposure list from the response and, when there is nothing to show, gives the adapter
 * a placeholder view with a no-data message.
 */
package app.callback

import android.view.LayoutInflater
import android.widget.TextView
import app.adapter2.LiveDataAdapter
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.ExposureListBeanResult

/**
 * 曝光列表回调
 */
class ExposureListCallback(
    private val adapter: LiveDataAdapter,
    private val activity : LiveDetailActivity,
    beanClass: Class<ExposureListBeanResult>
) : ResultCallback<ExposureListBeanResult>(beanClass) {
    override fun onSuccess(response: ExposureListBeanResult) {
        adapter.setList(response.data)
        // setList is called even with null data, and the empty view is built only then or for an
        // empty list, inflated without a parent.
        if (response.data == null || response.data!!.isEmpty()) {
            val emptyView =
                LayoutInflater.from(activity.activityContext).inflate(R.layout.layout_empty, null)
            emptyView.findViewById<TextView>(R.id.tvContent)
                .setText(R.string.feedback_contact_no_data)
            adapter.setEmptyView(emptyView)
        }
    }
}
