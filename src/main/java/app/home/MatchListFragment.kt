/*
 * Restricts the score list to logged-in users. A signed-out user gets a login prompt in the
 * empty-state view, with the list hidden and load-more ended, instead of a request.
 */
package app.home

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.res.ViewIds

import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.widgets.StateView

import app.net.AccountManager

class MatchListFragment : ScoreListFragment() {

    /**
     * Redraws only the changed row instead of the whole list.
     */
    override fun refreshItem(position: Int) {
        scoreAdapter?.notifyItemChanged(position)
    }

    override fun loadScores(isDefaultRequest: Boolean?) {
        emptyText = "暂无关注的比赛"
        // Only a logged-in user triggers the inherited load.
        if (AccountManager.getInstance().isLoggedIn()) {
            super.loadScores(isDefaultRequest)
        } else {
            requireView().findViewById<StateView>(ViewIds.vsEmptyContentHolder).showContent(context?.getString(R.string.match_list_unlogin))
            view?.findViewById<RecyclerView>(ViewIds.rvScoreRecyclerView)?.visibility = View.GONE
            view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setNoMoreData(true)
        }
    }
}
