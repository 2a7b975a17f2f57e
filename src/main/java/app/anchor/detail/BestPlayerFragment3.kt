/*
 * Abstract fragment that shows a ranked list with four stat tabs, shared by football and
 * basketball subclasses. In initView, the subclass's isBasketball() picks the adapter and the tab
 * labels, and only that one adapter is created, so the other lateinit field must never be read. A
 * tab click goes through selectTab, which updates the selected states, sets the adapter's
 * statType, refreshes the list and then calls onTabSelected so the subclass can reload. Each click
 * also logs a Baidu analytics event.
 */
package app.anchor.detail

import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter3.BestBkRankAdapter
import app.adapter3.BestPlayerAdapter
import app.base.BaseFragment
import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.HomeDataBeanItem
import kotlinx.android.synthetic.main.fragment_best_player.*

abstract class BestPlayerFragment3 : BaseFragment(R.layout.fragment_best_player) {

    // Starts at 1 to match tvType1 being preselected in initView, so an early selectTab(1) does
    // nothing.
    var currentTab = 1
    lateinit var fbAdapter: BestPlayerAdapter
    lateinit var bkAdapter: BestBkRankAdapter

    var dataItem : HomeDataBeanItem? = null

    // Must run before any selectTab call, since selectTab uses whichever adapter is created here;
    // both branches pass only the clicked position on to onItemClick.
    override fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(safeContext)
        if (isBasketball()) {
            bkAdapter = BestBkRankAdapter()
            recyclerView.adapter = bkAdapter
            bkAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(position)
            }
        } else {
            fbAdapter = BestPlayerAdapter()
            recyclerView.adapter = fbAdapter
            fbAdapter.setOnItemClickListener { adapter, view, position ->
                onItemClick(position)
            }
        }
        tvType1.isSelected = true

        // The event id and label are set below by sport, and all four click listeners capture
        // them.
        var clickTypeName = ""
        var clickTypeTeam = ""

        if (isBasketball()) {
            tvType1.text = getString(R.string.lineup_score)         // 得分

            tvType2.text = getString(R.string.player_assist)        // 助攻

            tvType3.text = getString(R.string.lineup_backboard)     // 篮板

            tvType4.text = getString(R.string.player_shootHit)      // 命中

            // 百度统计
            clickTypeName = "BestBkTeam"
            clickTypeTeam = "资料库-篮球最佳球队"
        } else {
            tvType1.text = getString(R.string.best_player_goal)     // 进球

            tvType2.text = getString(R.string.player_assist)        // 助攻

            tvType3.text = getString(R.string.index_ball_yellow_card)    // 黄牌

            tvType4.text = getString(R.string.index_ball_red_card)    // 红牌

            // 百度统计
            clickTypeName = "BestFbTeam"
            clickTypeTeam = "资料库-足球最佳球队"
        }

        // Retrying from the status view's error state simply calls loadData again.
        multipleStatusView?.setOnRetryClickListener {
            loadData()
        }
        // All four listeners share this one map, and each clears it first so an event carries only
        // the clicked tab's label under the key 类型.
        val hashMap = mutableMapOf<String, String>()
        tvType1.setOnClickListener {
            selectTab(1)
            hashMap.clear()
            hashMap["类型"] = tvType1.text.toString()
            // Logs one occurrence (count 1) of the sport's event, with the tab's shown text as its
            // attribute.
            StatService.onEvent(context, clickTypeName, clickTypeTeam, 1, hashMap)
        }

        tvType2.setOnClickListener {
            selectTab(2)
            hashMap.clear()
            hashMap["类型"] = tvType2.text.toString()
            StatService.onEvent(context, clickTypeName, clickTypeTeam, 1, hashMap)
        }

        tvType3.setOnClickListener {
            selectTab(3)
            hashMap.clear()
            hashMap["类型"] = tvType3.text.toString()
            StatService.onEvent(context, clickTypeName, clickTypeTeam, 1, hashMap)
        }

        tvType4.setOnClickListener {
            selectTab(4)
            hashMap.clear()
            hashMap["类型"] = tvType4.text.toString()
            StatService.onEvent(context, clickTypeName, clickTypeTeam, 1, hashMap)
        }
    }

    // Called only after a real tab change, and only after the adapter has been refreshed.
    abstract fun onTabSelected(tabPosition: Int)

    abstract fun isBasketball(): Boolean

    abstract fun onItemClick(itemPosition: Int)

    // Each tab from 1 to 4 updates the selection and the adapter only if it differs from
    // currentTab, so picking the current tab again does nothing. For basketball the statType does
    // not follow the tab number: tab 2 (assists) gives 3 and tab 3 (rebounds) gives 2, while tabs
    // 1 and 4 keep their numbers. For football the statType always equals the tab. Example: from
    // tab 1, basketball tab 3 sets bkAdapter.statType = 2.
    fun selectTab(tabPosition: Int) {
        when(tabPosition) {
            1 -> {
                if (currentTab != tabPosition) {
                    tvType1.isSelected = true
                    tvType2.isSelected = false
                    tvType3.isSelected = false
                    tvType4.isSelected = false
                    if (isBasketball()) {
                        bkAdapter.statType = tabPosition
                        bkAdapter.notifyDataSetChanged()
                    } else {
                        fbAdapter.statType = tabPosition
                        fbAdapter.notifyDataSetChanged()
                    }
                    onTabSelected(tabPosition)
                }
            }
            2 -> {
                if (currentTab != tabPosition) {
                    tvType1.isSelected = false
                    tvType2.isSelected = true
                    tvType3.isSelected = false
                    tvType4.isSelected = false
                    if (isBasketball()) {
                        bkAdapter.statType = 3
                        bkAdapter.notifyDataSetChanged()
                    } else {
                        fbAdapter.statType = tabPosition
                        fbAdapter.notifyDataSetChanged()
                    }
                    onTabSelected(tabPosition)
                }
            }
            3 -> {
                if (currentTab != tabPosition) {
                    tvType1.isSelected = false
                    tvType2.isSelected = false
                    tvType3.isSelected = true
                    tvType4.isSelected = false
                    if (isBasketball()) {
                        bkAdapter.statType = 2
                        bkAdapter.notifyDataSetChanged()
                    } else {
                        fbAdapter.statType = tabPosition
                        fbAdapter.notifyDataSetChanged()
                    }
                    onTabSelected(tabPosition)
                }
            }
            4 -> {
                if (currentTab != tabPosition) {
                    tvType1.isSelected = false
                    tvType2.isSelected = false
                    tvType3.isSelected = false
                    tvType4.isSelected = true
                    if (isBasketball()) {
                        bkAdapter.statType = 4
                        bkAdapter.notifyDataSetChanged()
                    } else {
                        fbAdapter.statType = tabPosition
                        fbAdapter.notifyDataSetChanged()
                    }
                    onTabSelected(tabPosition)
                }
            }
        }
        // Set even when nothing changed, or when the value is outside 1..4. In that case
        // currentTab moves but no view is updated.
        currentTab = tabPosition
    }
}
