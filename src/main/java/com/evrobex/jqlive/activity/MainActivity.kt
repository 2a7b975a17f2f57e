/*
 * Hosts the app's bottom-tab screen, where each tab item owns a fragment and a click on a tab
 * hides the old fragment, adds or shows the new one, and posts a MainTabChangedEvent. The starting
 * tab comes from a deep-link "index" parameter or from saved state, and currentTabIndex stays the
 * shared reference point for both restoring and filtering messages. A match-finished notice is
 * shown once per stored "watch_long_time_match" entry, either from a network request in loadData
 * or from a live group custom message. EventBus and the live room are joined in onStart and left
 * in onStop, so listeners only act while the screen is started.
 */
package com.evrobex.jqlive.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.tencent.android.tpush.XGPushConfig
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.MainRequestLoginEvent
import com.evrobex.jqlive.model.MainTabChangedEvent
import com.evrobex.jqlive.model.MatchVideoInfoResult
import com.evrobex.jqlive.model.SelectMatchIdBean
import com.evrobex.jqlive.model.WatchMatchBean
import com.evrobex.jqlive.utils.BaseCustemMsgBean
import com.evrobex.jqlive.utils.VideoDataChanged
import com.evrobex.jqlive.widgets.HomeTabItem
import com.evrobex.jqlive.widgets.MatchFinishNoticeView
import app.res.ViewIds
import app.callback.BaseActivity
import app.home.HomeFragment
import app.home.MainDataFragment
import app.home.MatchTabFragment
import app.home.MineFragment
import app.home.VideoFragment
import app.net.ClickGuard
import app.net.MessageParser
import app.net.MmkvStore
import app.net.NetworkApi
import app.net.OnePassManager
import app.net.ResultCallback
import app.net.AppUpdateChecker
import app.net.ChatImManager
import app.net.ScoreManager
import app.net.SettingsCache
import app.net.ToastUtils
import kotlin.system.exitProcess
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity() {

    /**
     * Set true in onStart and false in onStop, so it tracks the started state rather than the
     * resumed state; the group message listener ignores everything while it is false.
     */
    private var isResumed: Boolean = false
    /**
     * Receives every onActivityResult and handles the login requests posted as
     * MainRequestLoginEvent.
     */
    private val loginHelper = OnePassManager()

    companion object {
        // Does nothing without a video id, or when the stored watch entry is missing, belongs to
        // another match, or already has hasShow set to true; a null hasShow counts as not shown.
        fun showMatchFinishNotice(activity: MainActivity, data: VideoDataChanged?) {
            if (data?.id != null) {
                val watchMatch = MmkvStore.getCurrentUserStore()
                    .decodeParcelable("watch_long_time_match", WatchMatchBean::class.java)
                // The stored match is marked as shown and written back. After that, the notice
                // appears at most once for that match, whether it was triggered by the request in
                // loadData or by a live message.
                if (watchMatch?.matchId == data.matchId && watchMatch.hasShow != true) {
                    val notice =
                        activity.findViewById<MatchFinishNoticeView>(ViewIds.mfnNoticeView)
                    notice?.showFinishNotice(data.id!!, data.aimg, data.bimg)
                    watchMatch.hasShow = true
                    MmkvStore.getCurrentUserStore().encode("watch_long_time_match", watchMatch)
                }
            }
        }
    }

    /**
     * Only custom group messages are handled; the other callbacks are empty, and joining and
     * leaving use this same instance so the two calls match.
     */
    private val msgListener: ChatImManager.ChatListener = object : ChatImManager.ChatListener {
        override fun onJoinSuccess() {

        }

        override fun onGroupTextMessage(
            groupId: String?,
            userID: String?,
            userInfo: V2TIMGroupMemberInfo?,
            text: String?
        ) {

        }

        override fun onC2CMessage(msgId: String?, sender: V2TIMUserInfo?, msg: String?) {

        }

        override fun onMemberEnter(groupId: String?, memberList: List<V2TIMGroupMemberInfo?>?) {

        }

        override fun onGroupCustomMessage(
            rid: String?,
            userID: String?,
            userInfo: V2TIMGroupMemberInfo?,
            customMsg: String?
        ) {

            if (!isResumed) {
                return
            }

            // Indexes are looked up each time because the video tab may be inserted before the
            // data tab, which shifts the data tab from 2 to 3; messages are dropped on the video
            // and mine tabs.
            if (currentTabIndex != tabItems.indexOf(homeTab) && currentTabIndex != tabItems.indexOf(
                    matchTab
                ) && currentTabIndex != tabItems.indexOf(dataTab)
            ) {
                return
            }
            // Parse failures are printed and swallowed so a malformed message cannot break the
            // listener callback.
            try {
                val msgBean: BaseCustemMsgBean = MessageParser.parseMessage(customMsg)

                if (msgBean is VideoDataChanged) {
                    showMatchFinishNotice(this@MainActivity, msgBean)
                }
            } catch (e: Exception) {

                e.printStackTrace()
            }
        }
    }

    override fun shouldLoadImmediately(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        isResumed = true
        // EventBus throws if the same subscriber is registered twice, so this must stay paired
        // with the unregister in onStop.
        EventBus.getDefault().register(this)
        XGPushConfig.resetHuaweiBadgeNum(this)
        ChatImManager.joinLiveRoom(msgListener)
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
        EventBus.getDefault().unregister(this)
        ChatImManager.leaveRoom(msgListener)
    }

    /**
     * Requests the video info only when hasShow is exactly false and a matchId is stored; a null
     * hasShow or a missing entry sends no request. The notice itself is then filtered again by
     * showMatchFinishNotice.
     */
    override fun loadData() {
        val watchMatch = MmkvStore.getCurrentUserStore()
            .decodeParcelable("watch_long_time_match", WatchMatchBean::class.java)
        if (watchMatch?.hasShow == false) {
            val matchId = watchMatch.matchId
            val callback: ResultCallback<BaseResult> = object : ResultCallback<BaseResult>(
                MatchVideoInfoResult::class.java) {
                override fun onSuccess(baseResult: BaseResult) {
                    val result = baseResult as MatchVideoInfoResult
                    showMatchFinishNotice(this@MainActivity, result.data)
                }
            }
            if (matchId != null) {
                val params = mutableMapOf<String, Any>()
                params["matchId"] = matchId
                NetworkApi.getWithCache(
                    this@MainActivity,
                    "api" + "/v2.0.0/video/matchVideoinfo",
                    params,
                    null,
                    callback,
                    NetworkApi.DomainType.SCORE
                )
            }

        }
    }

    override fun initView() {
        // After recreation the framework restores old fragments into flMainLayout; they are
        // removed synchronously with commitNow so the fresh tab fragments are not shown on top of
        // stale copies.
        val restoredTransaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.filter { it.id == R.id.flMainLayout }
            .forEach { restoredTransaction.remove(it) }
        restoredTransaction.commitNow()
        homeTab = HomeTabItem(
            this@MainActivity,
            R.string.bottom_home,
            R.drawable.ic_bottom_home,
            "index_home.json",
            HomeFragment()
        )
        matchTab = HomeTabItem(
            this@MainActivity,
            R.string.bottom_match,
            R.drawable.ic_bottom_match,
            "index_match.json",
            MatchTabFragment()
        )
        dataTab = HomeTabItem(
            this@MainActivity,
            R.string.bottom_data,
            R.drawable.ic_home_data,
            "index_data.json",
            MainDataFragment()
        )
        myTab = HomeTabItem(
            this@MainActivity,
            R.string.bottom_my,
            R.drawable.ic_bottom_my,
            "index_mine.json",
            MineFragment()
        )
        // Default order is home, match, data, mine; with the video tab the list becomes home 0,
        // match 1, video 2, data 3, mine 4.
        tabItems = arrayOf(
            homeTab,
            matchTab,
            dataTab,
            myTab
        ).toMutableList()

        // The flag is read from storage only once and kept in SettingsCache for later calls.
        if (SettingsCache.shareEnabled == null) {
            SettingsCache.shareEnabled = MMKV.defaultMMKV(
                MMKV.SINGLE_PROCESS_MODE,
                "YOUR_MMKV_CRYPT_KEY"
            ).decodeBool("is_ex_key", false)
        }
        // The video tab is only shown while the "is_ex_key" flag is off
        if (!SettingsCache.shareEnabled!!) {
            videoTab = HomeTabItem(
                this@MainActivity,
                R.string.bottom_video,
                R.drawable.ic_home_video,
                "index_video.json",
                VideoFragment()
            )
            // Inserted at the data tab's position, pushing data and mine one place to the right.
            tabItems.add(tabItems.indexOf(dataTab), videoTab)
        }

        // Captured before the click listeners run, because each click rewrites currentTabIndex.
        val lastSelectedIndex = currentTabIndex
        tabItems.forEach { tabItem ->
            findViewById<LinearLayout>(ViewIds.llItems)?.addView(
                tabItem,
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
            )
            // Every tab shares one listener: find the selected tab, swap icons and animation,
            // switch fragments, then record the new index and announce the change.
            tabItem.setOnClickListener { oneClickTab ->
                var oldTab: HomeTabItem? = null
                tabItems.forEach {
                    if (it.isSelected) {
                        oldTab = it
                    }
                }
                // A click on the tab that is already selected returns early, so no transaction is
                // made and no event is posted.
                if (oneClickTab == oldTab) {
                    return@setOnClickListener
                }
                tabItems.forEach {
                    it.isSelected = it == oneClickTab
                    if (it.isSelected) {
                        // The selected tab shows its Lottie animation instead of the static icon;
                        // every other tab goes back to the static icon.
                        it.findViewById<ImageView?>(ViewIds.ivHome)?.visibility = View.INVISIBLE
                        it.findViewById<LottieAnimationView>(ViewIds.lavHome)?.visibility =
                            View.VISIBLE
                        it.findViewById<LottieAnimationView>(ViewIds.lavHome)?.playAnimation()
                    } else {
                        it.findViewById<ImageView?>(ViewIds.ivHome)?.visibility = View.VISIBLE
                        it.findViewById<LottieAnimationView>(ViewIds.lavHome)?.visibility =
                            View.INVISIBLE
                    }
                }

                // Fragments are hidden and shown rather than replaced, so each tab keeps its
                // fragment state while it is not visible.
                val transaction = supportFragmentManager.beginTransaction()
                oldTab?.fragment?.apply {
                    if (isAdded && !isHidden) {
                        transaction.hide(this)
                    }
                }
                (oneClickTab as? HomeTabItem)?.apply {
                    fragment?.apply {
                        // First visit adds the fragment to flMainLayout; later visits only show it
                        // again.
                        if (!isAdded) {
                            transaction.add(R.id.flMainLayout, fragment!!)
                            transaction.commit()
                        } else {
                            transaction.show(fragment!!)
                            transaction.commit()
                        }
                    }
                }
                val previousIndex = currentTabIndex
                currentTabIndex = tabItems.indexOf(oneClickTab)
                // Subscribers receive both the previous and the new index, for example
                // MainTabChangedEvent(0, 3) when moving from home to data with the video tab
                // present.
                EventBus.getDefault().post(MainTabChangedEvent(previousIndex, currentTabIndex))
            }
        }
        // No tab is selected yet on this first call, so oldTab stays null and the click always
        // goes through to add and show the starting tab's fragment.
        tabItems[lastSelectedIndex].callOnClick()
    }

    private lateinit var tabItems: MutableList<HomeTabItem>

    private lateinit var homeTab: HomeTabItem

    private lateinit var matchTab: HomeTabItem

    private lateinit var videoTab: HomeTabItem

    private lateinit var dataTab: HomeTabItem

    private lateinit var myTab: HomeTabItem

    /**
     * Index into tabItems, not a fixed tab id: index 2 is the video tab when it exists and the
     * data tab otherwise.
     */
    var currentTabIndex: Int = 0

    /**
     * Time of the last back press that showed the exit toast, compared against a 2000 ms window.
     */
    private var lastBackPressTime: Long = 0

    override fun onSaveInstanceState(outState: Bundle) {
        // Read back in onCreate, where it overrides any index taken from the deep link.
        outState.putInt("current_index", currentTabIndex)
        super.onSaveInstanceState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            // A non-numeric value makes toInt throw; the catch keeps the default index. Only 0 to
            // 2 are accepted, so "index=4" is ignored and the tab stays at 0.
            var indexStr = intent.data?.getQueryParameter("index")
            var calcIndex: Int? = indexStr?.toInt()
            if (calcIndex != null && calcIndex >= 0 && calcIndex <= 2) {
                currentTabIndex = calcIndex
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On a fresh start the bundle is null and the deep-link index stays.
        var savedIndex = savedInstanceState?.getInt("current_index")
        if (savedIndex != null) {
            currentTabIndex = savedIndex
        }

        setContentView(R.layout.activity_main)

        StatService.setAuthorizedState(this, false)
        StatService.setOn(this, 16)
        StatService.start(this)

        // The check gets today's date and the value stored under "show_dialog_key"; when a check
        // is due the dialog is delayed by 500 ms.
        if (AppUpdateChecker.isNeedCheckVersion(
                AppUpdateChecker.currentDate(),
                MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                    .decodeString("show_dialog_key")
            )
        ) {
            Handler(Looper.getMainLooper()).postDelayed(
                { showUpdateDialog() },
                500
            )
        }

        findViewById<MatchFinishNoticeView?>(ViewIds.mfnNoticeView)?.onViewClickListener = View.OnClickListener {
    onNoticeClick(it)
    }
    }

    private fun onNoticeClick(it: View) {
        // Without a video id the click does nothing; the id is sent to VideoDetailActivity as a
        // Long under "video_id_key".
        val videoId = findViewById<MatchFinishNoticeView?>(ViewIds.mfnNoticeView)?.videoId?.toLong()
        videoId?.let { id ->
            if (ClickGuard.check(it)) {
                return
            }
            val intent = Intent(it.context, VideoDetailActivity::class.java)
            intent.putExtra("video_id_key", id)
            it.context?.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login helper sees every result before the request codes below are checked.
        loginHelper.onActivityResult(this, requestCode, resultCode)

        // Only RESULT_OK results are acted on; any other result code ends here.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    5001 -> {
                        // Closes the activity and ends the process shortly afterwards
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                finish()
                                exitProcess(0)
                            },
                            100
                        )
                    }

                    10010 -> {
                        // type can only be null when data is null, because of the default 0; date
                        // may be null and is passed on as it is.
                        val type = data?.getIntExtra(
                            "SCORE_CURRENT_TYPE",
                            0
                        )
                        val date = data?.getStringExtra("SCORE_CURRENT_DATE")
                        val selectedMatch =
                            data?.getStringArrayListExtra("SELECT_SETTING_MATCH_ID")
                        // Nothing is cached unless both the type and the selected id list are
                        // present.
                        if (type == null || selectedMatch == null) {
                            return
                        }
                        ScoreManager.selectMatchIdCacheForDateAndType(
                            SelectMatchIdBean(
                                type,
                                date,
                                selectedMatch
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Two presses within 2000 ms leave the screen. For example, pressing at t shows the toast;
        // pressing again at t+1500 calls super, but pressing at t+2500 shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.showShort("\u518d\u6309\u4e00\u6b21\u9000\u51fa" + getString(com.tencent.jg.R.string.app_name))
            lastBackPressTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MainRequestLoginEvent?) {
        if (event == null) {
            return
        }
        // Prefetch events only prepare the login helper; other events start the login flow with
        // the same dialog flag.
        if (event.isPrefetch) {
            loginHelper.prefetch(this, false, event.isDialog)
        } else {
            // Unlike prefetch events, these are subject to ClickGuard on the event's resId, and a
            // true result drops the request.
            if (ClickGuard.check(event.resId)) {
                return
            }
            loginHelper.startOnePass(this, event.isDialog)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // An update left pending is offered again when the user comes back to this screen.
        if (AppUpdateChecker.updatePending) {
            showUpdateDialog()
        }
    }

    private fun showUpdateDialog() {
        AppUpdateChecker.requestUpdate(this, false)
    }

}
