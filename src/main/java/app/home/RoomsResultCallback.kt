/*
 * Routes the result of one room-page request back into its HomeRoomFragment, bound at construction
 * to the page it asked for. Cached and network successes both go through showPage; a network
 * success also stamps lastRefreshTime and ends the refresh or load-more, chosen by whether the
 * page is the first. Errors end the same indicator as failed and adjust load-more, showing the
 * error empty state only if no cached rows arrived.
 */
package app.home

import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.model.RoomsAppResult
import app.res.ViewIds
import app.net.ResultCallback

class RoomsResultCallback(
    val fragment: HomeRoomFragment,
    val currentPage: Int
) : ResultCallback<RoomsAppResult>(RoomsAppResult::class.java) {

    /**
     * Set once a cached result arrives, so a later error on page 1 keeps the cached rows instead
     * of the empty state.
     */
    var hasData = false

    override fun onSuccess(response: RoomsAppResult) {
        fragment.lastRefreshTime = System.currentTimeMillis()

        fragment.showPage(currentPage, response.data)
        if (currentPage == fragment.firstPage) {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(true)
        } else {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(true)
        }
    }

    override fun onCacheSuccess(result: RoomsAppResult?) {
        result?.let {
            hasData = true
            fragment.showPage(currentPage, it.data)
        }
    }

    override fun showError(errorCode: Int?, msg: String?) {
        super.showError(errorCode, msg)
        // A failed page 1 turns load-more off, while a failed later page leaves it on so that page
        // can be asked for again.
        if (currentPage == fragment.firstPage) {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(false)
            if (!hasData) {
                val emptyText = fragment.context?.resources?.getString(R.string.home_empty_content)
                fragment.showEmptyState(true, emptyText)
            }
        } else {
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(true)
            fragment.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(false)
        }
    }

}
