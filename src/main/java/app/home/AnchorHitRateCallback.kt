package app.home

import android.widget.LinearLayout
import android.widget.TextView

import app.net.ResultCallback
import app.res.ViewIds

import com.evrobex.jqlive.model.AnchorHitRateBeanResult
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.view.CustomTextView

import android.view.View

/**
 * Fills the week, month and now record columns and the last-ten list of a LiveDataFragment. Does
 * nothing if the fragment's view is gone.
 */
class AnchorHitRateCallback(val fragment: LiveDataFragment, resultClass: Class<AnchorHitRateBeanResult>) : ResultCallback<BaseResult>(resultClass) {
    override fun onSuccess(baseResult: BaseResult) {
        baseResult as AnchorHitRateBeanResult
        val anchorHitRateBean = baseResult.data
        // Null data leaves every view showing its previous values.
        if (anchorHitRateBean != null && fragment.view != null) {
            fragment.requireView().findViewById<TextView>(ViewIds.tvLeftName).setText(anchorHitRateBean.weekRecord.name)
            fragment.requireView().findViewById<CustomTextView>(ViewIds.tvLeftValue).text = anchorHitRateBean.weekRecord.record

            fragment.requireView().findViewById<TextView>(ViewIds.tvCenterName).setText(anchorHitRateBean.monthRecord.name)
            fragment.requireView().findViewById<CustomTextView>(ViewIds.tvCenterValue).text = anchorHitRateBean.monthRecord.record

            fragment.requireView().findViewById<TextView>(ViewIds.tvRightName).setText(anchorHitRateBean.nowRecord.name)
            fragment.requireView().findViewById<CustomTextView>(ViewIds.tvRightValue).text = anchorHitRateBean.nowRecord.record

            fragment.nearly10Adapter.setList(anchorHitRateBean.tenResult)
            // The list and its divider line are hidden together when empty and shown together
            // otherwise. The check reads the adapter's data after setList.
            if (fragment.nearly10Adapter.data.isEmpty()) {
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_nearly).visibility = View.GONE
                fragment.requireView().findViewById<View>(ViewIds.vLine).visibility = View.GONE

            } else {
                fragment.requireView().findViewById<View>(ViewIds.vLine).visibility = View.VISIBLE
                fragment.requireView().findViewById<LinearLayout>(ViewIds.ll_nearly).visibility = View.VISIBLE
            }
        }
    }
}
