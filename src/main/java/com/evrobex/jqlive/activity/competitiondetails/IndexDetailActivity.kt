/*
 * Shows how one game's odds have moved over time for a chosen company, with the company list on
 * the left and the odds history on the right. onCreate reads the game, odds kind and company from
 * the intent, sets the column headings and starts the first load. loadIndexHistory picks the
 * endpoint, parameters and callback from companyType and gameType. The companion's
 * updateDetailData and updateEuroData take a parsed result, refill the adapters and re-select the
 * company matching companyId. Tapping a company or pulling to refresh loads again with the current
 * companyId.
 */
package com.evrobex.jqlive.activity.competitiondetails

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.activity.competitiondetails.bean.FbIndexDetailResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbIndexEuroDetailResultBean
import app.adapter.EuroOddsAdapter
import app.adapter.IndexDetailLeftAdapter
import app.adapter.IndexDetailRightAdapter
import app.callback.BaseActivity
import app.callback.index.FbIndexDetailCallback
import app.callback.index.FbIndexEuroDetailCallback
import app.net.NetworkApi
import kotlinx.android.synthetic.main.act_index_detail.*

class IndexDetailActivity : BaseActivity() {

    lateinit var leftAdapter: IndexDetailLeftAdapter
    lateinit var rightAdapter: IndexDetailRightAdapter
    lateinit var rightEuroAdapter: EuroOddsAdapter

    private var gameType = 1
    // Picks the endpoint family and the callback. Values 1 and 2 are also sent as the "type"
    // parameter. Only 0 uses the Euro callback and rightEuroAdapter.
    private var companyType = 1 // 0. 欧赔 1. 亚指 2.大小球
    private var companyId = "0"
    private var gameId = 0L

    override fun initView() {
        recycleLeft.layoutManager = LinearLayoutManager(activityContext)
        recycleRight.layoutManager = LinearLayoutManager(activityContext)
        leftAdapter = IndexDetailLeftAdapter()
        rightAdapter = IndexDetailRightAdapter()

        recycleLeft.adapter = leftAdapter
        recycleRight.adapter = rightAdapter

        // companyId is updated before the reload, so the new request and any later re-selection by
        // companyId use the tapped company. The reload passes isFirst as true to the callbacks.
        leftAdapter.setOnItemClickListener { adapter, view, position ->
            leftAdapter.selectedPosition = position
            leftAdapter.notifyDataSetChanged()
            companyId = leftAdapter.data[position].company_id.toString()
            loadIndexHistory(gameId, companyId, true)
        }

        // The headings and content stay hidden while the empty-state holder reports no data.
        vsEmptyContentHolder?.apply {
            onStateChangedListener = { isEmpty ->
                val visible = if (isEmpty) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                llTitle?.visibility = visible
                ll_content?.visibility = visible
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_index_detail)

        val title = intent.getStringExtra("INDEX_DETAIL_TITLE")
        sbvTitle.setTitle("${title}指数变化")
        gameType = intent.getIntExtra("COMMON_GAME_TYPE", 1)
        companyType = intent.getIntExtra("INDEX_DETAIL_COMPANY_TYPE", 1)// 0. 欧赔 1. 亚指 2.大小球
        // If the extra is missing, toString turns null into the text "null", so companyId is never
        // null.
        companyId = intent.getStringExtra("INDEX_DETAIL_COMPANY_ID").toString()
        gameId = intent.getLongExtra("COMMON_GAME_ID", 0L)

        // The flag is true only when gameType is 2 and companyType is 0, the same case that hides
        // tvHandicap below. This adapter is built before the first load so updateEuroData can fill
        // it.
        rightEuroAdapter = EuroOddsAdapter(gameType == 2 && companyType == 0)
        loadIndexHistory(gameId, companyId)
        tvHandicap.visibility = if (gameType == 2 && companyType == 0) {
            View.GONE
        } else {
            View.VISIBLE
        }

        when (companyType) {
            0 -> {
                tvHome.text = "主胜"
                tvHandicap.text = "和局"
                tvAway.text = "客胜"
            }
            1 -> {
                tvHome.text = "主队"
                tvHandicap.text = "让球"
                tvAway.text = "客队"
            }
            2 -> {
                tvHome.text = "大球"
                tvHandicap.text = "大小"
                tvAway.text = "小球"
            }
        }
        // A pull-to-refresh passes isNoCache as true and bypasses the cache. Every other load uses
        // IF_NONE_CACHE_REQUEST with a 60000 ms cache time.
        refreshLayout.setOnRefreshListener {
            loadIndexHistory(gameId, companyId, false, true)
        }
    }

    private fun loadIndexHistory(gameId: Long, companyId: String, isFirst: Boolean = false, isNoCache: Boolean = false) {
        val callback = FbIndexDetailCallback(this@IndexDetailActivity, isFirst, FbIndexDetailResultBean::class.java)
        val callbackEuro = FbIndexEuroDetailCallback(this@IndexDetailActivity, isFirst, FbIndexEuroDetailResultBean::class.java)
        // Example: companyType 2 with gameType 1 requests "api/v1/fbdata/gameOddsHistory" with
        // type=2. companyType 0 with gameType 3 requests "api/v1/bkdata/gameOddsEuroHistory" with
        // no type.
        NetworkApi.executeGet(
            activityContext,
            url = "api" + (if (companyType == 1 || companyType == 2) {
                if (gameType == 1) {
                    "/v1/fbdata/gameOddsHistory"
                } else {
                    "/v1/bkdata/gameOddsHistory"
                }
            } else {
                if (gameType == 1) {
                    "/v1/fbdata/gameOddsEuroHistory"
                } else {
                    "/v1/bkdata/gameOddsEuroHistory"
                }
            }),
            params = linkedMapOf<String, Any?>().also {
                it["gameId"] = gameId
                it["companyId"] = companyId
                if (companyType == 1 || companyType == 2) {
                    it["type"] = companyType
                }
            },
            cacheMode = if (isNoCache) {
                CacheMode.NO_CACHE
            } else {
                CacheMode.IF_NONE_CACHE_REQUEST
            },
            cacheTime = 60000L,
            callback = if (companyType == 0) {
                callbackEuro
            } else {
                callback
            },
            domain = NetworkApi.DomainType.SCORE,
            timeout = null
        )
    }


    companion object {
        /**
         * The company list is replaced only when isKeepPosition is false. The selection then moves
         * to the first entry whose company_id equals companyId. indexOfFirst gives -1 when none
         * matches, and that value is stored. position is null only when the company list is null.
         * The odds list is always replaced, and the right recycler is switched back to
         * rightAdapter, since a Euro load may have swapped it.
         */
        fun updateDetailData(activity: IndexDetailActivity, indexDataBean: FbIndexDetailResultBean, isKeepPosition: Boolean) {
            indexDataBean.data?.let { data ->
                if (isKeepPosition == false) {
                    activity.leftAdapter.setList(data.company)
                    // 根据选中companyId重新定位选中位置
                    var position = data.company?.indexOfFirst { it.company_id == activity.companyId }
                    position?.let {
                        activity.leftAdapter.selectedPosition = position
                        activity.leftAdapter.notifyDataSetChanged()
                    }
                }
                activity.rightAdapter.setList(data.odds)
                activity.recycleRight.adapter = activity.rightAdapter
            }
        }

        /**
         * Mirrors updateDetailData for Euro results, filling rightEuroAdapter and putting it on
         * the right recycler.
         */
        fun updateEuroData(activity: IndexDetailActivity, indexDataBean: FbIndexEuroDetailResultBean, isKeepPosition: Boolean) {
            indexDataBean.data?.let { data ->
                if (isKeepPosition == false) {
                    activity.leftAdapter.setList(data.company)
                    // 根据选中companyId重新定位选中位置
                    var position = data.company?.indexOfFirst { it.company_id == activity.companyId }
                    position?.let {
                        activity.leftAdapter.selectedPosition = position
                        activity.leftAdapter.notifyDataSetChanged()
                    }
                }
                activity.rightEuroAdapter.setList(data.odds)
                activity.recycleRight.adapter = activity.rightEuroAdapter
            }
        }
    }
}
