package app.home

import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.model.RoomsAppResult
import app.ViewIds
import app.net.ResultCallback

class RoomsResultCallback(
    val fragment: HomeRoomFragment,
    val currentPage: Int
) : ResultCallback<RoomsAppResult>(RoomsAppResult::class.java) {

    /**
     * Set once onSuccess gets a result; a first-page error after that keeps the shown rows instead
     * of the empty state.
     */
    var hasData = false

    override fun onResponse(response: RoomsAppResult) {
        // Read by onVisible to decide whether the list is older than five minutes.
        fragment.lastRefreshTime = System.currentTimeMillis()

        fragment.showPage(currentPage, response.data)
        if (currentPage == fragment.firstPage5) {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.s(true)
        } else {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.p(true)
        }
    }

    override fun onSuccess(result: RoomsAppResult?) {
        result?.let {
            hasData = true
            fragment.showPage(currentPage, it.data)
        }
    }

    override fun showError(errorCode: Int?, msg: String?) {
        super.showError(errorCode, msg)
        // Only a failed first page can show the error empty state.
        if (currentPage == fragment.firstPage5) {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.z(false)
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.s(false)
            if (!hasData) {
                val emptyText = fragment.context?.resources?.getString(R.string.home_empty_content)
                fragment.showEmptyState(true, emptyText)
            }
        } else {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.z(true)
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.p(false)
        }
    }

}
