/*
 * Shows one category of system messages as a paged list with time headers between them, and opens
 * a screen chosen by the message's sub-category when a row is tapped. loadData reads the category
 * from the intent and loads the first page. In initView, pull-to-refresh reloads page one and
 * load-more asks for currentPage + 1, both through loadMessages. On a cached or network success,
 * loadMessages turns the rows into items with buildItems, then replaces or appends the adapter
 * data and updates the empty state and the load-more switch. currentPage changes only when a
 * response arrives, so a failed load-more retries the same page.
 */
package com.evrobex.jqlive.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.model.SystemMessageBean
import com.evrobex.jqlive.model.SystemMessageCategoryBean
import com.evrobex.jqlive.model.SystemMessagesResult
import com.evrobex.jqlive.view.h5.H5Activity
import com.evrobex.jqlive.widgets.LoadingHeader
import com.evrobex.jqlive.widgets.SettingBackgroundView
import com.evrobex.jqlive.widgets.StateView
import app.adapter2.SystemMessageAdapter
import app.adapter2.SystemMessageAdapter.SystemMessageItem
import app.callback.BaseActivity
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SpacingDecoration
import app.net.AccountManager.UserSession
import app.res.ViewIds
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat

/**
* 系统消息列表
*/
class MessageListActivity : app.callback.BaseActivity() {
    /**
     * Used by buildItems, which treats createTime as seconds and multiplies it by 1000 before
     * formatting.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd  HH:mm")
    /**
     * Set in initView; loadMessages reads it with safe calls, but the click-listener setup
     * force-unwraps it.
     */
    private var adapter: SystemMessageAdapter? = null


    /**
     * Number of rows asked for per page, sent as the size parameter.
     */
    private val pageSize2 = 20
    private val firstPage = 1
    /**
     * Holds -1 when the intent has no such extra; loadMessages then falls back to category.id.
     */
    private var categoryId: Long? = null
    /**
     * Last page that loaded successfully; it is only assigned in onSuccess.
     */
    private var currentPage = firstPage

    /**
     * Optional category from the intent; its displayName sets the title, and without one the first
     * page's categoryName is used.
     */
    private var category: SystemMessageCategoryBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message_list)
    }

    override fun loadData() {
        categoryId = intent.getLongExtra("system_message_type_id_key", -1)
        category = intent.getSerializableExtra("system_message_category_key") as? SystemMessageCategoryBean
        category?.displayName?.let {
            findViewById<SettingBackgroundView>(ViewIds.sbvMessage)?.setTitle(it)
        }
        // The cached first page is shown if present and then replaced by the network result,
        // because onCacheSuccess forwards to onSuccess.
        loadMessages(firstPage, CacheMode.FIRST_CACHE_THEN_REQUEST)
    }

    override fun initView() {
        findViewById<RecyclerView>(ViewIds.rvMessageRecyclerView)?.layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(ViewIds.rvMessageRecyclerView)?.addItemDecoration(SpacingDecoration(this, top = R.dimen.dp_6, bottom = R.dimen.dp_6,
                left = R.dimen.dp_20, right = R.dimen.dp_20))
        adapter = SystemMessageAdapter()
        findViewById<RecyclerView>(ViewIds.rvMessageRecyclerView)?.adapter = adapter
        // Refresh and load-more skip the cache, so these requests always go to the network.
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnRefreshListener {
            loadMessages(firstPage, cacheMode = CacheMode.NO_CACHE)
        }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setOnLoadMoreListener {
            loadMessages(currentPage + 1, cacheMode = CacheMode.NO_CACHE)
        }
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableAutoLoadMore(true)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setRefreshHeader(LoadingHeader(this))
        findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.onStateChangedListener = { isEmpty ->
            findViewById<RecyclerView>(ViewIds.rvMessageRecyclerView)?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        // Picks the target by subCategoryId: 4 with a comma-separated value opens competition
        // details, 3 a live room, 9 an expert page, 10 the recommendation screen, and anything
        // else falls through to URL handling. Parse failures such as a non-numeric id are caught
        // by the surrounding try and only logged.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            try {
                val item = adapter.data[position] as SystemMessageItem
                val parameterValue = item.messageBean?.parameterValue
                if (item.messageBean?.subCategoryId == 4 && parameterValue?.contains(",")==true){
                    // For a value of "123,2", gameId is 123 and gameType is 2; any text after a
                    // second comma is ignored.
                    val gameId = parameterValue.split(",")[0].toLong()
                    val gameType = parameterValue.split(",")[1].toInt()
                    activityContext.startActivity<CompetitionDetailsActivity>("COMMON_GAME_ID" to gameId,
                        "COMMON_GAME_TYPE" to gameType)
                }else if (item.messageBean?.subCategoryId == 3&& parameterValue!=null&&parameterValue.isNotEmpty()){
                    val roomId = parameterValue.toLong()
                    activityContext.startActivity<LiveDetailActivity>("room_id_key" to roomId)
                }else if (item.messageBean?.subCategoryId==9 && parameterValue!=null&&parameterValue.isNotEmpty()){
                    val id = parameterValue.toLong()
                    val intent = Intent(this, ExpertPageActivity::class.java)
                    intent.putExtra("expert_id",id)
                    startActivity (intent)
                }else if (item.messageBean?.subCategoryId==10&& parameterValue!=null&&parameterValue.isNotEmpty()){
                    val intent = Intent(this, MuckrakingActivity::class.java)
                    // Unlike the other branches, the value is passed on as the raw string without
                    // parsing.
                    intent.putExtra("expert_recommend_id",parameterValue)
                    startActivity (intent)
                }else{
                    val itemType = (item as SystemMessageItem).itemType
                    // Only message rows (type 2) carry a messageBean; tapping a time header (type
                    // 1) does nothing.
                    if (itemType == 2) {
                        val url = item.messageBean?.url
                        if (url!=null){
                            // Sub-category 1 opens the URL outside the app with ACTION_VIEW, and a
                            // failure to start it is only logged.
                            if (item.messageBean!!.subCategoryId == 1){
                                try {
                                    val uri = Uri.parse(url)
                                    val intent = Intent(Intent.ACTION_VIEW, uri)
                                    startActivity(intent)
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }else{
                                // Other URLs open in H5Activity only after the user flag is
                                // fetched; nothing opens if the flag comes back null.
                                UserSession.getInstance().fetchUserFlag(activityContext){
                                    it?.let {
                                        activityContext.startActivity<H5Activity>("H5_USER_FLAG" to it, "WEB_VIEW_URL_KEY" to url)
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadMessages(page: Int, cacheMode: CacheMode) {
        // The intent id is used when it is 0 or greater, otherwise the category's id; if neither
        // exists, no request is sent.
        val request = categoryId?.takeIf { it >= 0 } ?: category?.id
        if (request != null) {
            NetworkApi.postBody(this, "live-passport" + "/v1.5.9/systemMessage/getSystemMessage", params = linkedMapOf(
                    "categoryId" to request,
                    "page" to page,
                    "size" to pageSize2
            ), cacheMode = cacheMode, callback = object : ResultCallback<SystemMessagesResult>(SystemMessagesResult::class.java) {
                // Cached data goes through the same path as a network response.
                override fun onCacheSuccess(response: SystemMessagesResult?) {
                    response?.let { onSuccess(it) }
                }

                override fun onSuccess(response: SystemMessagesResult) {
                    // Set before rendering so that the next load-more continues after this page.
                    currentPage = page
                    if (page == firstPage) {
                        // Page one replaces the whole list and passes no previous timestamp, so
                        // the list starts with a header.
                        adapter?.setList(buildItems(null, response.data?.rows))

                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(true)
                        // The title falls back to the first row's categoryName only when the
                        // intent category has no displayName.
                        if (category?.displayName == null && response.data?.rows.isNullOrEmpty().not()) {
                            findViewById<SettingBackgroundView>(ViewIds.sbvMessage)?.setTitle(response.data?.rows!![0].categoryName)
                        }
                    } else {
                        // Passing the createTime of the last shown message keeps buildItems from
                        // repeating a header when the new page continues the same ten-minute slot.
                        response.data?.rows?.let { rows ->
                            buildItems(if (adapter != null && adapter!!.data.isNotEmpty()) (adapter!!.data.last() as SystemMessageItem).
                            messageBean?.createTime else null, rows)?.let {
                                adapter?.addData(it)
                            }
                        }

                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(true)
                    }
                    // The empty state is judged on all adapter data, not on this response alone,
                    // so an empty later page keeps the list visible.
                    if (adapter != null && adapter!!.data.isNotEmpty()) {
                        findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
                    } else {
                        findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showEmpty()
                    }
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.let {
                        val bean = response.data!!
                        // Load-more stays enabled only while the returned page is below the page
                        // count: page 2 of 3 enables it, page 3 of 3 disables it.
                        it.setEnableLoadMore(bean.page.toInt() < bean.pages.toInt())
                    }
                }

                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)

                    // A failed first page disables load-more and shows the network-error view. A
                    // failed later page keeps load-more enabled so it can be retried, and
                    // currentPage is left as it was.
                    if (page == firstPage) {
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh(false)
                        findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showNetError()
                    } else {
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(true)
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(false)
                    }
                }
            })
        }
    }

    // Inserts a time header whenever a message falls into a different ten-minute slot than the previous one
    private fun buildItems(preTimeStamp: Long?, rows: List<SystemMessageBean>?): List<SystemMessageItem>? {
        // Null rows return null, and the append path then adds nothing.
        if (rows == null) return null
        val items = ArrayList<SystemMessageItem>()
        val tenMinute: Long = 10 * 60
        // Dividing seconds by 600 gives a slot index. Without a previous timestamp the slot starts
        // at 0, so the first row gets a header unless its createTime is below 600.
        var preTenStamp = (preTimeStamp ?: 0L) / tenMinute
        rows.forEach {
            val itemTenStamp = it.createTime / tenMinute
            // For createTimes 1200, 1500 and 1800 the slots are 2, 2 and 3, so headers go before
            // the first and third messages only.
            if (itemTenStamp != preTenStamp) {
                val item = SystemMessageItem(1)
                item.timeText = dateFormat.format(it.createTime * 1000)
                items.add(item)
                preTenStamp = itemTenStamp
            }
            // Each row becomes a type-2 message item, placed right after any header it caused.
            val item = SystemMessageItem(2)
            item.messageBean = it
            items.add(item)
        }
        return items
    }


}
