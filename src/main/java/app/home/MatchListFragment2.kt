/*
 * Shows one tab's match schedule as a list of date rows and match rows, with local booking toggles
 * and live score updates. Loads start in loadMatches: the order tab fetches the user's bookings,
 * and the other tabs fetch the schedule for their game type, then mark booked matches. Results
 * pass through buildItemList, findFirstLiveIndex, scrollToIndex and updateDateHeader in that
 * order. EventBus events set needRefresh or patch scores in place, and onVisible checks that flag.
 * While visible, a one-second timer drives refreshPlayingState, which sends partial-update
 * payloads keyed 1 (home score), 2 (away score) and 3 (state and time) to the adapter.
 */
package app.home

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import app.adapter2.MatchListAdapter
import app.net.AccountManager
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.SpacingDecoration
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.fragment.MatchLiveFragment
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.MainRequestLoginEvent
import com.evrobex.jqlive.model.MatchChangedEvent
import com.evrobex.jqlive.model.OrderChangedEvent
import com.evrobex.jqlive.model.OrderResult
import com.evrobex.jqlive.model.ScheduleLiveBean
import com.evrobex.jqlive.model.ScheduleLiveResult
import com.evrobex.jqlive.model.SelectDateEvent
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.widgets.StateView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchListFragment2 : MainTabFragment(R.layout.fragment_match_list) {

    /**
     * Read from the "game_type_param" argument in initView; it stays null when no arguments were
     * given, and then no gameType or isHot filter is sent.
     */
    private var tabItem: MatchLiveFragment.TabItem? = null
    var adapter: MatchListAdapter? = null
    /**
     * Set only in initView, when the tab's gameType is -1; it sends loadMatches down the
     * bookings-only path.
     */
    private var isOrderTab = false
    /**
     * Epoch milliseconds of the last loadMatches call; 0 means nothing has loaded yet, so
     * onVisible skips its five-minute staleness check.
     */
    var lastRefreshTime = 0L
    /**
     * Set by the OrderChangedEvent and MatchChangedEvent handlers and consumed by the next
     * onVisible, which reloads and clears it.
     */
    private var needRefresh = false
    /**
     * Login state at the last visibility reload; onVisible reloads when the current state differs
     * from it.
     */
    private var loggedIn = AccountManager.getInstance().isLoggedIn()
    /**
     * Exists only between onVisible and onInvisible; onVisible cancels any previous timer before
     * it creates a new one.
     */
    private var refreshTimer: Timer? = null
    /**
     * Tracks whether the floating refresh button is shown, so each fade animation runs once per
     * scroll start or stop instead of on every state change.
     */
    private var refreshVisible = false
    /**
     * Date in "yyyy-MM-dd" form that is sent as the date filter; it is cleared when the fragment
     * is hidden or the list is stale.
     */
    private var selectedDate: String? = null
    /**
     * Records whether the last load used a date; together with a cleared selectedDate it makes
     * onVisible reload the unfiltered list.
     */
    private var dateFiltered = false
    private val dateFormat = java.text.SimpleDateFormat("MM月dd日 EEEE")

    override fun afterViewCreated() {}

    override fun loadData() {
        loadMatches()
    }

    override fun initView() {
        val bundle = this.arguments
        if (bundle != null) {
            tabItem = bundle.getSerializable("game_type_param") as? MatchLiveFragment.TabItem
        }
        // The order tab is found by gameType -1; a missing tabItem counts as a normal tab.
        isOrderTab = tabItem != null && tabItem?.gameType == -1
        view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.layoutManager = LinearLayoutManager(context)

        view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.addItemDecoration(
            SpacingDecoration(context, bottom = R.dimen.dp_5))
        // While the list moves, the refresh button fades out and is set to GONE only when the
        // animation ends; once scrolling stops, showRefreshIcon fades it back in.
        view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showRefreshIcon()
                } else {
                    if (refreshVisible) {
                        refreshVisible = false
                        Log.i("MatchListTag", "hideRefresh")
                        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_right_bottom)
                        view?.findViewById<ConstraintLayout>(ViewIds.clMatchRefreshContainer)?.startAnimation(animation)
                        // The listener is attached after startAnimation, which works because the
                        // animation only starts on the next frame.
                        animation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}

                            override fun onAnimationEnd(animation: Animation) {
                                view?.findViewById<ConstraintLayout>(ViewIds.clMatchRefreshContainer)?.visibility = View.GONE
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        })
                    }
                }
            }
        })
        adapter = MatchListAdapter()
        view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.adapter = adapter
        // Only match rows (itemType 2) open the detail screen; a date row, or a cast failure
        // caught below, does nothing.
        adapter?.setOnItemClickListener { adapter, _, position ->
            try {
                val item = adapter.data[position] as MatchListAdapter.MatchItem2
                // 2: 比赛条目
                if (item.itemType == 2) {
                    val roomId = item.match?.room?.room_id
                    LiveDetailActivity.navigateToDetail(context,
                        roomId,
                        item.match?.game_id,
                        item.match?.game_type,
                        item.match?.game_state)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The booking toggle updates the row and the bean first, and then calls the server. Each
        // request's showError puts the selection and isOrder back, so the row matches the server
        // state again.
        adapter?.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ivMatchListOrder) {
                if (AccountManager.getInstance().isLoggedIn()) {
                    val item = adapter.data[position] as MatchListAdapter.MatchItem2
                    if (item.itemType == 2) {
                        val data = item.match
                        if (data != null) {
                            if (view.isSelected) {
                                view.isSelected = false
                                data.isOrder = false
                                // Posted before the request returns, so subscribers see the change
                                // at once; this class's own OrderChangedEvent handler only sets
                                // needRefresh.
                                EventBus.getDefault().post(OrderChangedEvent(data.game_id))
                                NetworkApi.deleteReserves(
                                    context, data.game_id.toString(),
                                    object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                        override fun showError(errorCode: Int?, errorMsg: String?) {
                                            super.showError(errorCode, errorMsg)
                                            view.isSelected = true
                                            data.isOrder = true
                                        }

                                        override fun onSuccess(response: BaseResult) {
                                            val msg = response.msg
                                            if (!TextUtils.isEmpty(msg)) {
                                                ToastUtils.showToast(msg)
                                            }
                                        }
                                    })
                            } else {
                                view.isSelected = true
                                data.isOrder = true
                                EventBus.getDefault().post(OrderChangedEvent(data.game_id))
                                NetworkApi.getUserReserve(
                                    context, data.game_id.toString(),
                                    object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
                                        override fun showError(errorCode: Int?, errorMsg: String?) {
                                            super.showError(errorCode, errorMsg)
                                            view.isSelected = false
                                            data.isOrder = false
                                        }

                                        override fun onSuccess(result: StringDataResult) {
                                            val msg = result.msg
                                            if (!TextUtils.isEmpty(msg)) {
                                                ToastUtils.showToast(msg)
                                            }
                                        }
                                    })
                            }
                        }
                    }
                } else {
                    // A logged-out user gets a toast and a login request event, and the row is
                    // left unchanged.
                    ToastUtils.showToastRes(R.string.pop_tv_login_first)
                    EventBus.getDefault()
                        .post(MainRequestLoginEvent(false, false, view.id))
                }
            }
        }
        // Keeps the date header in step with the first visible row while scrolling, so a date row
        // does not have to be on screen.
        view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val position = (recyclerView.layoutManager as LinearLayoutManager)
                    .findFirstVisibleItemPosition()
                updateDateHeader(position)
            }
        })
        // The spinner starts here, and the onFinish callbacks in loadMatches clear it.
        view?.findViewById<View>(ViewIds.vMatchRefreshBg)?.setOnClickListener { v ->
            startRefreshAnimation()
            loadMatches()
        }
        // Asks for login when the tab is built while logged out; loadMatches still runs and shows
        // its own logged-out state.
        if (!AccountManager.getInstance().isLoggedIn()) {
            EventBus.getDefault().post(MainRequestLoginEvent(true, false))
        }
        // Hides the list whenever the empty or error state is showing, and shows it again when
        // that state is hidden.
        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.onStateChangedListener = { showing ->
            view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.visibility = if (showing) View.GONE else View.VISIBLE
        }

        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.setOnRetryClick { v: View? ->
            loadMatches()
        }
    }

    /**
     * Stops the one-second ticker so hidden tabs do no blinking or timer work.
     */
    override fun onInvisible() {
        super.onInvisible()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Reloads when an event flagged it, when login changed, or when the last load was
     * date-filtered but the date has since been cleared. Otherwise it reloads only if more than
     * five minutes (300000 ms) have passed since the last load. Either way it restarts the ticker.
     */
    override fun onVisible() {
        super.onVisible()
        Log.i("MatchListTag", "onVisible " + tabItem?.tabName)
        if (needRefresh || loggedIn != AccountManager.getInstance().isLoggedIn() ||
            (dateFiltered && selectedDate == null)) {
            needRefresh = false
            loggedIn = AccountManager.getInstance().isLoggedIn()
            startRefreshAnimation()
            loadMatches()
        } else if (lastRefreshTime != 0L) {
            if (System.currentTimeMillis() - lastRefreshTime > 5 * 60 * 1000) {
                lastRefreshTime = System.currentTimeMillis()
                // A stale list drops any date filter, so the reload shows the default schedule.
                selectedDate = null
                startRefreshAnimation()
                loadMatches()
            }
        }
        refreshTimer?.cancel()
        // Timer runs on its own thread, so each tick posts to the RecyclerView to touch views and
        // adapter data on the main thread. The first tick comes after one second, then one every
        // second.
        refreshTimer = Timer()
        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {
                view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.post {
                    try {
                        refreshPlayingState(this@MatchListFragment2)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }, 1000L, 1000L)
    }

    /**
     * Only starts the spinner; the onFinish callbacks in loadMatches, or its early logged-out
     * return, stop it with clearAnimation.
     */
    fun startRefreshAnimation() {
        val rotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_refresh_rotate)
        rotateAnim.interpolator = LinearInterpolator()
        view?.findViewById<ImageView>(ViewIds.vMatchRefreshIcon)?.startAnimation(rotateAnim)
    }

    /**
     * Hiding the tab forgets the chosen date; together with dateFiltered this makes the next
     * onVisible reload the unfiltered list.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            selectedDate = null
        }
    }

    /**
     * The load time is stored before any request, so the five-minute check counts from the
     * request, not from the response.
     */
    fun loadMatches() {
        lastRefreshTime = System.currentTimeMillis()
        // The order tab shows only the user's bookings, so every returned bean is marked booked,
        // and a logged-out user sees a prompt instead of a request.
        if (isOrderTab) {
            Log.i("MatchListTag", "OrderTab refreshData")
            if (!AccountManager.getInstance().isLoggedIn()) {
                view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showEmptyContent(getString(R.string.match_list_unlogin))
                view?.findViewById<ImageView>(ViewIds.vMatchRefreshIcon)?.clearAnimation()
                return
            }
            NetworkApi.getScheduleReserves(context, object : ResultCallback<ScheduleLiveResult>(ScheduleLiveResult::class.java) {
                override fun onFinish() {
                    view?.findViewById<ImageView>(ViewIds.vMatchRefreshIcon)?.clearAnimation()
                }

                override fun onSuccess(response: ScheduleLiveResult) {
                    val data = response.data
                    if (data != null && data.isNotEmpty()) {
                        for (item in data) {
                            item.isOrder = true
                        }
                        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
                        val uiData = buildItemList(data)
                        val position = findFirstLiveIndex(uiData)
                        scrollToIndex(position)
                        updateDateHeader(position)
                    } else {
                        view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)
                            ?.showEmptyContent(getString(R.string.match_list_no_order))
                    }
                }
            })
            return
        }

        // Handles a schedule response: it builds rows, jumps near the first live match, and then
        // marks booked matches from a second request. When logged out, passing null marks every
        // match as not booked, because the reserved id list is empty.
        val onScheduleLoaded: (ScheduleLiveResult?) -> Unit = { result ->
            if (result != null && !result.data.isNullOrEmpty()) {
                view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.hide()
                val uiData = buildItemList(result.data)
                val position: Int = findFirstLiveIndex(uiData)
                scrollToIndex(position)
                updateDateHeader(position)

                // 标记已预约的比赛
                val onOrdersLoaded: (OrderResult?) -> Unit = { orders ->
                    val reservedIds = orders?.data?.rows?.map { order -> order.match_id }.orEmpty()
                    result.data?.forEach { bean -> bean.isOrder = reservedIds.contains(bean.game_id) }
                    adapter?.notifyDataSetChanged()
                }
                // Booking flags are applied after the list is already shown, and
                // notifyDataSetChanged redraws the rows with them.
                if (!AccountManager.getInstance().isLoggedIn()) {
                    onOrdersLoaded(null)
                } else {
                    // Fetches up to 1000 bookings on one page; a match is booked when a row's
                    // match_id equals its game_id.
                    val orderParams = LinkedHashMap<String, Any>()
                    orderParams["page"] = 1
                    orderParams["size"] = 1000
                    NetworkApi.getRequest(context, "live-api" + "/v1.5.9/reserves", orderParams,
                        object : ResultCallback<OrderResult>(OrderResult::class.java) {
                            override fun onSuccess(response: OrderResult) {
                                onOrdersLoaded(response)
                            }
                        })
                }
            } else {
                view?.findViewById<StateView>(ViewIds.vsEmptyContentHolder)?.showEmptyContent(getString(R.string.match_list_no_data))
            }
        }

        // isOrderTab is always false here because that path returned earlier, so the type is the
        // tab's gameType (null without a tabItem).
        var size = if (isOrderTab) 0 else tabItem?.gameType

        // Recorded per load, so onVisible can tell that the list on screen was filtered by a date.
        dateFiltered = selectedDate != null

        val context: Context? = context
        val date: String? = selectedDate
        val type: Int? = size
        val isHot: Int? = tabItem?.isHot

        val params = LinkedHashMap<String, Any>()
        if (date != null) {
            params["date"] = date
        }
        if (type != null) {
            params["gameType"] = type
        }
        if (isHot != null) {
            params["isHot"] = isHot
        }
        NetworkApi.addCommonParams(params)
        // The spinner is cleared in onFinish, whether or not the request succeeds; an empty or
        // null result shows the no-data state.
        NetworkApi.getWithCache(
            context, "api" + "/v1/scheduleLive", params,
            CacheMode.FIRST_CACHE_THEN_REQUEST, object : ResultCallback<ScheduleLiveResult>(ScheduleLiveResult::class.java) {
                override fun onSuccess(response: ScheduleLiveResult) {
                    onScheduleLoaded(response)
                }
                override fun onFinish() {
                    view?.findViewById<ImageView>(ViewIds.vMatchRefreshIcon)?.clearAnimation()
                }
            }, NetworkApi.DomainType.SCORE)
    }

    /**
     * The container is made VISIBLE every time, because the hide animation sets it to GONE; the
     * fade-in runs only on the change from hidden to shown.
     */
    private fun showRefreshIcon() {
        view?.findViewById<ConstraintLayout>(ViewIds.clMatchRefreshContainer)?.visibility = View.VISIBLE
        if (!refreshVisible) {
            refreshVisible = true
            Log.i("MatchListTag", "showRefresh")
            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_fade_left_top)

            view?.findViewById<ConstraintLayout>(ViewIds.clMatchRefreshContainer)?.visibility = View.VISIBLE
            view?.findViewById<ConstraintLayout>(ViewIds.clMatchRefreshContainer)?.startAnimation(animation)
        }
    }

    /**
     * Row timestamps are epoch seconds, so they are multiplied by 1000. For example, 1700000000
     * becomes 1700000000000 ms before formatting. A position with no row is caught by the try
     * block.
     */
    fun updateDateHeader(position: Int) {
        try {
            val timestamp = (adapter?.data?.get(position)?.timestamp ?: 0L)
            val dateStr = dateFormat.format(timestamp.toLong() * 1000L)
            view?.findViewById<TextView>(ViewIds.tvMatchListCurrentDate)?.text = dateStr
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * scrollToPosition alone only brings the row into view; the second call with offset 0 puts it
     * at the top edge.
     */
    fun scrollToIndex(position: Int) {
        view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.scrollToPosition(position)
        (view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /**
     * Sorts the beans in place by gtime, earliest first, and starts a date row whenever the
     * formatted day changes. Each bean's index is set to its adapter position, which
     * notifyUiPayload uses later. For example, gtimes on days A, A, B give [A1 at 0, A2 at 1, date
     * B at 2, B1 at 3].
     */
    fun buildItemList(list: MutableList<ScheduleLiveBean>?): List<MatchListAdapter.MatchItem2>? {
        var data: ArrayList<MatchListAdapter.MatchItem2>? = null
        if (list != null) {
            Collections.sort(list, { o1: ScheduleLiveBean, o2: ScheduleLiveBean ->
                compareByTime(o1, o2)
            })
            data = ArrayList()
            val formater =
                SimpleDateFormat("MM月dd日 EEEE")
            var lastDate = ""
            for (liveBean in list) {
                val date = formater.format((liveBean.gtime * 1000L))
                if (!TextUtils.equals(date, lastDate)) {
                    // 1: 日期条目
                    val dateItem = MatchListAdapter.MatchItem2(1)
                    dateItem.date = date
                    dateItem.timestamp = liveBean.gtime
                    // No date row goes before the first group, since the list is still empty; the
                    // header TextView shows that first date instead.
                    if (!data.isEmpty()) {
                        data.add(dateItem)
                    }
                    lastDate = date
                }
                val item = MatchListAdapter.MatchItem2(2)
                item.match = liveBean
                item.timestamp = liveBean.gtime
                liveBean.index = data.size
                data.add(item)
            }
        }
        // The adapter receives the list before the beans' state strings are turned into minutes,
        // so the ticker and later payloads use the parsed values.
        adapter?.setList(data)
        if (!list.isNullOrEmpty()) {
            list?.forEach { bean ->
                bean.stateStrToTimeMin()
            }
        }
        return data
    }

    /**
     * Returns the row just above the first match with game_state of 0 or more, which is often its
     * date row, or 0 if there is no such match or the list is empty. For [match -1, date, match
     * 0], it returns 1.
     */
    fun findFirstLiveIndex(list: List<MatchListAdapter.MatchItem2>?): Int {
        if (list == null || list.isEmpty()) {
            return 0
        }
        val times = list.size

        // 取第一个直播的
        for (i in 0 until times) {
            val item = list.get(i)

            if (item.itemType != 2) {
                continue
            }

            val data = item.match ?: continue

            if (data.game_state >= 0) {
                return if (i > 0) {
                    i - 1
                } else {
                    i
                }
            }
        }
        return 0
    }

    /**
     * Runs only for the tab whose gameType matches the event. The hot tab and the order tab jump
     * inside the rows they already have, and the other tabs reload with that day as a date filter.
     * parse can throw ParseException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(ParseException::class)
    fun onMessageEvent(event: SelectDateEvent?) {
        if (event?.type == null || event.type != tabItem?.gameType || event.time == null) {
            return
        }
        val formater = SimpleDateFormat("yyyy-MM-dd")
        if (tabItem?.isHot == 1 || tabItem?.gameType == -1) {
            // Formatting and then parsing with "yyyy-MM-dd" cuts the chosen time to midnight of
            // that day in the default time zone.
            val date = formater.parse(formater.format(event.time))
            val data = adapter?.data
            var position = 0
            if (data != null && !data.isEmpty()) {
                var isInTime = false
                val times = data.size
                for (i in 0 until times) {
                    val item = data[i]
                    if (item.itemType == 2) {
                        val match = item.match
                        // Finds the first match starting at or after that midnight. gtime is in
                        // seconds, so it is scaled to milliseconds to compare with Date.time.
                        if (match != null && match.gtime * 1000L >= date.time) {
                            position = i
                            isInTime = true
                            break
                        }
                    }
                }
                // If every match is earlier than the chosen day, the list jumps to the last row.
                if (!isInTime) {
                    position = data.size - 1
                }

            }
            updateDateHeader(position)
            scrollToIndex(position)
            return
        }
        try {
            val dateStr = dateFormat.format(event.time)
            view?.findViewById<TextView>(ViewIds.tvMatchListCurrentDate)?.text = dateStr
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stored before loadMatches, which reads it into the request and sets dateFiltered.
        selectedDate = formater.format(event.time)
        loadMatches()
    }

    /**
     * Only flags a reload for the next onVisible; the list on screen is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: OrderChangedEvent?) {
        needRefresh = true
    }

    /**
     * Score updates patch matching rows in place, and an event with no beans only flags a reload.
     * A fragment that is not attached drops the updates and does not set the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchChangedEvent?) {
        val beans = event?.beans
        if (beans != null && !beans.isEmpty()) {
            if (!isAdded) {
                return
            }

            var data = adapter?.data
            if (data != null && !data.isEmpty()) {
                for (bean in beans) {
                    for (i in data.indices) {
                        val item = data[i]
                        if (item.itemType == 2) {
                            // Payload keys: 1 means the home score changed, 2 the away score, and
                            // 3 the state text; the highlight flags get the current time, which
                            // refreshPlayingState clears after 10 seconds.
                            val notify = mutableMapOf<Int, Boolean>()
                            if (bean.matchId != null && bean.matchId == item.match?.game_id) {
                                if (item?.match?.home_score != bean.homeScore) {
                                    item?.match?.home_score = bean.homeScore
                                    item?.match?.isHomeScoreChanged = true
                                    item?.match?.homeScoreChangedTime = System.currentTimeMillis()
                                    notify[1] = true
                                }
                                if (item?.match?.away_score != bean.awayScore) {
                                    item?.match?.away_score = bean.awayScore
                                    item?.match?.isAwayScoreChanged = true
                                    item?.match?.awayScoreChangedTime = System.currentTimeMillis()
                                    notify[2] = true
                                }
                                if (item?.match?.state_str != bean.matchStateStr) {
                                    notify[3] = true
                                    // Clearing gameTimeMin makes stateStrToTimeMin below work out
                                    // the minute from the new state text.
                                    item?.match?.gameTimeMin = null
                                }
                                // 比赛状态变化时整条刷新
                                if (item?.match?.game_state != bean.matchState) {
                                    notify.clear()
                                }
                                item?.match?.game_state = bean.matchState
                                item?.match?.state_str = bean.matchStateStr
                                item?.match?.stateStrToTimeMin()
                                val mainItem = item
                                // Posted so the adapter is notified after the current frame;
                                // notifyUiPayload uses the bean's index from buildItemList as the
                                // position. Only the first row for each game_id is updated,
                                // because of the break.
                                view?.findViewById<RecyclerView>(ViewIds.rvMatchList)
                                    ?.post { notifyUiPayload(this, mainItem, notify) }
                                break
                            }
                        }
                    }
                }
            }
            return
        }
        needRefresh = true
    }

    companion object {
        /**
         * 根据时间戳，判断优先级
         */
        private fun compareByTime(o1: ScheduleLiveBean, o2: ScheduleLiveBean): Int {
            val time1 = o1.gtime
            val time2 = o2.gtime
            if (time1 > time2) {
                return 1
            } else if (time1 < time2) {
                return -1
            }
            return 0
        }

        /**
         * Runs on the main thread once per second and visits only the rows attached to the
         * RecyclerView. Each row collects its changed payload keys and gets one partial notify.
         * Rows whose position is unknown, out of range, or not a match row are skipped.
         */
        @JvmStatic
        fun refreshPlayingState(it: MatchListFragment2) {
            val rv = it.view?.findViewById<RecyclerView>(ViewIds.rvMatchList)
            rv?.children?.forEach { view ->
                try {
                    val position = it.view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.getChildAdapterPosition(view) ?: -1
                    val adapter = it.view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.adapter as? MatchListAdapter
                    val item = adapter?.data
                    if (item == null || position < 0 || position  >= item.size) {
                        return@forEach
                    }
                    val itemData = item.get(position)
                    if (itemData.itemType != 2) {
                        return@forEach
                    }

                    val bean = itemData.match ?: return@forEach
                    val notify = mutableMapOf<Int, Boolean>()

                    // 处理主队比分更新超时
                    if (bean.isHomeScoreChanged) {
                        val now = System.currentTimeMillis()
                        // A score highlight lasts at least 10 seconds (10000 ms) after the change,
                        // and it is cleared on the first tick after that.
                        if (now - bean.homeScoreChangedTime >= 10 * 1000) {
                            bean.isHomeScoreChanged = false
                            notify[1] = true
                        }
                    }

                    // 处理客队比分更新超时
                    if (bean.isAwayScoreChanged) {
                        val now = System.currentTimeMillis()
                        if (now - bean.awayScoreChangedTime >= 10 * 1000) {
                            bean.isAwayScoreChanged = false
                            notify[2] = true
                        }
                    }

                    // 处理直播中闪烁
                    if (bean.isPlaying) {
                        // Toggling on each one-second tick makes the live indicator switch every
                        // second; a match that stops playing gets one last key 3 update if the
                        // indicator was on.
                        bean.isShowPrime = !bean.isShowPrime
                        notify[3] = true
                    } else {
                        if (bean.isShowPrime) {
                            notify[3] = true
                        }
                        bean.isShowPrime = false
                    }

                    // 处理直播的比赛时间每分钟+1
                    if (bean.isPlaying == true && bean.gameTimeMin != null) {
                        // The live minute goes up by one when 60000 ms have passed since
                        // parseGameTimeStamp, and that timestamp is then reset to now. For
                        // example, 45 becomes 46 on the first tick at least a minute after the
                        // last step.
                        val time = System.currentTimeMillis()
                        val time1 = bean.parseGameTimeStamp
                        val d = 60 * 1000
                        if (time - time1 >= d) {
                            bean.gameTimeMin = bean.gameTimeMin?.plus(1)
                            bean.parseGameTimeStamp = time
                            notify[3] = true
                        }
                    }

                    // Notifying is posted again, so it runs outside the loop over the attached
                    // children.
                    if (notify.isNotEmpty()) {
                        it.view?.findViewById<RecyclerView>(ViewIds.rvMatchList)?.post {
                            notifyItemPayload(adapter, position, notify)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * 通知adapter更新item内容，只更新改变的部分即可
         */
        private fun notifyItemPayload(
            adapter: MatchListAdapter?,
            position: Int, data: Map<Int, Boolean>,
        ) {
            // The map is passed as the payload, so the adapter can redraw only the keyed parts of
            // the row.
            adapter?.notifyItemChanged(position, data)
        }

        private fun notifyUiPayload(
            it: MatchListFragment2,
            uiData: MatchListAdapter.MatchItem2, data: Map<Int, Boolean>,
        ) {
            // Position comes from the index set in buildItemList, so it is only right while the
            // adapter still holds that built list.
            it.adapter?.notifyItemChanged(uiData.match!!.index.toInt(), data)
        }
    }
}
