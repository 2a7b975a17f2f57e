/*
 * Shows a team's fixed details taken from fragment arguments. Honor strings fill a five-column
 * grid, and a TeamInfo parcelable fills the city, venue, coach, join year and intro text views.
 * All the work happens in initView, and loadData sends no request.
 */
package app.team.detail

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseFragment
import net.lucode.hackware.magicindicator.buildins.UIUtil
import app.widget.GridSpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.TeamInfo
import kotlinx.android.synthetic.main.fragment_team_bk_detail_data.*

/**
 *@description 某个球队的详情资料
 */
class TeamDataFragment : BaseFragment(R.layout.fragment_team_bk_detail_data) {

    private var teamInfo: TeamInfo? = null
    private var honorAdapter: TeamHonorAdapter? = null

    override fun initView() {
        honorAdapter = TeamHonorAdapter()
        // The span count of five here must match the one given to the spacing decoration below.
        recyclerView.layoutManager = GridLayoutManager(safeContext, 5)
        val spacing = UIUtil.dip2px(safeContext, 20.0)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(5, spacing, true))
        recyclerView.adapter = honorAdapter

        honorAdapter?.setList(arguments?.getStringArrayList("TEAM_DETAIL_HONOR"))
        // This is checked after setList, so the honors section hides when the argument is missing
        // or empty. The adapter was created a few lines earlier, so the non-null assertion holds.
        ll_team_honor.visibility = if (honorAdapter!!.data.isEmpty()) View.GONE else View.VISIBLE

        teamInfo = arguments?.getParcelable("TEAM_DETAIL_INFO")
        tvCity.text = teamInfo?.areaCn
        tvHome.text = teamInfo?.gymCn
        tvCoachCn.text = teamInfo?.coachCn
        tvJoinYear.text = teamInfo?.joinYear
        tvIntro.text = teamInfo?.intro
    }

    override fun loadData() {
    }

    private class TeamHonorAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bk_team_honor) {

        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.tvTime, item)
        }
    }
}
