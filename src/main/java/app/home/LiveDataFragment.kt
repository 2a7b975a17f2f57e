/*
 * Shows one anchor's name and avatar above a paged list of items fetched from the user-fact
 * service, and opens other screens when the header or a row is tapped. initView reads the anchor
 * from the arguments and builds both lists, and loadData then sends a summary request and the
 * first page. That order is required because loadPage uses the lateinit adapter that initView
 * creates. The page counter is shared state. Load-more raises it, pull-to-refresh and some events
 * reset it to 1, and a failed later page steps it back.
 */
package app.home

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.evrobex.jqlive.activity.ExpertPageActivity
import com.evrobex.jqlive.activity.MuckrakingActivity
import com.evrobex.jqlive.model.AnchorHitRateBeanResult
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import com.evrobex.jqlive.model.AnchorHitRateListBeanResult
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.RoomDetailBean
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.widgets.LoadingHeader
import app.res.ViewIds
import app.base.BaseFragment
import app.adapter2.LiveDataAdapter
import app.adapter2.TrendIconAdapter
import app.net.NetworkApi
import app.net.ResultCallback
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LiveDataFragment :BaseFragment(R.layout.fragment_live_data){
    /**
     * Filled from arguments in initView. When it is null, the header stays blank and loadData
     * sends uid "0".
     */
    private var anchor: RoomDetailBean.Anchor? = null
    private lateinit var liveDataAdapter: LiveDataAdapter
    lateinit var nearly10Adapter: TrendIconAdapter

    /**
     * Sends two requests: kind 1 for the anchor summary, handled by AnchorHitRateCallback, then
     * the first list page with the full loading indicator shown.
     */
    override fun loadData() {
        var params = LinkedHashMap<String, Any>()
        params["uid"] = anchor?.uid ?: "0"

        NetworkApi.requestUserFact(safeContext, 1, params,
            AnchorHitRateCallback(this, AnchorHitRateBeanResult::class.java));
        loadPage(true)

    }

    override fun initView() {
        // A missing argument gives null, but a value of another type would throw on this cast.
        anchor = arguments?.getSerializable("LIVE_DATA_ANCHOR_BEAN") as RoomDetailBean.Anchor?
        requireView().findViewById<TextView>(ViewIds.tvPlayerName).setText(anchor?.nickname)
        requireView().findViewById<SimpleDraweeView>(ViewIds.sdvPlayerAvatar).setImageURI(anchor?.user_img)
        liveDataAdapter = LiveDataAdapter()
        nearly10Adapter = TrendIconAdapter()
        // The summary list scrolls sideways and the data list scrolls vertically.
        requireView().findViewById<RecyclerView>(ViewIds.rlNearly10).layoutManager = LinearLayoutManager(safeContext,RecyclerView.HORIZONTAL,false)
        requireView().findViewById<RecyclerView>(ViewIds.rvData).layoutManager = LinearLayoutManager(safeContext)
        requireView().findViewById<RecyclerView>(ViewIds.rlNearly10).adapter = nearly10Adapter
        requireView().findViewById<RecyclerView>(ViewIds.rvData).adapter = liveDataAdapter
        // Starting with an empty list means liveDataAdapter.data is empty rather than unset when
        // the first answer is checked for the empty view.
        liveDataAdapter.setList(arrayListOf())
        liveDataAdapter.addChildClickViewIds(R.id.rlLook)
        statusView = view?.findViewById(ViewIds.multipleStatusView)
        requireView().findViewById<LinearLayout>(ViewIds.llUserInfo).setOnClickListener {
            // Opens the expert page with the anchor uid as a Long. Nothing happens without an
            // anchor or when the fragment is detached.
            anchor?.let { anchor -> context?.let { it1 -> ExpertPageActivity.start(it1, anchor!!.uid.toLong()) } }
        }
        // The cast throws if a row holds anything other than an AnchorHitRateListBeanItem.
        liveDataAdapter.setOnItemClickListener { adapter, _, position ->
            var data = liveDataAdapter.data.get(position) as AnchorHitRateListBeanItem
            context?.let { MuckrakingActivity.start(it,data!!) };
        }
        // Load-more raises page before asking for it, and showError lowers it again on failure.
        // Refresh resets page to 1 so onSuccess replaces the list. Both pass false, so only the
        // pull indicators show, not the loading dialog.
        requireView( ).findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnLoadMoreListener { page++; loadPage(false) }
        requireView( ).findViewById<SmartRefreshLayout>(ViewIds.refreshLayout).setOnRefreshListener { page = 1;loadPage(false) }
        val header2 = LoadingHeader(context)
        view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setRefreshHeader(header2)
    }

    /**
     * isRefresh only controls the loading dialog. Whether the list is replaced depends on page:
     * page 1 replaces it, and page 3 appends its items.
     */
    fun loadPage(isRefresh: Boolean) {
        if(isRefresh) showLoading();
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["uid"] = anchor?.uid.toString()
        params["page"] = page
        params["limit"] = pageSize
        NetworkApi.requestUserFact(safeContext, 2, params,
        object : ResultCallback<BaseResult>(AnchorHitRateListBeanResult::class.java) {
            override fun onSuccess(loadPage: BaseResult) {
                (loadPage as? AnchorHitRateListBeanResult)?.let { result ->
                    result.data?.let {
                        if (page == 1) {
                            liveDataAdapter.setList(it.data)
                        } else {
                            it.data?.let {list ->
                                liveDataAdapter.addData(list)
                            }
                        }
                        // An empty next_page_url marks the last page. If page 3 has no next URL,
                        // load-more is switched off and page stays at 3 until a refresh.
                        if(it.next_page_url.isNullOrEmpty()){
                            view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                        } else {
                            view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(true)
                        }
                    }
                    // This is let, not ?.let, so the block runs even when data is null. A null or
                    // empty list shows the empty view with its own image and text while the list
                    // holds no items.
                    result.data?.data.let {dataList ->
                        if(dataList.isNullOrEmpty() && liveDataAdapter.data.isEmpty()){
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.setmEmptyViewResId(R.drawable.ic_no_data_bg)
                            val emptyView = view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.emptyView
                            emptyView?.findViewById<TextView>(R.id.tvContent)?.setText("主播暂无发布爆料")
                        }else{
                            view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                        }
                    }
                    // Pull-to-refresh stays on only while the answer carries data.
                    view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableRefresh(result.data != null)
                }
            }

            override fun showError(code: Int?, message: String?) {
                super.showError(code, message)
                // When page 3 fails, page drops back to 2 and the list is left untouched, so the
                // next load-more asks for page 3 again. Only a first-page failure shows the error
                // view and turns off both gestures.
                if (page > 1) {
                    page--
                    return
                }
                view?.findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showErrorView()
                view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableLoadMore(false)
                view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.setEnableRefresh(false)
            }

            // Both indicators are closed whichever gesture started the request. The loading dialog
            // is hidden only for the call that showed it.
            override fun onFinish() {
                view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishRefresh()
                view?.findViewById<SmartRefreshLayout>(ViewIds.refreshLayout)?.finishLoadMore(true)
                //首次加载完成后隐藏加载框
                if (isRefresh) {
                    hideLoading()
                }
            }
        });
    }

    /**
     * Delivered on the main thread because the handler starts a request whose callbacks update
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(e: EventMsg) {
        //登陆成功直接处理
        if ("LOGIN_ACTIVITY_LOGIN_SUCCESS" == e.key) {
            // A login event reloads only when it carries an object, and it restarts at page 1.
            // Follow and refresh events restart at page 1.
            if (e.obj != null) {
                //登陆成功，刷新数据
                page = 1
                loadPage(false)
            }
        } else if ("LIVE_DETAIL_FOLLOW_ANCHOR" == e.key || "LIVE_DETAIL_REFRESH_DATA_LIST" == e.key) {
            page = 1
            loadPage(false)
        }
    }

    /**
     * Logs a fixed event id and label each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        StatService.onEvent(safeContext, "Tips", "爆料")
    }
    /**
     * Asks the base class for event bus delivery, which onEventMsg relies on.
     */
    override fun needsEventBus(): Boolean {
        return true
    }
}
