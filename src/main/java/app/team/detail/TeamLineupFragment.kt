/*
 * Lists a team's players fetched from the network and opens a player detail screen on tap.
 * newInstance stores the team id and lineup type in arguments. initView builds a TeamPlayerAdapter
 * for that type. loadData sends the team id with a sport code picked from the type and fills that
 * adapter or shows the empty view. Type 1 selects one set of stat columns and
 * FootBallPlayerDetailsActivity, and any other value selects the other set and
 * BasketBallPlayerDetailsActivity.
 */
package app.team.detail

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.net.NetworkApi
import app.net.ResultCallback
import net.lucode.hackware.magicindicator.buildins.UIUtil
import app.widget.DividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.teamdetail.BasketBallPlayerDetailsActivity
import com.evrobex.jqlive.activity.teamdetail.FootBallPlayerDetailsActivity
import com.evrobex.jqlive.model.TeamDetailLineupBeanItem
import com.evrobex.jqlive.model.TeamDetailLineupBeanResult
import kotlinx.android.synthetic.main.layout_recycler_view.*
import org.jetbrains.anko.startActivity

/**
 *@description 某个球队的球员阵容
 */
class TeamLineupFragment : BaseFragment(R.layout.layout_recycler_view) {
    companion object {
        /**
         * initView and loadData read these same argument keys, so renaming a key on one side
         * breaks the lookup.
         */
        fun newInstance(
            teamID: String,
            lineupType: Int
        ): TeamLineupFragment {
            return TeamLineupFragment().also {
                it.arguments = Bundle()
                it.arguments?.putString("TEAM_DETAIL_ID", teamID)
                it.arguments?.putInt("TEAM_DETAIL_TYPE", lineupType)
            }
        }
    }

    private var adapter: TeamPlayerAdapter? = null
    var lineupType = 1

    override fun initView() {
        // Pull-to-refresh and load-more are both off, so the list only changes when loadData
        // delivers a result.
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        // The type must be known before the adapter is built, because the adapter keeps it for
        // binding every row.
        lineupType = arguments?.getInt("TEAM_DETAIL_TYPE")?: 1
        adapter = TeamPlayerAdapter(lineupType)
        recyclerView.layoutManager = LinearLayoutManager(safeContext)
        recyclerView.adapter = adapter
        val divideColor = safeContext.resources.getColor(R.color.default_background)
        recyclerView.addItemDecoration(DividerItemDecoration(1, UIUtil.dip2px(safeContext, 9.0), divideColor))
        // A null or empty player id opens nothing. Otherwise the lineup type picks the detail
        // screen, and the id is passed under TEAM_DETAIL_PLAYER_ID.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.data?.get(position)
            val playerId = item?.playerId
            if (playerId != null) {
                val context = safeContext
                if(lineupType == 1){
                    if (playerId.isNotEmpty()) context.startActivity<FootBallPlayerDetailsActivity>("TEAM_DETAIL_PLAYER_ID" to playerId)
                }else{
                    if (playerId.isNotEmpty()) context.startActivity<BasketBallPlayerDetailsActivity>("TEAM_DETAIL_PLAYER_ID" to playerId)
                }
            }
        }
    }

    override fun loadData() {
        // Reads the type again from arguments, so this method does not depend on the field set in
        // initView.
        lineupType = arguments?.getInt("TEAM_DETAIL_TYPE")?: 1
        val params = mutableMapOf<String, Any>(
            "teamId" to (arguments?.getString("TEAM_DETAIL_ID") ?: "")
        )
        // For example, lineupType 1 sends 3, and 2 or any other value sends 4.
        val sportType = if(lineupType == 1) 3 else 4
        NetworkApi.getTeamData(context,sportType, params, object : ResultCallback<TeamDetailLineupBeanResult>(TeamDetailLineupBeanResult::class.java) {
            // After the base handling runs, errors show the empty view and leave the current list
            // as it was.
            override fun showError(code: Int?, msg: String?) {
                super.showError(code,msg)
                multipleStatusView?.showEmptyView()
            }
            override fun onSuccess(result: TeamDetailLineupBeanResult) {
                // Null or empty data shows the empty view, but setList below still runs with that
                // data.
                if (result.data.isNullOrEmpty()) {
                    multipleStatusView?.showEmptyView()
                } else {
                    multipleStatusView?.initContentView()
                }
                adapter?.setList(result.data)
            }
        })
    }

    /**
     * Binds one player row. playerType decides which fields fill the two stat value columns, and
     * the tvShot and tvPass labels are blanked for both types.
     */
    private class TeamPlayerAdapter(private val playerType: Int) :
        BaseQuickAdapter<TeamDetailLineupBeanItem, BaseViewHolder>(R.layout.item_team_player) {

        override fun convert(holder: BaseViewHolder, item: TeamDetailLineupBeanItem) {
            if (playerType == 1) {
                holder.setText(R.id.tvShot, "")
                holder.setText(R.id.tvPass, "")
                // Type 1 shows starting and goal, and other types show score and board. A blank
                // value shows as a dash, as with the fields below.
                holder.setText(R.id.tvShotValue, if (item.starting.isNullOrEmpty()) "-" else item.starting)
                holder.setText(R.id.tvPassValue, if (item.goal.isNullOrEmpty()) "-" else item.goal)
            } else {
                holder.setText(R.id.tvShot, "")
                holder.setText(R.id.tvPass, "")
                holder.setText(R.id.tvShotValue, if (item.score.isNullOrEmpty()) "-" else item.score)
                holder.setText(R.id.tvPassValue, if (item.board.isNullOrEmpty()) "-" else item.board)
            }
            // Hides the number view on the first row only, although its text is still set below.
            holder.setGone(R.id.tvNumber, holder.layoutPosition == 0)
            val color = if (item.position?.contains("") == true) R.color.blue_0030E4 else R.color.black_33
            holder.setTextColor(R.id.tvPosition, context.resources.getColor(color))
            holder.setText(R.id.tvNumber, if (item.playerNum.isNullOrEmpty()) "-" else item.playerNum)
            holder.setText(R.id.tvName, if (item.name.isNullOrEmpty()) "-" else item.name)
            holder.setText(R.id.tvPosition, if (item.position.isNullOrEmpty()) "-" else item.position)
            holder.setText(R.id.tvHeight, if (item.height.isNullOrEmpty()) "-" else item.height)
            holder.setText(R.id.tvWeight, if (item.weight.isNullOrEmpty()) "-" else item.weight)
            holder.setText(R.id.tvAttack, if (item.attack.isNullOrEmpty()) "-" else item.attack)
            holder.getView<SimpleDraweeView>(R.id.sdvLogo).setImageURI(item.playerLogo)
        }
    }
}
