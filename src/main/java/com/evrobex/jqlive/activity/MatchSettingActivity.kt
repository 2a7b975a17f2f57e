/*
 * Lets the user choose which leagues to keep in a score filter and returns the chosen league ids
 * to the caller. Leagues are held in letter groups in leagueGroups. The three filter tabs build
 * filteredGroups out of new group objects that hold the same league objects, so toggling a league
 * on one tab changes its selected state on every tab. The select-all, invert, confirm and
 * letter-bar handlers all work on whatever list the adapter currently shows. Each of them, like
 * the tap handler in LeagueGroupAdapter, rewrites the 共选N个联赛 counter.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.MatchScoreBean
import com.evrobex.jqlive.model.MatchSetAdapterBean

import app.callback.BaseActivity
import app.callback.MatchFilterLambda
import app.net.ScoreManager
import app.net.SpacingDecoration
import app.net.ToastUtils

import kotlinx.android.synthetic.main.act_match_setting.*

class MatchSettingActivity : BaseActivity() {

    val allMatches = mutableListOf<MatchScoreBean.FilterMatchBean>()

    // 联赛数据列表
    val leagueGroups = mutableListOf<MatchSetAdapterBean>()

    // 当前筛选后的联赛数据列表
    val filteredGroups = mutableListOf<MatchSetAdapterBean>()

    // 已选择的联赛数量
    var selectedCount = 0

    // Assigned in initView. Every handler below reads adapter.data, so none of them may run before
    // initView, or the lateinit access throws.
    lateinit var adapter: LeagueGroupAdapter

    override fun initView() {
        // tvNum is handed to the adapter so that a tap on a single league can refresh the counter
        // without going through the activity.
        adapter = LeagueGroupAdapter(tvNum)
        recyclerView.layoutManager = LinearLayoutManager(activityContext)

        // 添加列表装饰
        val paddingHorizontal = R.dimen.dp_12
        val paddingVertical = R.dimen.dp_1

        // Dimension resource ids, not pixel values, are passed in, and SpacingDecoration resolves
        // them against activityContext.
        val spacingDecoration = SpacingDecoration(
            activityContext,
            left = paddingHorizontal, right = paddingHorizontal,
            top = paddingVertical, bottom = paddingVertical,
        )
        recyclerView.addItemDecoration(spacingDecoration)

        recyclerView.adapter = adapter

        // 添加底部间距
        val footerView = LayoutInflater.from(activityContext).inflate(R.layout.layout_recycler_view_bottom_11dp, null)
        // The footer is not part of adapter.data, so group indexes in adapter.data still match the
        // letter-bar positions used by onLetterChanged.
        adapter.addFooterView(footerView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_match_setting)

        // 默认禁用页签点击
        setTabsEnabled(false)
        //获取赛程列表数据
        val type = intent.getIntExtra("SCORE_CURRENT_TYPE", 0)
        // currentDate may be null. It is forwarded unchanged here, and onSureClick only puts it
        // back into the result when it is non-null.
        val currentDate = intent.getStringExtra("SCORE_CURRENT_DATE")
        val localMatchDataList = ScoreManager.loadLeagueFilter(type, currentDate)

        // The saved filter for this type and date goes to loadScores inside MatchFilterLambda
        // together with the activity. The tabs disabled above stay off until setTabsEnabled(true)
        // is called.
        ScoreManager.loadScores(activityContext, type, currentDate, true, false,
            MatchFilterLambda(this, localMatchDataList))
        ivBack.setOnClickListener {
            onBackClick(it)
        }
        tvAllSelect.setOnClickListener {
            onSelectAllClick(it)
        }
        tvNoSelect.setOnClickListener {
            onSelectNoneClick(it)
        }
        tvSure.setOnClickListener {
            onSureClick(it)
        }
        tvAll.setOnClickListener {
            onAllClick(it)
        }
        tvEmphasis.setOnClickListener {
            onEmphasisClick(it)
        }
        tvLottery.setOnClickListener {
            onLotteryClick(it)
        }
        tvBeidan.setOnClickListener {
            onBeidanClick(it)
        }
        sideBar.setOnTouchLetterChangeListener { b: Boolean, s: String, index:Int ->
            onLetterChanged(b, s, index)
        }
    }

    /**
     * 字母栏选取监听
     */
    private fun onLetterChanged(b: Boolean, s: String, position: Int) {
        Log.e("====---->","letter-->$s  index-->${position}")
        // A negative index, or one at or past the number of shown groups, is ignored, so an empty
        // list is never scrolled.
        if(position < 0 || position >= adapter.data.size)
            return
        recyclerView.scrollToPosition(position)
        val manager = recyclerView.layoutManager as LinearLayoutManager
        // scrollToPosition alone only brings the group into view. The zero offset then pins the
        // group's header to the top edge.
        manager.scrollToPositionWithOffset(position, 0)
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * 全选
     */
    fun onSelectAllClick(view: View) {
        selectedCount = 0 // 重置选中数量

        // Only the groups the adapter currently shows are touched, so on a filter tab only that
        // subset is selected and counted. Because the league objects are shared, they also appear
        // selected on the All tab.
        adapter.data.forEach {
            it.data.forEach {info ->
                info.selector = true
                selectedCount ++
            }
        }

        tvNum.text = "共选${selectedCount}个联赛"
        adapter.notifyDataSetChanged()
    }

    /**
     * 反选
     */
    fun onSelectNoneClick(view: View) {
        selectedCount = 0 // 重置选中数量

        // This inverts each shown league rather than clearing it. For example, with 3 of 5
        // selected, the other 2 become selected and the counter shows 2.
        adapter.data.forEach {
            it.data.forEach {info ->
                info.selector = !info.selector
                if(info.selector)
                    selectedCount ++
            }

        }

        tvNum.text = "共选${selectedCount}个联赛"

        adapter.notifyDataSetChanged()

    }

    /**
     * 确定
     */
    fun onSureClick(view: View) {
        val selectMatches = mutableListOf<String>()
        // Only selected leagues in the shown groups are collected. A leagueId that appears in more
        // than one group is added once, because of the contains check.
        adapter.data.forEach { group ->
            group.data.forEach {
                if(it.selector ) {
                    if(!selectMatches.contains(it.leagueId.toString()))
                        selectMatches.add(it.leagueId.toString())
                }
            }
        }
        // With nothing selected, the screen stays open and no result is set.
        if (selectMatches.isEmpty()) {
            ToastUtils.showToast("请至少选择一个赛事")
            return
        }
        val type = intent.getIntExtra("SCORE_CURRENT_TYPE", 0)

        val currentDate = intent.getStringExtra("SCORE_CURRENT_DATE")

        val resultIntent = Intent()
        // The result carries the league ids as strings, plus the same type and date the screen was
        // opened with, so the caller can reload that view.
        resultIntent.putStringArrayListExtra("SELECT_SETTING_MATCH_ID",ArrayList(selectMatches))
        resultIntent.putExtra("SCORE_CURRENT_TYPE",type)

        if (currentDate != null) {
            resultIntent.putExtra("SCORE_CURRENT_DATE",currentDate)
        }

        // setResult must come before finish, or the caller receives RESULT_CANCELED.
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    /**
     * 全部
     */
    fun onAllClick(view: View) {
        // The count is rebuilt over every group, because filterByType leaves selectedCount
        // covering only its subset.
        calculateSelectedCount()
        tvNum.text = "共选${selectedCount}个联赛"

        adapter.setList(leagueGroups)
        // 更新页签状态
        updateTabState(1)
    }


    /**
     * 重点
     */
    fun onEmphasisClick(view: View) {
        filterByType(2)
        // 更新页签状态
        updateTabState(2)
    }

    /**
     * 盘
     */
    fun onLotteryClick(view: View) {
        filterByType(3)
        // 更新页签状态
        updateTabState(3)
    }

    /**
     * 北单
     */
    fun onBeidanClick(view: View) {
        filterByType(4)
        // 更新页签状态
        updateTabState(4)
    }

    /**
     * 过滤数据
     */
    fun filterByType(type: Int) {
        // filteredGroups is reused, so it is emptied before each rebuild and never mixes tabs.
        filteredGroups.clear()
        
        selectedCount = 0 // 重置选中数量

        // 遍历所有联赛分组
        leagueGroups.forEach { group ->
            val inVisible = MatchSetAdapterBean()
            // 遍历分组内的所有联赛
            group.data.forEach { match ->
                // 根据类型筛选
                when (type) {
                    // Example: a group "A" holds 3 leagues, 2 with isImportant == 1, and 1 of
                    // those is selected. Type 2 gives a copy of "A" holding 2 leagues and adds 1
                    // to the count. A type other than 2, 3 or 4 matches nothing and leaves the
                    // list empty.
                    2 -> {
                        if (match.isImportant == 1) {
                            inVisible.data.add(match)
                            if (match.selector) {
                                selectedCount ++
                            }
                         }
                     }
                    3 -> {
                        if (match.isOdds == 1) {
                            inVisible.data.add(match)
                            if (match.selector) {
                                selectedCount ++
                            }
                        }
                    }
                    4 -> {
                        if (match.isNorth == 1) {
                            inVisible.data.add(match)
                            if (match.selector) {
                                selectedCount ++
                            }
                        }
                    }

                }
                // The new group keeps the source group's letter so the header still shows it. The
                // letter is reassigned for each league, with the same value every time.
                inVisible.leagueLetter = group.leagueLetter
             }
            // 如果有筛选后的数据，添加到过滤列表
            if (inVisible.data.isNotEmpty()) {
                // Groups with no matching league are dropped, so the shown indexes no longer match
                // leagueGroups. This is why updateTabState hides the letter bar on these tabs.
                filteredGroups.add(inVisible)
            }
         }

        tvNum.text = "共选${selectedCount}个联赛"

        // 更新列表数据
         adapter.setList(filteredGroups)
    }

    /**
     * 重新计算已选中的联赛数量
     */
    private fun calculateSelectedCount() {
        selectedCount = 0
        leagueGroups.forEach { group ->
            group.data.forEach { match ->
                if (match.selector) {
                    selectedCount++
                }
             }
         }
     }

    /**
     * 设置页签是否可点击
     */
    fun setTabsEnabled(enabled: Boolean) {
        tvAll.isEnabled = enabled
        tvEmphasis.isEnabled = enabled
        tvLottery.isEnabled = enabled
        tvBeidan.isEnabled = enabled
    }

    /**
     * 更新页签状态
     */
    fun updateTabState(selectedTab: Int) {
        // The letter bar is shown only on the All tab (1). INVISIBLE keeps its space in the
        // layout, so the list does not shift when tabs change. A value outside 1 to 4 hides every
        // indicator.
        sideBar.visibility = if(selectedTab == 1) View.VISIBLE else View.INVISIBLE
        iv_index1.visibility = if (selectedTab == 1) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        iv_index2.visibility = if (selectedTab == 2) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        iv_index3.visibility = if (selectedTab == 3) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        iv_index4.visibility = if (selectedTab == 4) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
        // Only the active tab's label is bold, and the other three are reset to normal each time.
        tvAll.setTypeface(Typeface.defaultFromStyle(if(selectedTab == 1) Typeface.BOLD else Typeface.NORMAL))
        tvEmphasis.setTypeface(Typeface.defaultFromStyle(if(selectedTab == 2) Typeface.BOLD else Typeface.NORMAL))
        tvLottery.setTypeface(Typeface.defaultFromStyle(if(selectedTab == 3) Typeface.BOLD else Typeface.NORMAL))
        tvBeidan.setTypeface(Typeface.defaultFromStyle(if(selectedTab == 4) Typeface.BOLD else Typeface.NORMAL))
    }

    // Binds one letter group: the letter header above a three-column grid of its leagues.
    class LeagueGroupAdapter(val countView: TextView) : BaseQuickAdapter<MatchSetAdapterBean, BaseViewHolder>(
        R.layout.item_match_setting) {
        override fun convert(holder: BaseViewHolder, item: MatchSetAdapterBean) {
            // 设置标题
            holder.setText(R.id.tvType, item.leagueLetter)

            // 设置子内容列表
            val rv = holder.getView<RecyclerView>(R.id.rvTag)
             // A new layout manager and a new LeagueTagAdapter are created on every bind, so no
             // tag state carries over between recycled rows.
             rv.layoutManager = GridLayoutManager(context, 3)

            val tagAdapter = LeagueTagAdapter()
             rv.adapter = tagAdapter

            tagAdapter.setList(item.data)

            // 设置二级列表点击事件
            tagAdapter.setOnItemClickListener { adapter, view, position ->
                tagAdapter.data[position].selector = !tagAdapter.data[position].selector
                var count = 0
                // Here data is this outer adapter's list of shown groups, not tagAdapter's, so the
                // count covers every shown group. The activity's selectedCount is not updated
                // here.
                data.forEach {
                    it.data.forEach { info ->
                        if(info.selector) {
                            count ++
                        }
                    }
                }
                // This builds the same text as the activity's counter, so both paths show the same
                // format.
                countView.text = "共选$count" + "个联赛"
                // Only the tapped tag is rebound, which swaps its icon. The other tags and groups
                // are not redrawn.
                tagAdapter.notifyItemChanged(position)
            }
        }
    }

    class LeagueTagAdapter : BaseQuickAdapter<MatchScoreBean.FilterMatchBean, BaseViewHolder>(
        R.layout.item_match_setting_child) {
        /**
         * The league name is looked up in leagueNames using the current language setting from
         * ScoreManager.settings.
         */
        override fun convert(holder: BaseViewHolder, item: MatchScoreBean.FilterMatchBean) {
            // 设置联赛名称
            holder.setText(R.id.tvName, item.leagueNames[ScoreManager.settings.language])

            // 根据状态设置选择图标
            if (item.selector) {
                // Selected leagues show the tick image, and unselected ones show the grey oval.
                holder.setImageResource(R.id.ivBg, R.drawable.ic_match_select)
            } else {
                holder.setImageResource(R.id.ivBg, R.drawable.shape_bg_oval_grey_f0)
            }
        }
    }
}
