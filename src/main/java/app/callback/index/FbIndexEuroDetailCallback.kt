/*
 * Applies a European odds detail reply to IndexDetailActivity through updateEuroData, passing the
 * refresh flag unchanged, and keeps the pull-to-refresh and empty-state views in step. An error
 * ends the refresh as failed and shows the message in the empty-state view.
 */
package app.callback.index

import app.res.ViewIds
import app.net.ResultCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.competitiondetails.IndexDetailActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.FbIndexEuroDetailResultBean
import com.evrobex.jqlive.widgets.StateView

/**
 * 欧赔详情
 */
class FbIndexEuroDetailCallback(private val activity: IndexDetailActivity,
                                private val refresh: Boolean,
                                beanClass: Class<FbIndexEuroDetailResultBean>?
) : ResultCallback<FbIndexEuroDetailResultBean>( beanClass ) {

    /**
     * Unlike onSuccess, this path hides the empty-state view before updating and does not finish
     * the refresh layout.
     */
    override fun onResult(result: FbIndexEuroDetailResultBean?) {
        activity.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
        result?.let { IndexDetailActivity.updateEuroData(activity, result,refresh) }
    }

    override fun showError(code: Int?, msg: String?) {
        // Base error handling runs before the refresh is marked failed and the message, possibly
        // null, is put in the state view.
        super.showError(code, msg)
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh(false)
        activity.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showContent(msg)
    }

    override fun onSuccess(bean: FbIndexEuroDetailResultBean) {
        // The refresh ends as successful first; the state view is hidden only after the euro data
        // is applied.
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh(true)
        IndexDetailActivity.updateEuroData(activity, bean,refresh)
        activity.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
    }
}
