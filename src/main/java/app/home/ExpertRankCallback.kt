/*
 * Fills the muckraking fragment's current-win and win-rate ranking grids from an expert rank
 * response and ends its pull-to-refresh when the request finishes.
 */
package app.home

import app.net.ResultCallback
import app.res.ViewIds
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.model.ExpertRankResult

class ExpertRankCallback(
    val owner: MuckrakingFragment,
    type: Class<ExpertRankResult>
) : ResultCallback<ExpertRankResult>(type) {

    override fun onSuccess(result: ExpertRankResult) {
        // A response with no data returns early and leaves both grids unchanged.
        val body = result.data ?: return
        owner.winRankAdapter.setList(body.nowWinRank)
        owner.winRateRankAdapter.setList(body.winrateRank)
    }

    override fun onFinish() {
        // Nothing is finished if the fragment's view is gone when this runs.
        owner.view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh()
    }
}
