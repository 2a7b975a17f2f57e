/*
 * Shows match information from an InformationBean passed in the fragment arguments: a horizontal
 * row of recommended anchors and three lists of reason strings (advantages, disadvantages,
 * neutral). newInstance packs the values into a Bundle, and initView reads them back, fills the
 * four adapters and wires the click handlers. The home and away tabs swap only the advantage and
 * disadvantage lists. After every list change, refreshLayoutState recomputes which sections,
 * counts and empty view are shown.
 */
package app.competition.analysis

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.net.AccountManager
import app.net.SettingsCache
import app.widget.DividerItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.ExpertPageActivity
import com.evrobex.jqlive.activity.PublishDataActivity
import com.evrobex.jqlive.model.InformationBean
import com.evrobex.jqlive.model.RecommendBean
import net.lucode.hackware.magicindicator.buildins.UIUtil
import kotlinx.android.synthetic.main.fragment_match_information.*
import org.jetbrains.anko.startActivity

class MatchInformationFragment : BaseFragment(R.layout.fragment_match_information) {

    /**
     * Set from the arguments in initView and kept so the tab handlers can switch lists without
     * reading the Bundle again; when it is null, every list stays empty.
     */
    private var informationBean: InformationBean? = null
    /**
     * The adapters are created in initView; refreshLayoutState and the click handlers read their
     * data, so neither may run before initView.
     */
    private lateinit var anchorAdapter: AnchorAdapter
    private lateinit var goodAdapter: ReasonAdapter
    private lateinit var badAdapter: ReasonAdapter
    private lateinit var neutralAdapter: ReasonAdapter

    companion object {
        /**
         * The Bundle keys written here are the same strings that loadData and initView read, and
         * the game type and id keys are forwarded to PublishDataActivity; renaming only one side
         * makes the read fall back to its default.
         */
        fun newInstance(
            type: Int, sportGameId: Long, competitionGameState: String?,
            homeName: String?, awayName: String?, informationBean: InformationBean?
        ) = MatchInformationFragment().apply {
            arguments = Bundle().apply {
                putInt("COMMON_GAME_TYPE", type)
                putLong("COMMON_GAME_ID", sportGameId)
                putString("COMPETITION_GAME_STATE", competitionGameState)
                putString("HOME_NAME_TEXT", homeName)
                putString("AWAY_NAME_TEXT", awayName)
                putParcelable("INFORMATION_INFORMATION_BEAN", informationBean)
            }
        }
    }

    override fun loadData() {

        // A missing state becomes an empty string, and that is what AccountManager receives when
        // deciding how the publish button is shown.
        val state = arguments?.getString("COMPETITION_GAME_STATE") ?: ""
        val userInfo = AccountManager.getInstance()
        userInfo.updateViewVisibility(
            tvPublishData,
            state
        )
    }

    override fun initView() {
        informationBean = arguments?.getParcelable("INFORMATION_INFORMATION_BEAN")
        // The home tab starts selected, matching the home advantage and disadvantage lists loaded
        // below.
        tvHome.isSelected = true
        anchorAdapter = AnchorAdapter()
        // The number given to each ReasonAdapter only picks the drawable of its dot; see
        // ReasonAdapter.convert.
        goodAdapter = ReasonAdapter(1)
        badAdapter = ReasonAdapter(2)
        neutralAdapter = ReasonAdapter(3)
        // When the bean or its qingbao is null, null is passed here, and refreshLayoutState then
        // judges visibility from the adapter's resulting data.
        anchorAdapter.setList(informationBean?.recommend)
        goodAdapter.setList(informationBean?.qingbao?.homeAdvantage)
        badAdapter.setList(informationBean?.qingbao?.homeDisadvantage)
        neutralAdapter.setList(informationBean?.qingbao?.neutral)
        // Must run after all four setList calls, because it reads each adapter's data.
        refreshLayoutState()
        tvHome.text = arguments?.getString("HOME_NAME_TEXT")
        tvAway.text = arguments?.getString("AWAY_NAME_TEXT")
        rvAnchor.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // Spaces the anchor cards using 6 dp converted to pixels and the default background
        // colour.
        rvAnchor.addItemDecoration(
            DividerItemDecoration(
                0,
                UIUtil.dip2px(safeContext, 6.0),
                safeContext.resources.getColor(R.color.default_background)
            )
        )
        rvGood.layoutManager = LinearLayoutManager(safeContext)
        rvBad.layoutManager = LinearLayoutManager(safeContext)
        rvNeutral.layoutManager = LinearLayoutManager(safeContext)
        rvAnchor.adapter = anchorAdapter
        rvGood.adapter = goodAdapter
        rvBad.adapter = badAdapter
        rvNeutral.adapter = neutralAdapter
        // Bundle.getInt returns 0 for a missing key, so the default of 1 applies only when
        // arguments itself is null.
        val type = arguments?.getInt("COMMON_GAME_TYPE") ?: 1
        val id = arguments?.getLong("COMMON_GAME_ID") ?: 0L

        SettingsCache.isExKeyEnabled()
        anchorAdapter.setOnItemClickListener { adapter, view, position ->
            onAnchorItemClick(adapter, view, position)
        }
        // type and id are captured here, so the publish button always sends the values read at
        // view creation.
        tvPublishData.setOnClickListener { view -> onPublishClick(type, id, view) }
        tvHome.setOnClickListener { view -> onHomeTabClick(view) }
        tvAway.setOnClickListener { view -> onAwayTabClick(view) }
    }

    private fun onAnchorItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val recommendBean = anchorAdapter.data[position]
        // Returns without navigating when the fragment is detached or the anchor has no uid, which
        // keeps requireContext and the !! below from throwing.
        if (context == null || recommendBean.uid == null) {
            return
        }
        ExpertPageActivity.start(requireContext(), recommendBean.uid!!.toLong())
    }

    private fun onPublishClick(type: Int, id: Long, view: View?) {
        safeContext.startActivity<PublishDataActivity>("COMMON_GAME_TYPE" to type, "COMMON_GAME_ID" to id)
    }

    /**
     * Neutral reasons are not tied to a side, so only the advantage and disadvantage adapters are
     * replaced here and in onAwayTabClick.
     */
    private fun onHomeTabClick(view: View?) {
        tvHome.isSelected = true
        tvAway.isSelected = false
        val good = informationBean?.qingbao?.homeAdvantage
        goodAdapter.setList(good)
        val bad = informationBean?.qingbao?.homeDisadvantage
        badAdapter.setList(bad)
        refreshLayoutState()
    }

    private fun onAwayTabClick(view: View?) {
        tvHome.isSelected = false
        tvAway.isSelected = true
        val good = informationBean?.qingbao?.awayAdvantage
        goodAdapter.setList(good)
        val bad = informationBean?.qingbao?.awayDisadvantage
        badAdapter.setList(bad)
        refreshLayoutState()
    }

    private fun refreshLayoutState() {
        // The anchor header and list are hidden together when the hideAnchor setting is on or when
        // there are no anchors.
        if (SettingsCache.hideAnchor || anchorAdapter.data.isEmpty()) {
            rl_anchor.visibility = android.view.View.GONE
            rvAnchor.visibility = android.view.View.GONE
        } else {
            rl_anchor.visibility = android.view.View.VISIBLE
            rvAnchor.visibility = android.view.View.VISIBLE
        }

        // The empty view appears only when all three reason lists are empty; an away tab with no
        // advantages or disadvantages still shows content if neutral has items.
        if (goodAdapter.data.isEmpty() && badAdapter.data.isEmpty() && neutralAdapter.data.isEmpty()) {
            multipleStatusView?.showEmptyView()
            multipleStatusView?.emptyView?.findViewById<TextView>(R.id.tvContent)?.text =
                "暂无相关队伍情报"
        } else {
            multipleStatusView?.initContentView()
        }
        // Each section is hidden on its own when its list is empty, even while others stay
        // visible.
        rl_advantageous.visibility =
            if (goodAdapter.data.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        rl_disadvantage.visibility =
            if (badAdapter.data.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        rl_neutral.visibility =
            if (neutralAdapter.data.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        // Counts are wrapped in parentheses, so three advantages render as (3).
        tvGoodNum.text = "(${goodAdapter.data.size})"
        tvBadNum.text = "(${badAdapter.data.size})"
        tvNeutralNum.text = "(${neutralAdapter.data.size})"
    }

    /**
     * type chooses the dot drawable: 1, 2 and 3 each set a different one, and any other value sets
     * none, leaving whatever image the recycled holder already had.
     */
    class ReasonAdapter(private val type: Int) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_match_information) {

        override fun convert(holder: BaseViewHolder, item: String) {
            when (type) {
                1 -> {
                    holder.setImageResource(R.id.ivPoint, R.drawable.shape_bg_away_name_point)
                }
                2 -> {
                    holder.setImageResource(R.id.ivPoint, R.drawable.shape_bg_point_blue_3274f1)
                }
                3 -> {
                    holder.setImageResource(R.id.ivPoint, R.drawable.shape_bg_point_grey_b5b5b5)
                }
            }
            holder.setText(R.id.tvContent, item)
        }

    }

    /**
     * Binds one recommended anchor card, with the avatar loaded from its URI, plus nickname,
     * label, title and weekly win rate.
     */
    class AnchorAdapter :
        BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_anchor_data) {

        override fun convert(holder: BaseViewHolder, item: RecommendBean) {
            holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar)
                .setImageURI(item.avatar)
            holder.setText(R.id.tvAnchor, item.nickname)
            holder.setText(R.id.tvGoodAnchor, item.label)
            holder.setText(R.id.tvTitle, item.title)
            // A percent sign is appended, so a weekWinrate of 65 shows as 65%.
            holder.setText(R.id.tvRate, "${item.weekWinrate}%")
        }

    }
}
