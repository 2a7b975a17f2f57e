/*
 * Applies a football index detail reply to IndexDetailActivity and keeps its pull-to-refresh and
 * empty-state views in step. A reply hides the empty-state view and passes the data and the
 * refresh flag to updateDetailData. An error ends the refresh as failed and shows the message in
 * that view.
 */
package app.callback.index

import app.res.ViewIds
import app.net.ResultCallback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.competitiondetails.IndexDetailActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.FbIndexDetailResultBean
import com.evrobex.jqlive.widgets.StateView

class FbIndexDetailCallback(private val activity: IndexDetailActivity,
                            private val refresh: Boolean,
                            beanClass: Class<FbIndexDetailResultBean>?
) : ResultCallback<FbIndexDetailResultBean>( beanClass ) {

    override fun onResult(result: FbIndexDetailResultBean?) {
        // The ?. skips hiding when no view has that id; the refresh layout lookups have no such
        // check.
        activity.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()

        // refresh is only passed through; this class does not read it itself.
        result?.let { IndexDetailActivity.updateDetailData(activity, result,refresh) }
    }

    /**
     * super.showError runs first, so the base handling happens before the refresh ends.
     */
    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh(false)
        activity.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showContent(msg)
    }

    override fun onSuccess(bean: FbIndexDetailResultBean) {
        // The refresh is marked successful before the data is applied, and the empty-state view is
        // hidden only after the update.
        activity.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).finishRefresh(true)
        IndexDetailActivity.updateDetailData(activity, bean,refresh)
        activity.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
    }
}
