/*
 * Runs the screen for one live room. loadData resolves the room id, fetches the room detail,
 * starts the stream in JqPlayer and builds the chat/anchor/rank pager, with an optional data tab.
 * The follow state, the queue of full-screen SVGA gifts, the odds marquee cycle and score pushes
 * from the IM listener all keep state in fields of the activity. EventBus messages open panels
 * inflated from ViewStubs: data, prediction, topic and exposure list. Registration is tied to
 * onStart/onStop, and the SettingsCache.isEx and isMode flags are read lazily from MMKV to decide
 * which tabs and buttons appear.
 */
package com.evrobex.jqlive.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import app.adapter2.LiveDataAdapter
import app.adapter2.MatchPagerAdapter
import app.adapter2.ProphesyAdapter
import app.adapter2.ProphesyLogAdapter
import app.adapter2.TopicReplyAdapter
import app.base.BaseFragment
import app.callback.AnimationEndListener
import app.callback.BallInfoHandler
import app.callback.BaseActivity
import app.callback.EmptyCallback
import app.callback.ExposureListCallback
import app.callback.FollowCallback
import app.callback.InformationCallback
import app.callback.LiveDetailCountdown
import app.callback.NoOpCallback
import app.callback.RoomDetailHandler
import app.callback.RoomTopicDetailCallback
import app.callback.TopicReplyCallback
import app.callback.UnfollowConfirmListener
import app.competition.analysis.AnalysisFragment
import app.competition.analysis.BasketballLineupFragment
import app.competition.analysis.BasketballMatchFragment
import app.competition.analysis.FootballIndexFragment
import app.competition.analysis.FootballLineupFragment
import app.competition.analysis.KbAnalysisFragment
import app.competition.analysis.MatchInformationFragment
import app.dialog.ProphesyDialog
import app.home.AnchorFragment
import app.home.LiveChatFragment
import app.home.LiveDataFragment
import app.home.LiveRankFragment
import app.net.ChatImManager
import app.net.DeviceIdHolder
import app.net.SettingsCache
import app.net.MessageParser
import app.net.MmkvStore
import app.net.NetworkApi
import app.net.OnePassManager
import app.net.PermissionHelper
import app.net.UrlProcessor
import app.net.ResultCallback
import app.net.ToastUtils
import app.net.AccountManager
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.foalser.info.bd.R
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbInfoBeanResult
import com.evrobex.jqlive.activity.competitiondetails.fragment.MatchFootBallFragment
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AbundantRoomBean
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.BkOddsAndDetailResult
import com.evrobex.jqlive.model.CloseChatPanel
import com.evrobex.jqlive.model.DataBtnVisibleChanged
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.ExposureListBeanResult
import com.evrobex.jqlive.model.FbOddsAndDetailResult
import com.evrobex.jqlive.model.InformationBean
import com.evrobex.jqlive.model.InformationBeanResult
import com.evrobex.jqlive.model.LiveDetailCallFollow
import com.evrobex.jqlive.model.LiveDetailOrientationChanged
import com.evrobex.jqlive.model.LiveDetailRequestLoginEvent
import com.evrobex.jqlive.model.LoginEvent
import com.evrobex.jqlive.model.PlayFullScreenGift
import com.evrobex.jqlive.model.ProphesyListBeanResult
import com.evrobex.jqlive.model.ProphesyLogBeanResult
import com.evrobex.jqlive.model.ProphesyRuleResult
import com.evrobex.jqlive.model.RoomBean
import com.evrobex.jqlive.model.RoomDetailBean
import com.evrobex.jqlive.model.RoomDetailResult
import com.evrobex.jqlive.model.RoomStatusChangedEvent
import com.evrobex.jqlive.model.RoomTopicDetailResult
import com.evrobex.jqlive.model.RoomTopicReplyBean
import com.evrobex.jqlive.model.RoomTopicReplyResult
import com.evrobex.jqlive.model.SimpleOddsBean
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.TodayRecommendCountResult
import com.evrobex.jqlive.model.UserRelationshipBean
import com.evrobex.jqlive.model.UserRelationshipResult
import com.evrobex.jqlive.model.WatchMatchBean
import com.evrobex.jqlive.utils.ScoreDataChangedBean
import com.evrobex.jqlive.view.MarqueeTextView
import com.evrobex.jqlive.view.MultipleStatusView
import com.evrobex.jqlive.widgets.BoldBadgePagerTitleView
import com.evrobex.jqlive.widgets.BoldSimplePagerTitleView
import com.evrobex.jqlive.widgets.LinePagerIndicator
import com.evrobex.jqlive.widgets.PlayProgress
import com.evrobex.jqlive.widgets.player.JqPlayer
import java.net.URL
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID
import master.flame.danmaku.ui.widget.DanmakuView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * Acts as the click listener for the follow buttons and as the ChatImManager listener; of the IM
 * callbacks, only onGroupCustomMessage does any work.
 */
class LiveDetailActivity : BaseActivity(), View.OnClickListener, ChatImManager.ChatListener {
    var logTag = "LiveDetailTAG"
    /**
     * MMKV flag that initView sets to true the first time it inflates the guide, so the guide
     * appears at most once for each default MMKV store.
     */
    val guideKey = "show_guide_key"
    /**
     * Prefix of a per-day read marker: getTitleView appends anchorUid and today's date formatted
     * by dateFormat to build the key it checks.
     */
    val readTodayRecommendKey = "read_today_recommend_key"
    val todayRecommendNumKey = "today_recommend_num_key"
    /**
     * Day-granular pattern, so the read-marker key built from it changes once per calendar day in
     * the device's time zone.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * One instance shared with JqPlayer in loadData; onRequestPermissionsResult forwards results
     * to it, so the player's permission requests are resolved through this activity.
     */
    val permissionHelper = PermissionHelper()

    /**
     * Handles one-pass login: prefetched in loadData when logged out, started by toggleFollow and
     * login events, and fed activity results in onActivityResult.
     */
    val onePassManager = OnePassManager()

    /**
     * Set from the room detail's anchor in loadData; until then toggleFollow returns silently and
     * LiveDetailCallFollow events cannot match.
     */
    var anchorUid: Long? = null
    var todayRecommendCount = 0
    /**
     * Last relationship returned by loadUserRelationship; handed to the chat and anchor fragments
     * and used by updateFollowState when called without an argument.
     */
    var userRelationship: UserRelationshipBean? = null

    /**
     * Written in onStop and compared in onRestart to decide whether the room detail is stale; it
     * stays 0 until the first stop.
     */
    var lastStopTime: Long = 0

    /**
     * Created in setupTabs; anchorFragment is also updated directly from loadUserRelationship, so
     * it stays null until the tabs are built.
     */
    var anchorFragment: AnchorFragment? = null
    var liveDataFragment: LiveDataFragment? = null
    var liveRankFragment: LiveRankFragment? = null

    /**
     * Created lazily on the main looper; onStop clears it, so the long-watch timer starts again
     * from zero on every onStart.
     */
    var longWatchHandler: Handler? = null

    // Set before finishing so that the shared players are not released
    var skipReleaseAllVideos = false

    override fun hasCustomStatusBar(): Boolean = true

    /**
     * Runs before the room is loaded. A landscape start is switched back to normal screen on the
     * player's message queue, so the switch runs after the player view is attached.
     */
    override fun initView() {
        val configuration = resources?.configuration
        val isLandscape = configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.post {
                exitFullScreen()
            }
        }
        // The flag is written before the guide is inflated, so closing the app while the guide is
        // showing does not bring it back.
        if (!MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool(guideKey, false)) {
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").encode(guideKey, true)
            // A ViewStub is removed from the hierarchy once inflated, so findViewById returns null
            // afterwards and the safe call keeps a second inflate from happening.
            findViewById<ViewStub>(ViewIds.svGuide)?.inflate()
            findViewById<ImageView>(ViewIds.tvGuidBtn)?.setOnClickListener {
                dismissGuide()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the one-pass login manager so a login started by this screen can
        // finish.
        onePassManager.onActivityResult(this, requestCode, resultCode)
    }

    /**
     * Order matters: the player's real-time data overlay is closed first, then Jzvd gets a chance
     * to leave full screen, and only when neither consumed the press does the activity finish. A
     * thrown exception still falls through to the default back handling.
     */
    override fun onBackPressed() {
        try {
            if (findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.hideRealTimeDataViewIfNeeded() == true) {
                return
            }
            if (Jzvd.backPress()) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    /**
     * Resolved in loadData, which finishes the activity when no positive id is found.
     * loadRoomDetail, loadUserRelationship and the enter-room request read it with !!, so they
     * must not run before loadData sets it.
     */
    var roomId: Long? = null

    /**
     * All three follow buttons lead to toggleFollow; in this class, only rlFollow is registered
     * with this listener.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvFollowAnchor,
            R.id.tvTopFollowAnchor,
            R.id.rlFollow -> {
                StatService.onEvent(activityContext, "follow", "")
                toggleFollow()
            }
        }
    }

    /**
     * After a rotation the ball info is fetched again and bound to whichever progress bar the new
     * orientation uses: ppRealtimePlayerProgress in landscape, ppPlayerProgress in portrait.
     * loadBallInfo does nothing while matchId is null, so rooms without a match bind nothing.
     * Subscribers are told the orientation either way.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val configuration = resources?.configuration
        val isLandscape = configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            Log.i(logTag, "onConfigurationChanged ORIENTATION_LANDSCAPE")
            if (findViewById<PlayProgress>(ViewIds.ppRealtimePlayerProgress) != null) {
                loadBallInfo { ballInfoBean ->
                    findViewById<PlayProgress>(ViewIds.ppRealtimePlayerProgress)?.bindState(gameType, ballInfoBean)
                }
            }
        } else {
            Log.i(logTag, "onConfigurationChanged ORIENTATION_PORTRAIT")
            if (findViewById<PlayProgress>(ViewIds.ppPlayerProgress) != null) {
                loadBallInfo { ballInfoBean ->
                    findViewById<PlayProgress>(ViewIds.ppPlayerProgress)?.bindState(gameType, ballInfoBean)
                }
            }
        }
        EventBus.getDefault().post(LiveDetailOrientationChanged(isLandscape))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_detail)
        Log.i(logTag, "onCreate")
    }

    /**
     * IM room membership is left only when ballInfo is non-null. Pending callbacks on handler are
     * removed here so that no odds reload or marquee hide runs after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (ballInfo != null) {
            ChatImManager.leaveRoom(this@LiveDetailActivity)
        }
        countDownTimer?.cancel()
        findViewById<DanmakuView>(ViewIds.dvDanmakuView)?.release()
        releasePlayer()
        handler?.removeCallbacksAndMessages(null)
    }

    /**
     * Gifts are parsed only while the chat tab (pager index 0) is shown. Parsing runs on a new
     * thread for each gift, and the result is posted back to the gift view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: PlayFullScreenGift) {
        val configuration = resources?.configuration
        val isLandscape = configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            // 横屏时不播放礼物
            return
        }
        if (findViewById<ViewPager>(ViewIds.vpContentViewPager)?.currentItem == 0) {
            Log.i(logTag, "msg name:${msg.gift.name} uid:${msg.gift.uid}")
            val parser = SVGAParser(this)
            val url = msg.gift?.dynamicImg
            Thread { loadGiftVideo(url, msg, parser) }.start()
        }
    }

    private fun loadGiftVideo(
        url: String?,
        b: PlayFullScreenGift,
        parser: SVGAParser
    ) {
        val callback = object : SVGAParser.ParseCompletion {
            override fun onError() {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                // Posting to the view moves playback onto the main thread, whatever thread the
                // parser completes on.
                findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.post {
                    playGiftVideo(b, videoItem)
                }
            }
        }
        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                parser.decodeFromAssets(url, callback)
            } else {
                parser.decodeFromURL(URL(url), callback)
            }
        }
    }

    /**
     * FIFO queue of parsed gifts from other users, and the gifts currently animating. playNextGift
     * only pulls from the queue while playingGifts is empty.
     */
    var pendingGifts: MutableList<GiftItem> = ArrayList()
    var playingGifts: MutableList<GiftItem> = ArrayList()

    /**
     * Takes the oldest pending gift, and only when nothing is playing. Each finish or skip calls
     * this again, so the queue drains one gift at a time.
     */
    fun playNextGift() {
        if (pendingGifts.isEmpty()) {
            return
        }
        if (playingGifts.isEmpty()) {
            playGift(pendingGifts.removeAt(0))
        }
    }

    /**
     * When the user is not on the chat tab, the gift is not kept for later. The view is hidden,
     * and on the next frame the gift is removed and the next one is tried, so queued gifts are
     * discarded one per frame until the chat tab is back.
     */
    private fun playGift(b: GiftItem) {
        if (findViewById<ViewPager>(ViewIds.vpContentViewPager)?.currentItem != 0) {
            findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.visibility = View.INVISIBLE
            findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.post {
                playingGifts.remove(b)
                playNextGift()
            }
            return
        }
        playingGifts.add(b)
        // Stops whatever animation is running, which is how the user's own gifts interrupt a gift
        // already playing.
        findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.let { it.stopAnimation(it.clearsAfterStop) }
        findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.visibility = View.VISIBLE
        findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.setVideoItem(b.videoItem)
        // A single loop makes onFinished fire once per gift, which is what advances the queue.
        findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.setLoops(1)
        findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.setCallback(object : SVGACallback {
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onRepeat() {}
            override fun onPause() {}
            // The removal and the next playGift are posted, so the view is only reconfigured after
            // this callback has returned.
            override fun onFinished() {
                findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.visibility = View.INVISIBLE
                findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.post {
                    playingGifts.remove(b)
                    playNextGift()
                }
            }
        })
        findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.startAnimation()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(bean: LoginEvent) {
        // A login changes whether the relationship can be fetched, so the follow UI is refreshed.
        loadUserRelationship()
    }

    /**
     * A null status, or any status other than 0, is treated as online: the not-live cover is
     * hidden and the detail is reloaded. On status 0, tvFollowAnchor copies the selected state of
     * tvFollowStatus and takes the matching label before the player is released.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RoomStatusChangedEvent?) {
        event?.bean?.let { bean ->
            val status = bean.status
            if (status == null || status != 0) {
                Log.i(logTag, "RoomStatusChanged online")
                findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.hideNotLive()
                loadRoomDetail(RoomDetailHandler(this))
            } else {
                Log.i(logTag, "RoomStatusChanged offline")
                findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.showNotLive()
                findViewById<TextView>(ViewIds.tvFollowAnchor)?.isSelected = findViewById<TextView>(ViewIds.tvFollowStatus)?.isSelected == true
                if (findViewById<TextView>(ViewIds.tvFollowAnchor)?.isSelected == true) {
                    findViewById<TextView>(ViewIds.tvFollowAnchor)?.text = getString(R.string.live_detail_followed)
                } else {
                    findViewById<TextView>(ViewIds.tvFollowAnchor)?.text = getString(R.string.live_detail_follow_anchor)
                }
                releasePlayer()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses the current Jzvd player. The danmaku view is paused only if it finished
        // preparing, since it may not be ready yet.
        Jzvd.goOnPlayOnPause()
        val danmakuView = findViewById<DanmakuView>(ViewIds.dvDanmakuView)
        if (danmakuView != null && danmakuView.isPrepared) {
            danmakuView.pause()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Copies the varargs array into an Array<String> for the helper.
        permissionHelper.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    /**
     * The detail is reloaded only after a stop of more than 30 s: stopping at 0 ms and restarting
     * at 31 000 ms reloads, at 29 000 ms it does not. The prediction countdown, cancelled in
     * onStop, is started again, and the relationship is always refreshed.
     */
    override fun onRestart() {
        super.onRestart()
        if (System.currentTimeMillis() - lastStopTime > 30 * 1000L) {
            loadRoomDetail(RoomDetailHandler(this))
        }
        countDownTimer?.start()
        loadUserRelationship()
    }

    /**
     * Statuses 0 and 2 are treated as not live and are not restarted. A null status, meaning the
     * detail has not been loaded, passes the check. With no current Jzvd player a new start is
     * made; otherwise playback resumes, with JZUtils.SYSTEM_UI saved and restored around the
     * resume so the resume call cannot change it.
     */
    override fun onResume() {
        super.onResume()
        try {
            val status = findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.roomDetailBean?.status
            if (status != 0 && status != 2) {
                if (Jzvd.CURRENT_JZVD == null) {
                    findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.startVideo()
                } else {
                    val tempUiVisibility = JZUtils.SYSTEM_UI
                    Jzvd.goOnPlayOnResume()
                    JZUtils.SYSTEM_UI = tempUiVisibility
                }
            } else {
                Log.i(logTag, "Not live, not restart")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val danmakuView = findViewById<DanmakuView>(ViewIds.dvDanmakuView)
        if (danmakuView != null && danmakuView.isPrepared) {
            danmakuView.resume()
        }
    }

    /**
     * EventBus registration is paired with the unregister in onStop, so events posted while the
     * screen is stopped do not reach this activity.
     */
    override fun onStart() {
        super.onStart()
        findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.onStart()
        EventBus.getDefault().register(this)

        // 标记长时间观看 > 10 分钟
        if (longWatchHandler == null) {
            longWatchHandler = Handler(Looper.getMainLooper())
        }
        // 600 * 1000 ms = 600 000 ms; the callback is removed in onStop, so only one uninterrupted
        // visible stretch that long triggers markLongTimeWatch.
        longWatchHandler!!.postDelayed({
            markLongTimeWatch()
        }, 600 * 1000L)
    }

    /**
     * Mirrors onStart. The stop time is recorded last, for the staleness check in onRestart.
     */
    override fun onStop() {
        super.onStop()
        findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.onStop()
        countDownTimer?.cancel()
        longWatchHandler?.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        lastStopTime = System.currentTimeMillis()
    }

    private fun dismissGuide() {
        findViewById<ConstraintLayout>(ViewIds.clGuideContainer)?.visibility = View.GONE
    }

    /**
     * Builds the main pager: chat, anchor and rank, with the data tab inserted at index 2, before
     * rank, only when both isEx and isMode are false. That inserted tab becomes specialTabIndex,
     * which getTitleView uses to show the recommend badge; -1 means no badge. The starting page
     * comes from the intent.
     */
    private fun setupTabs(roomBean: AbundantRoomBean, anchorBean: RoomDetailBean.Anchor, predictStatus: Int?) {
        val titles = mutableListOf(
            getString(R.string.live_detail_tab_chat),
            getString(R.string.live_detail_tab_anchor),
            getString(R.string.live_detail_tab_rank)
        )
        // A null predictStatus is passed as 0 and a null matchId as 0L. The current relationship,
        // which may still be null, is pushed in right away, and loadUserRelationship pushes it
        // again later through findChatFragment.
        val chatFragment = LiveChatFragment().apply {
            val args = Bundle()
            args.putInt("COMMON_GAME_TYPE", this@LiveDetailActivity.gameType)
            args.putInt("PROPHESY_USER_ID", predictStatus ?: 0)
            args.putLong("COMMON_GAME_ID", matchId ?: 0L)
            args.putSerializable("LIVE_DATA_ANCHOR_BEAN", anchorBean)
            args.putSerializable("room_bean_param", roomBean)
            arguments = args
            updateUserRelationship(this@LiveDetailActivity.userRelationship)
        }
        val fans = anchorBean.fans
        // Null or negative fan counts show empty text; counts under 100000 show the plain number.
        val fansText = if (fans != null && fans >= 0L) {
            if (fans < 100000L) {
                fans.toString()
            } else {
                String.format("", fans / 10000.0f)
            }
        } else {
            ""
        }
        findViewById<TextView>(ViewIds.tvFans).text = fansText + ""
        anchorFragment = AnchorFragment().apply {
            val args = Bundle()
            args.putSerializable("room_bean_param", roomBean)
            args.putSerializable("anchor_param", anchorBean)
            arguments = args
            setUserRelationship(userRelationship)
        }
        liveDataFragment = LiveDataFragment().apply {
            val args = Bundle()
            args.putSerializable("LIVE_DATA_ANCHOR_BEAN", anchorBean)
            arguments = args
        }
        liveRankFragment = LiveRankFragment().apply {
            arguments = Bundle()
            arguments?.putSerializable("anchor_param", anchorBean)
        }
        // Chat must stay at index 0, because findChatFragment reads fragments[0] and casts it to
        // LiveChatFragment.
        val fragments = mutableListOf<BaseFragment>(chatFragment, anchorFragment!!, liveRankFragment!!)
        var specialTabIndex = -1
        // The flag is read from MMKV only while the cache is null, so later changes to the stored
        // value are not seen in this process once cached.
        if (SettingsCache.isEx == null) {
            SettingsCache.isEx = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("is_ex_key", false)
        }
        if (!SettingsCache.isEx!!) {
            if (SettingsCache.isMode == null) {
                SettingsCache.isMode = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("", true)
            }
            if (!SettingsCache.isMode!!) {
                titles.add(2, getString(R.string.live_detail_tab_data))
                fragments.add(2, liveDataFragment!!)
                specialTabIndex = 2
            }
        }
        val pagerAdapter = MatchPagerAdapter(fragments, supportFragmentManager)
        findViewById<ViewPager>(ViewIds.vpContentViewPager)?.adapter = pagerAdapter
        val commonNavigator = CommonNavigator(this).apply {
            scrollPivotX = 0.65f
            // adjust is false and the special index is passed, so only the data tab, when present,
            // requests a badge.
            adapter = TabNavigatorAdapter(titles, this@LiveDetailActivity.findViewById<ViewPager>(ViewIds.vpContentViewPager), false, specialTabIndex)
        }
        findViewById<MagicIndicator>(ViewIds.miLiveTabs)?.navigator = commonNavigator
        ViewPagerHelper.bind(findViewById<MagicIndicator>(ViewIds.miLiveTabs), findViewById<ViewPager>(ViewIds.vpContentViewPager))

        // An intent extra takes precedence over the deep-link index query. A value outside 1 until
        // titles.size is ignored, because page 0 is already shown: for example, index 3 selects
        // the rank tab when the data tab exists, and is ignored with only three tabs.
        var initialPage = intent.getIntExtra("room_index_key", -1)
        if (initialPage < 0) {
            var queryIndex = -1
            intent.data?.getQueryParameter("index")?.let { s ->
                queryIndex = Integer.parseInt(s)
            }
            initialPage = queryIndex
        }
        if (initialPage in 1 until titles.size) {
            findViewById<ViewPager>(ViewIds.vpContentViewPager)?.currentItem = initialPage
        }
    }

    /**
     * type 1 loads the prediction list for the current match (command 1 with matchId and
     * matchType). Any other type loads the user's prediction log page prophesyPage, 20 per page
     * (command 2). Both paths switch multipleStatusView between the empty, content and error
     * states.
     */
    fun loadProphesy(type: Int) {
        val map = mutableMapOf<String, Any>()
        if (type == 1) {
            map["matchId"] = matchId ?: 0L
            map["matchType"] = gameType
            NetworkApi.getMatchPredict(activityContext, 1, map, object : ResultCallback<BaseResult>(ProphesyListBeanResult::class.java) {
                override fun onSuccess(result: BaseResult) {
                    result as ProphesyListBeanResult
                    val givePointsMsg = result.data.givePointsMsg
                    if (givePointsMsg != null && givePointsMsg.length > 0) {
                        ToastUtils.showMsg(result.data.givePointsMsg)
                    }
                    // The points and rules are kept for onProphesyItemClick, which passes them to
                    // ProphesyDialog. A missing minimum falls back to 10.
                    userPoints = result.data.userPoints ?: 0
                    minPlayPoints = result.data.ruleConf?.minPoints?.let { Integer.parseInt(it) } ?: 10
                    pointsConf = result.data.ruleConf?.pointsConf
                    findViewById<TextView>(ViewIds.tvIntegral).text = result.data.userPoints.toString()
                    // The list is rebuilt in place because prophesyAdapter was given this same
                    // list and click positions index into it; each item's view type is its
                    // optionType, or 0 when null.
                    prophesyItems.clear()
                    result.data.predictLists?.forEach { item ->
                        prophesyItems.add(ProphesyAdapter.ProphesyMultiItem(item.optionType ?: 0, item))
                    }
                    prophesyAdapter?.setList(prophesyItems)

                    // Starts whatever timer countDownTimer holds at this moment; nothing happens
                    // when it is still null.
                    countDownTimer?.start()
                    if (prophesyItems.isEmpty()) {
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                    } else {
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                    }
                }

                override fun showError(errorCode: Int?, errorMsg: String?) {
                    super.showError(errorCode, errorMsg)
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showErrorView()
                }
            })
        } else {
            // Logged-out users are sent with an empty uid.
            map["uid"] = AccountManager.getInstance().getUserInfo()?.uid ?: ""
            map["page"] = prophesyPage
            map["limit"] = 20
            NetworkApi.getMatchPredict(activityContext, 2, map, object : ResultCallback<BaseResult>(ProphesyLogBeanResult::class.java) {
                override fun onSuccess(result: BaseResult) {
                    result as ProphesyLogBeanResult
                    // Page 1 replaces the log and later pages append to it. Loading more stays
                    // enabled only while the response has a next_page_url.
                    if (prophesyPage == 1) {
                        prophesyLogAdapter?.setList(result.data?.data)
                    } else {
                        result.data?.data?.let {
                            prophesyLogAdapter?.addData(it)
                        }
                    }
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy)?.setEnableLoadMore(result.data?.next_page_url != null)
                    if (prophesyLogAdapter?.data.isNullOrEmpty()) {
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
                    } else {
                        findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
                    }
                }

                override fun showError(errorCode: Int?, errorMsg: String?) {
                    super.showError(errorCode, errorMsg)
                    findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showErrorView()
                }

                // Runs after success or error. The refresh spinner is always stopped, and the
                // load-more spinner only for pages after the first, since only those come from a
                // load-more gesture.
                override fun onFinish() {
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy)?.finishRefresh()
                    if (prophesyPage > 1) {
                        findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy)?.finishLoadMore(true)
                    }
                }
            })
        }
    }

    /**
     * Every odds and marquee delay goes through handler?.postDelayed, so this scheduling only
     * happens once handler holds an instance.
     */
    var handler: Handler? = null

    /**
     * Does nothing while isMode is true, and isMode defaults to true when nothing is stored. In
     * landscape no request is made; instead pending callbacks are cleared and the load is tried
     * again 45 s later. In portrait, gameType 1 fetches football odds and any other value fetches
     * basketball odds, and non-blank text is shown in the marquee.
     */
    fun loadOdds(gameType: Int, matchId: Long) {
        if (SettingsCache.isMode == null) {
            SettingsCache.isMode = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("", true)
        }
        if (SettingsCache.isMode!!) {
            return
        }
        var isLandscape = false
        resources?.let {
            it.configuration?.let {
                isLandscape = it.orientation == Configuration.ORIENTATION_LANDSCAPE
            }
        }
        if (isLandscape) {
            handler?.removeCallbacksAndMessages(null)
            handler?.postDelayed({
                loadOdds(gameType, matchId)
            }, 45 * 1000L)
        } else {
            if (gameType == 1) {
                NetworkApi.getGameOdds(this, matchId, gameType, object : ResultCallback<BaseResult>(FbOddsAndDetailResult::class.java) {
                    override fun onSuccess(result: BaseResult) {
                        result as FbOddsAndDetailResult
                        try {
                            // Builder or rendering failures are caught so that a malformed
                            // response only skips this round.
                            val builder = buildFbOdds(result.data)
                            if (builder != null && !TextUtils.isEmpty(builder.trim())) {
                                showHorseRace(builder)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            } else {
                NetworkApi.getGameOdds(this, matchId, gameType, object : ResultCallback<BaseResult>(BkOddsAndDetailResult::class.java) {
                    override fun onSuccess(result: BaseResult) {
                        result as BkOddsAndDetailResult
                        try {
                            val builder = buildBkOdds(result.data)
                            if (builder != null && !TextUtils.isEmpty(builder.trim())) {
                                showHorseRace(builder)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
            }
        }
    }

    /**
     * Acts only while the container is GONE, so a visible marquee is never replaced. After 45 s
     * scheduleHorseRaceHide hides it, and that in turn schedules the next load.
     */
    private fun showHorseRace(builder: SpannableStringBuilder) {
        if (findViewById<ConstraintLayout>(ViewIds.horseRaceContainer).visibility == View.GONE) {
            findViewById<ConstraintLayout>(ViewIds.horseRaceContainer)?.visibility = View.VISIBLE
            findViewById<MarqueeTextView>(ViewIds.mtvHorseRace)?.text = builder
            handler?.removeCallbacksAndMessages(null)
            handler?.postDelayed({
                scheduleHorseRaceHide()
            }, 45 * 1000L)
        }
    }

    /**
     * Returns null for null data. Otherwise the odds section comes first, then a technic section
     * holding only the non-zero football stats. The section title is added only when at least one
     * stat was written.
     */
    private fun buildFbOdds(data: FbOddsAndDetailResult.FbOddsAndDetailBean?): SpannableStringBuilder? {
        var builder: SpannableStringBuilder? = null
        data?.let {
            val odds = data.odds
            val technic = data.technic
            builder = SpannableStringBuilder()
            val handicap = getString(R.string.index_ball_handicap)
            val ballSize = getString(R.string.index_ball_size)
            appendOdds(builder, handicap, ballSize, odds)
            if (technic != null) {
                val technicBuilder = SpannableStringBuilder()
                technic.ball_rate?.let {
                    val controlRate = getString(R.string.index_ball_control_rate)
                    appendFbTechnic(technicBuilder, it, controlRate)
                }
                technic.shoot?.let {
                    val shoot = getString(R.string.player_shots)
                    appendFbTechnic(technicBuilder, it, shoot)
                }
                technic.corner?.let {
                    val corner = getString(R.string.index_ball_corner_ball)
                    appendFbTechnic(technicBuilder, it, corner)
                }
                technic.yellow_card?.let {
                    val yellow = getString(R.string.index_ball_yellow_card)
                    appendFbTechnic(technicBuilder, it, yellow)
                }
                technic.red_card?.let {
                    val red = getString(R.string.index_ball_red_card)
                    appendFbTechnic(technicBuilder, it, red)
                }
                // A section title with nothing under it is avoided by checking the collected stats
                // first.
                if (!TextUtils.isEmpty(technicBuilder.trim())) {
                    val title = getString(R.string.index_ball_immediate_match)
                    builder?.append(title)
                    builder?.append("")
                    builder?.append(technicBuilder)
                }
            }
            builder?.removeSuffix("")
            builder?.removeSuffix("")
        }
        return builder
    }

    /**
     * Basketball counterpart of buildFbOdds: the same layout with give-up and total-score labels
     * and three-pointer, free-throw, turnover and foul stats.
     */
    private fun buildBkOdds(data: BkOddsAndDetailResult.BkOddsAndDetailBean?): SpannableStringBuilder? {
        var builder: SpannableStringBuilder? = null
        data?.let {
            val odds = data.odds
            val technic = data.technic
            builder = SpannableStringBuilder()
            val handicap = getString(R.string.index_ball_give_up)
            val ballSize = getString(R.string.index_ball_total_score)
            appendOdds(builder, handicap, ballSize, odds)
            if (technic != null) {
                val technicBuilder = SpannableStringBuilder()
                technic.threePointShoot?.let {
                    val shoot = getString(R.string.index_ball_three)
                    appendBkTechnic(technicBuilder, it, shoot)
                }
                technic.freeThrowShoot?.let {
                    val shoot = getString(R.string.player_freeThrowHit)
                    appendBkTechnic(technicBuilder, it, shoot)
                }
                technic.turnover?.let {
                    val turnover = getString(R.string.player_turnover)
                    appendBkTechnic(technicBuilder, it, turnover)
                }
                technic.foul?.let {
                    val foul = getString(R.string.index_ball_foul)
                    appendBkTechnic(technicBuilder, it, foul)
                }
                if (!TextUtils.isEmpty(technicBuilder.trim())) {
                    val title = getString(R.string.index_ball_immediate_match)
                    builder?.append(title)
                    builder?.append("")
                    builder?.append(technicBuilder)
                }
            }
            builder?.removeSuffix("")
            builder?.removeSuffix("")
        }
        return builder
    }

    /**
     * Deletes one trailing occurrence of string, and only when the builder ends with it; for
     * example "a/b/" with "/" becomes "a/b".
     */
    fun SpannableStringBuilder.removeSuffix(string: String) {
        if (endsWith(string)) {
            delete(length - string.length, length)
        }
    }

    /**
     * Handles both odds lists the same way and only when a list has exactly nine entries. Entries
     * 6, 7 and 8 that are non-empty are joined with "/": "0.9", "2.5", "0.95" give "0.9/2.5/0.95",
     * while an empty entry 8 leaves "0.9/2.5/". The joined text is coloured gold and labelled. The
     * immediate-odds title is written only when one of the lists produced text.
     */
    fun appendOdds(builder: SpannableStringBuilder?, firstStatus: String, secondStatus: String, odds: SimpleOddsBean?) {
        odds?.let {
            val odds2 = SpannableStringBuilder()
            odds.y?.let {
                if (it.size == 9) {
                    val simpleOdds = SpannableStringBuilder()
                    // The builder is new, so start is always 0 and the span covers the whole
                    // joined text.
                    val simpleStart = simpleOdds.length
                    if (!TextUtils.isEmpty(it[6])) {
                        simpleOdds.append(it[6])
                        simpleOdds.append("/")
                    }
                    if (!TextUtils.isEmpty(it[7])) {
                        simpleOdds.append(it[7])
                        simpleOdds.append("/")
                    }
                    if (!TextUtils.isEmpty(it[8])) {
                        simpleOdds.append(it[8])
                    }
                    val simpleEnd = simpleOdds.length
                    if (simpleStart < simpleEnd) {
                        setColorSpan(simpleOdds, simpleStart, simpleEnd)
                    }
                    if (!TextUtils.isEmpty(simpleOdds.trim())) {
                        odds2.append(firstStatus)
                        odds2.append("  ").append(simpleOdds)
                        odds2.append("")
                    }
                }
            }
            // Same steps as for y, but labelled with secondStatus.
            odds.d?.let {
                if (it.size == 9) {
                    val imOdds = SpannableStringBuilder()
                    val imStart = imOdds.length
                    if (!TextUtils.isEmpty(it[6])) {
                        imOdds.append(it[6])
                        imOdds.append("/")
                    }
                    if (!TextUtils.isEmpty(it[7])) {
                        imOdds.append(it[7])
                        imOdds.append("/")
                    }
                    if (!TextUtils.isEmpty(it[8])) {
                        imOdds.append(it[8])
                    }
                    val imEnd = imOdds.length
                    if (imStart < imEnd) {
                        setColorSpan(imOdds, imStart, imEnd)
                    }
                    if (!TextUtils.isEmpty(imOdds.trim())) {
                        odds2.append(secondStatus)
                        odds2.append("  ").append(imOdds)
                    }
                }
            }
            if (!TextUtils.isEmpty(odds2.trim())) {
                builder?.append(getString(R.string.index_ball_immediate_odds))
                builder?.append("")
                builder?.append(odds2)?.append("")
            }
        }
    }

    /**
     * Skips the stat when both sides are empty or "0". Otherwise it writes "home label away", for
     * example "3 <label> 0". The spans are set after appending and are exclusive at both ends, so
     * text appended later is not coloured.
     */
    fun appendBkTechnic(builder: SpannableStringBuilder, data: BkOddsAndDetailResult.BkOddsAndDetailBean.Technic.Data, string: String) {
        if ((!TextUtils.isEmpty(data.home) && data.home != "0") || (!TextUtils.isEmpty(data.away) && data.away != "0")) {
            val start = builder.length
            builder.append(data.home)
            val homeEnd = builder.length
            builder.append(" ")
            builder.append(string).append(" ")
            val awayStart = builder.length
            builder.append(data.away)
            val end = builder.length
            builder.append("")
            setColorSpan(builder, start, homeEnd)
            setColorSpan(builder, awayStart, end)
        }
    }

    /**
     * Football version of appendBkTechnic, with the same zero check, layout and gold spans.
     */
    fun appendFbTechnic(builder: SpannableStringBuilder, data: FbOddsAndDetailResult.FbOddsAndDetailBean.Technic.Data, string: String) {
        if ((!TextUtils.isEmpty(data.home) && data.home != "0") || (!TextUtils.isEmpty(data.away) && data.away != "0")) {
            val start = builder.length
            builder.append(data.home)
            val homeEnd = builder.length
            builder.append(" ")
            builder.append(string).append(" ")
            val awayStart = builder.length
            builder.append(data.away)
            val end = builder.length
            builder.append("")
            setColorSpan(builder, start, homeEnd)
            setColorSpan(builder, awayStart, end)
        }
    }

    fun setColorSpan(builder: SpannableStringBuilder, start: Int, end: Int) {
        // Colours only the given range, exclusive at both ends, so text added next to it stays
        // uncoloured.
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.golden_horse_race)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Second half of the marquee cycle: load, then show for 45 s, then hide, then wait 300 s (5
     * minutes) and load again. The reload is skipped when there is no matchId, and nothing happens
     * if the container was already hidden.
     */
    fun scheduleHorseRaceHide() {
        if (findViewById<ConstraintLayout>(ViewIds.horseRaceContainer).visibility == View.VISIBLE) {
            findViewById<ConstraintLayout>(ViewIds.horseRaceContainer)?.visibility = View.GONE
            handler?.removeCallbacksAndMessages(null)
            handler?.postDelayed({
                matchId?.let { loadOdds(gameType, it) }
            }, 300 * 1000L)
        }
    }

    /**
     * When logged out, the UI is set to not-followed and no request is made. When logged in, the
     * follow UI is updated first, then the relationship is stored and pushed to the chat and
     * anchor fragments. Failures in those fragments are caught so one missing fragment does not
     * stop the other update.
     */
    fun loadUserRelationship() {
        if (AccountManager.getInstance().isLoggedIn()) {
            NetworkApi.getUserRelationship(this, roomId!!, object : ResultCallback<BaseResult>(UserRelationshipResult::class.java) {
                override fun onSuccess(result: BaseResult) {
                    result as UserRelationshipResult
                    updateFollowState(result.data.followed)
                    userRelationship = result.data
                    try {
                        findChatFragment()?.updateUserRelationship(userRelationship)
                        anchorFragment?.setUserRelationship(userRelationship)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        } else {
            updateFollowState(false)
        }
    }

    /**
     * Copies only the fields the tab fragments need; the nickname comes from the nested anchor and
     * the announcement is trimmed.
     */
    fun toAbundantRoom(bean: RoomDetailBean): AbundantRoomBean {
        val b = AbundantRoomBean()
        b.heat = bean.heat
        b.live_type_id = bean.live_type_id
        b.match_id = bean.match_id
        b.nickname = bean.anchor?.nickname
        b.room_id = bean.room_id
        b.room_img = bean.room_img
        b.screenshot_url = bean.screenshot_url
        b.status = bean.status
        b.system_room = bean.system_room
        b.title = bean.title
        b.tagCategory = bean.tagCategory
        b.uid = bean.uid
        b.announcement = bean.announcement?.trim()
        return b
    }

    /**
     * On success, only the first play source is marked selected. The data button is shown only for
     * rooms with a match when isEx is false; in that case gameType and matchId are taken from the
     * detail and the ball info is loaded. Otherwise the button is disabled and any visible score
     * bar is removed. d is called last, and only when data is non-null.
     */
    fun loadRoomDetail(d: (RoomDetailBean) -> Unit) {
        Log.i(logTag, "requestRoomDetail")
        NetworkApi.getRoomDetail(this, roomId!!, object : ResultCallback<BaseResult>(RoomDetailResult::class.java) {
            override fun onSuccess(result: BaseResult) {
                result as RoomDetailResult
                result.data?.let {
                    val sourceType = it.source_type
                    if (sourceType != null && !sourceType.isEmpty()) {
                        sourceType.forEach { source ->
                            source.isSelected = false
                        }
                        sourceType[0].isSelected = true
                    }
                    var showDataBtn = false
                    if (it.hasMatch()) {
                        if (SettingsCache.isEx == null) {
                            SettingsCache.isEx = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("is_ex_key", false)
                        }
                        showDataBtn = !SettingsCache.isEx!!
                    }
                    if (showDataBtn) {
                        findViewById<RelativeLayout>(ViewIds.rlDataBtn)?.visibility = View.VISIBLE
                        dataBtnEnabled = true
                        try {
                            gameType = it.matchType
                            matchId = it.match_id
                            // A null match_id makes !! throw, which is caught here, so the room
                            // still opens without ball info.
                            loadBallInfo(BallInfoHandler(this@LiveDetailActivity, matchId!!))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        findViewById<RelativeLayout>(ViewIds.rlDataBtn)?.visibility = View.GONE
                        dataBtnEnabled = false
                        // Undoes showBallInfoBar: the top margin of the tabs container is set back
                        // to 0 before the bar is hidden.
                        if (findViewById<PlayProgress>(ViewIds.ppPlayerProgress)?.visibility == View.VISIBLE) {
                            val matchParams = findViewById<LinearLayout>(ViewIds.llLiveTabsContainer)?.layoutParams as? ConstraintLayout.LayoutParams
                            matchParams?.setMargins(0, 0, 0, 0)
                            findViewById<LinearLayout>(ViewIds.llLiveTabsContainer)?.layoutParams = matchParams
                            findViewById<PlayProgress>(ViewIds.ppPlayerProgress)?.visibility = View.GONE
                        }
                    }
                    d(it)
                }
            }
        })
    }

    /**
     * Returns without calling function while matchId is null. gameType 1 uses the football
     * endpoint and anything else the basketball one; both parse as FbInfoBeanResult, and a null
     * data field means function is not called.
     */
    fun loadBallInfo(function: (BallInfoBean) -> Unit) {
        if (matchId == null) {
            return
        }
        if (gameType == 1) {
            NetworkApi.getFootballData(activityContext, mapOf("gameId" to matchId!!), 0, object : ResultCallback<BaseResult>(FbInfoBeanResult::class.java) {
                override fun onSuccess(result: BaseResult) {
                    result as FbInfoBeanResult
                    result.data?.let { function(it) }
                }
            })
        } else {
            NetworkApi.getBasketballData(activityContext, mapOf("gameId" to matchId!!), 0, object : ResultCallback<BaseResult>(FbInfoBeanResult::class.java) {
                override fun onSuccess(result: BaseResult) {
                    result as FbInfoBeanResult
                    result.data?.let { function(it) }
                }
            })
        }
    }

    /**
     * The user's own gifts start at once and interrupt the current animation; gifts from anyone
     * else wait in the FIFO queue.
     */
    private fun playGiftVideo(b: PlayFullScreenGift, videoItem: SVGAVideoEntity) {
        val item = GiftItem(b.gift.uid, videoItem)
        if (b.gift.uid == AccountManager.getInstance().getUserInfo()?.uid) {
            playGift(item)
        } else {
            pendingGifts.add(item)
            playNextGift()
        }
    }

    /**
     * Handles only ScoreDataChangedBean payloads. Each parsed entry must match the game_id of the
     * current ballInfo. A score change merges into current and posts a refresh string and the
     * updated bean on EventBus. A change in game_state or state_str merges and redraws the score
     * bar. Any exception is caught and the message is dropped.
     */
    override fun onGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: String?) {
        try {
            val bean = MessageParser.parseMessage(customData)
            if (bean is ScoreDataChangedBean) {
                val payload = bean.data?.payload
                val ballInfoList = MessageParser.parseScoreData(bean.data?.topic, payload)
                ballInfoList?.forEach { newInfo ->
                    val current = ballInfo
                    // With no ballInfo loaded, or an unknown game id, every push is ignored.
                    if (current == null || current.game_id == null || current.game_id != newInfo.game_id) {
                        return@forEach
                    }
                    if (current.home_score != newInfo.home_score || current.away_score != newInfo.away_score) {
                        BallInfoBean.merge(newInfo, current)
                        EventBus.getDefault().post("COMPETITION_FRAGMENT_REFRESH_DATA")
                        EventBus.getDefault().post(current)
                        Log.e("===--->eventBusLIVE", "-------------\u63a5\u6536\u5230\u6d88\u606f\u5566")
                    }
                    // Equal state and label mean the bar needs no redraw, even if the score
                    // changed above.
                    if (current.game_state == newInfo.game_state && current.state_str == newInfo.state_str) {
                        return@forEach
                    }
                    BallInfoBean.merge(newInfo, current)
                    showBallInfoBar(gameType, current)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // The room's chat, member entries and private messages are shown by LiveChatFragment; the
    // activity itself only follows the score pushes above.
    override fun onGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, message: String?) {
    }

    override fun onMemberEnter(groupID: String?, memberList: List<V2TIMGroupMemberInfo?>?) {
    }

    override fun onJoinSuccess() {
    }

    override fun onC2CMessage(msgID: String?, sender: V2TIMUserInfo?, customData: String?) {
    }

    /**
     * Jzvd.releaseAllVideos is skipped when skipReleaseAllVideos is set; the player's own release
     * always runs.
     */
    fun releasePlayer() {
        if (!skipReleaseAllVideos) {
            Jzvd.releaseAllVideos()
        }
        findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.release()
    }

    /**
     * Sets the flag before finish so that onDestroy's releasePlayer leaves the shared players
     * running.
     */
    fun finishWithoutRelease() {
        skipReleaseAllVideos = true
        finish()
    }

    /**
     * Showing also requires dataBtnEnabled, which loadRoomDetail sets only for rooms with a match,
     * so closing a panel does not reveal the button in other rooms. Hiding is unconditional.
     */
    private fun updateDataBtn(visible: Boolean) {
        if (visible) {
            if (dataBtnEnabled) {
                findViewById<RelativeLayout>(ViewIds.rlDataBtn)?.visibility = View.VISIBLE
            }
        } else {
            findViewById<RelativeLayout>(ViewIds.rlDataBtn)?.visibility = View.GONE
        }
    }

    /**
     * Without an argument, the stored relationship decides the state; when both are null, nothing
     * changes. The three follow views get the same selected state and texts, and the private-chat
     * icon is visible only when the user follows and isMode is false.
     */
    fun updateFollowState(followState: Boolean? = null) {
        var isFollowed = followState
        if (isFollowed == null) {
            isFollowed = userRelationship?.followed
        }
        isFollowed?.let {
            findViewById<TextView>(ViewIds.tvFollowStatus)?.isSelected = it
            findViewById<TextView>(ViewIds.tvFollowAnchor)?.isSelected = it
            findViewById<TextView>(ViewIds.tvTopFollowAnchor)?.isSelected = it
            findViewById<ImageView>(ViewIds.ivPlayerPrivateChat)?.visibility = if (it) {
                if (SettingsCache.isMode == null) {
                    SettingsCache.isMode = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("", true)
                }
                if (!SettingsCache.isMode!!) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
            if (it) {
                val followed = getString(R.string.live_detail_followed)
                findViewById<TextView>(ViewIds.tvFollowStatus)?.text = followed
                findViewById<TextView>(ViewIds.tvFollowAnchor)?.text = followed
                findViewById<TextView>(ViewIds.tvTopFollowAnchor)?.text = followed
            } else {
                findViewById<TextView>(ViewIds.tvFollowStatus)?.text =
                    getString(R.string.live_detail_follow)
                findViewById<TextView>(ViewIds.tvFollowAnchor)?.text =
                    getString(R.string.live_detail_follow_anchor)
                findViewById<TextView>(ViewIds.tvTopFollowAnchor)?.text =
                    getString(R.string.live_detail_top_follow)
            }
        }
    }

    private fun exitFullScreen() {
        findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.gotoNormalScreen()
    }

    /**
     * Relies on page 0 of the content pager being the chat fragment. Before setupTabs has set the
     * adapter, the !! throws, the stack trace is printed and null is returned.
     */
    fun findChatFragment(): LiveChatFragment? {
        return try {
            val pagerAdapter = findViewById<ViewPager>(ViewIds.vpContentViewPager)?.adapter as? MatchPagerAdapter
            pagerAdapter?.fragments!![0] as LiveChatFragment
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Logged-out users are sent to one-pass login. With no anchorUid it returns, and the user's
     * own uid, compared as strings, is rejected with a toast. Unfollowing needs confirmation
     * through UnfollowConfirmListener. Following updates the UI before putAttention returns, and
     * FollowCallback handles the result.
     */
    fun toggleFollow() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            onePassManager.startOnePass(this, true)
            return
        }
        if (findViewById<TextView>(ViewIds.tvFollowStatus) != null) {
            val uid = anchorUid ?: return
            if (uid.toString() == AccountManager.getInstance().getUserInfo()?.uid) {
                ToastUtils.showToastRes(R.string.live_detail_cannot_follow_yourself)
                return
            }
            val isFollowed = findViewById<TextView>(ViewIds.tvFollowStatus).isSelected
            if (isFollowed) {
                val dialog = ConfirmDialog(this)
                dialog.setContent(getString(R.string.live_detail_confirm_cancel_follow))
                dialog.setCancelText(getString(R.string.live_detail_follow_think))
                dialog.setListener(UnfollowConfirmListener(this))
                dialog.show()
            } else {
                updateFollowState(true)
                NetworkApi.putAttention(this, anchorUid!!, FollowCallback(this, BaseResult::class.java))
            }
            StatService.onEvent(this, "follow", "")
        }
    }

    /**
     * Created each time the prediction panel opens; started by loadProphesy(1) and onRestart, and
     * cancelled in onStop, onDestroy and hideProphesyPanel.
     */
    var countDownTimer: CountDownTimer? = null
    var userPoints = 0
    /**
     * Minimum points for a prediction; loadProphesy replaces it from the rules and falls back to
     * 10.
     */
    var minPlayPoints = 10
    var pointsConf: List<String>? = null

    /**
     * The prediction list is not paged, so refresh and load-more are turned off while it is shown.
     */
    private fun showProphesyLeftTab() {
        findViewById<RecyclerView>(ViewIds.rvProphesy).adapter = prophesyAdapter
        findViewById<TextView>(ViewIds.tvLeft).isSelected = true
        findViewById<TextView>(ViewIds.tvRight).isSelected = false
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setEnableRefresh(false)
        if (prophesyAdapter?.data.isNullOrEmpty()) {
            findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
        } else {
            findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
        }
    }

    /**
     * 1-based page of the prediction log: reset by pull-to-refresh, increased by load-more, and
     * read by loadProphesy(2).
     */
    var prophesyPage = 1
    /**
     * Switches to the paged log and turns both gestures on. The log is fetched only when its
     * adapter exists and holds nothing, so switching back and forth does not refetch.
     */
    private fun showProphesyRightTab() {
        findViewById<RecyclerView>(ViewIds.rvProphesy).adapter = prophesyLogAdapter
        findViewById<TextView>(ViewIds.tvLeft).isSelected = false
        findViewById<TextView>(ViewIds.tvRight).isSelected = true
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setEnableLoadMore(true)
        findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setEnableRefresh(true)
        if (prophesyLogAdapter?.data.isNullOrEmpty()) {
            findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.showEmptyView()
        } else {
            findViewById<MultipleStatusView>(ViewIds.multipleStatusView)?.initContentView()
        }
        if (prophesyLogAdapter?.data?.isEmpty() == true) {
            loadProphesy(2)
        }
    }

    /**
     * Stores WatchMatchBean(matchId, false) in the current user's MMKV store unless an entry for
     * the same match is already there, so an existing entry for this match keeps its flag. Rooms
     * without a match record nothing.
     */
    private fun markLongTimeWatch() {
        matchId?.let {
            val watchMatchBean = MmkvStore.getCurrentUserStore().decodeParcelable("watch_long_time_match", WatchMatchBean::class.java)
            if (watchMatchBean == null || watchMatchBean.matchId != it) {
                MmkvStore.getCurrentUserStore().encode("watch_long_time_match", WatchMatchBean(it, false))
            }
        }
    }

    private fun onProphesyReload(it: RefreshLayout) {
        prophesyPage = 1
        loadProphesy(2)
    }

    /**
     * Load-more handler: requests the next page, which loadProphesy appends.
     */
    private fun onProphesyRefresh(it: RefreshLayout) {
        prophesyPage++
        loadProphesy(2)
    }

    var prophesyAdapter: ProphesyAdapter? = null
    var prophesyLogAdapter: ProphesyLogAdapter? = null
    /**
     * Backs prophesyAdapter; click positions index straight into it, so it must stay the list
     * given to setList.
     */
    val prophesyItems: MutableList<ProphesyAdapter.ProphesyMultiItem> = ArrayList()

    /**
     * Opens the dialog only when neither yesNum nor optionNum is set and the server-adjusted time,
     * (now ms + timeOffset) / 1000 seconds, is before offTime; a null offTime counts as 0, which
     * closes the item. The tapped view sets the option position: llCenter 1, llLeft1 2, llRight 2
     * with three options and 1 otherwise, llRight1 3, anything else 0.
     */
    private fun onProphesyItemClick(
        adapter: BaseQuickAdapter<*, *>,
        v: View,
        position: Int
    ) {
        val predictListsItem = prophesyItems[position].data
        val timeStamp = (System.currentTimeMillis() + NetworkApi.timeOffset) / 1_000
        if (!(predictListsItem.yesNum == 0 && predictListsItem.optionNum == 0) || timeStamp >= (predictListsItem.offTime ?: 0L)) {
            return
        }
        val playPosition = when (v.id) {
            R.id.llCenter -> 1
            R.id.llLeft1 -> 2
            R.id.llRight -> if (predictListsItem.optionData?.size == 3) 2 else 1
            R.id.llRight1 -> 3
            else -> 0
        }
        ProphesyDialog().apply {
            val args = Bundle()
            args.putInt("PROPHESY_INTEGRAL", userPoints)
            args.putInt("PROPHESY_PLAY_MIN_INTEGRAL", minPlayPoints)
            args.putInt("PROPHESY_PLAY_POSITION", playPosition)
            args.putLong("ANCHOR_ROOM_ID", roomId ?: 0L)
            args.putParcelable("PROPHESY_PLAY_ITEM_BEAN", predictListsItem)
            args.putStringArrayList("PROPHESY_PLAY_CONFIG", pointsConf as ArrayList<String>?)
            arguments = args
            // After a prediction the shown and stored points are updated, and optionNum takes
            // status, which closes the item to further clicks.
            listener = object : ProphesyDialog.OnPointsUpdateListener {
                override fun onPointsUpdated(status: Int, points: String) {
                    findViewById<TextView>(ViewIds.tvIntegral).text = points
                    userPoints = Integer.parseInt(points)
                    predictListsItem.optionNum = status
                    prophesyAdapter?.notifyDataSetChanged()
                }
            }
        }.show(supportFragmentManager, "LiveDetailActivityProphesy")
    }

    /**
     * With a RoomBean extra, its room_id is used. Otherwise the deep-link room_id query is tried,
     * and a failed parse gives null, then the room_id_key extra, defaulting to 0. A missing or
     * non-positive id finishes the activity: ?room_id=abc with no extra ends at 0.
     */
    override fun loadData() {
        val roomBean = intent.getSerializableExtra("room_bean_key") as? RoomBean
        var id: Long?
        if (roomBean == null) {
            id = try {
                intent.data?.getQueryParameter("room_id")?.let { java.lang.Long.parseLong(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (id == null) {
                id = intent.getLongExtra("room_id_key", 0L)
            }
        } else {
            id = null
        }
        if (id == null) {
            id = roomBean?.room_id
        }
        roomId = id
        if (id != null && id > 0L) {
            findViewById<RelativeLayout>(ViewIds.rlFollow)?.setOnClickListener(this)
            findViewById<LinearLayout>(ViewIds.llLiveTabsContainer)?.setOnClickListener {
                hideKeyboardAndCloseChat(it)
            }
            findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.permissionHelper = permissionHelper
            findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.roomId = roomId

            // Status 1 is the only one treated as live here. The tabs are built on a posted
            // main-thread message, and anchorUid is set before that post, so the badge request in
            // getTitleView can use it.
            loadRoomDetail { newBean ->
                findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.roomDetailBean = newBean
                val predictStatus = newBean.matchPredictStatus
                if (newBean.status != 1) {
                    findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.showNotLive()
                } else {
                    findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.hideNotLive()
                    startPlay(newBean)
                }
                val abundantRoomBean: AbundantRoomBean = toAbundantRoom(newBean)
                anchorUid = newBean.anchor?.uid
                Handler(Looper.getMainLooper()).post { setupTabs(abundantRoomBean, newBean.anchor!!, newBean.matchPredictStatus) }
            }
            loadUserRelationship()
            // The device id is looked up in memory, then in MMKV; only when both are empty is a
            // random UUID generated and persisted, so later launches reuse it.
            if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
                DeviceIdHolder.deviceId = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeString("device_id_key")
                if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
                    DeviceIdHolder.deviceId = UUID.randomUUID().toString()
                    MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").encode("device_id_key", DeviceIdHolder.deviceId)
                }
            }
            val deviceId = DeviceIdHolder.deviceId!!
            // Reports entry into the room; the response is ignored.
            NetworkApi.getRequest(this, "live-api" + "/v1.5.9/room/enterRoomCallback", mutableMapOf<String, Any>("clientType" to 1, "deviceId" to deviceId, "roomId" to roomId!!), EmptyCallback(BaseResult::class.java))
            // Logged-out users get the one-pass login prefetched before a follow or login event
            // asks for it.
            if (!AccountManager.getInstance().isLoggedIn()) {
                onePassManager.prefetch(this)
            }
        } else {
            finish()
        }
    }

    /**
     * A play URL that UrlProcessor cannot resolve only logs an error; the not-live cover is left
     * as it is.
     */
    fun startPlay(newBean: RoomDetailBean) {
        Log.i(logTag, "startPlay")
        val dataSourceResult = UrlProcessor.resolveUrl(newBean.suitablePlayUrl())?.let { url ->
            JZDataSource(url).apply {
                title = newBean.title
            }
        }

        if (dataSourceResult != null) {
            findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.setUp(dataSourceResult, !newBean.isPlayUrl())
            findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.startVideo()
        } else {
            Log.e("LiveDetail", "playUrl is null")
        }
    }

    /**
     * Pushes the tabs container down by dp_4 to make room for the bar; loadRoomDetail resets this
     * margin when the room has no match.
     */
    fun showBallInfoBar(gameType: Int, bean: BallInfoBean) {
        val lineParams = findViewById<LinearLayout>(ViewIds.llLiveTabsContainer)?.layoutParams as? ConstraintLayout.LayoutParams
        val margin = resources.getDimension(R.dimen.dp_4).toInt()
        lineParams?.setMargins(0, margin, 0, 0)
        findViewById<LinearLayout>(ViewIds.llLiveTabsContainer)?.layoutParams = lineParams
        findViewById<PlayProgress>(ViewIds.ppPlayerProgress)?.visibility = View.VISIBLE
        findViewById<PlayProgress>(ViewIds.ppPlayerProgress)?.bindState(gameType, bean)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LiveDetailRequestLoginEvent?) {
        // isPrefetch only warms up one-pass login; otherwise login starts, shown as a dialog when
        // isDialog is set.
        event?.let {
            if (it.isPrefetch) {
                onePassManager.prefetch(this, false, it.isDialog)
            } else {
                onePassManager.startOnePass(this, it.isDialog)
            }
        }
    }

    /**
     * 1 means football; any other value is handled as basketball in loadOdds, loadBallInfo and
     * showDataPanel.
     */
    var gameType: Int = 0
    var matchId: Long? = null
    /**
     * Current match state that score pushes are merged into; while null, every push is ignored.
     */
    var ballInfo: BallInfoBean? = null

    /**
     * Builds the data panel pager, with tabs in the order match, lineup, [analysis],
     * [information], [index]. topicKey 1 picks the football fragments and anything else the
     * basketball ones, and a null game_state gives status -1. Analysis needs isMode false, and
     * index needs isEx and isMode both false. Everything is inside try, so a bad game_state leaves
     * the panel without a pager.
     */
    fun showTabs(topicKey: Int, matchId: Long, ballInfoData: BallInfoBean, informationBean: InformationBean? = null) {
        try {
            val status = ballInfoData.game_state?.let { Integer.parseInt(it) } ?: -1
            val fragments = if (topicKey == 1) {
                mutableListOf<BaseFragment>(
                    MatchFootBallFragment.newInstance(topicKey, matchId, status, true, ballInfoData.flashUrl),
                    FootballLineupFragment.newInstance(matchId, ballInfoData)
                )
            } else {
                mutableListOf<BaseFragment>(
                    BasketballMatchFragment.newInstance(matchId, ballInfoData, true),
                    BasketballLineupFragment.newInstance(matchId, ballInfoData)
                )
            }
            val titles = mutableListOf(
                getString(R.string.competition_detail_tab_match),
                getString(R.string.competition_detail_tab_lineup)
            )
            if (SettingsCache.isMode == null) {
                SettingsCache.isMode = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("", true)
            }
            if (!SettingsCache.isMode!!) {
                titles.add(resources.getString(R.string.competition_detail_tab_analysis))
                if (topicKey == 1) {
                    fragments.add(AnalysisFragment.newInstance(topicKey, matchId, ballInfoData))
                } else {
                    fragments.add(KbAnalysisFragment.newInstance(matchId, ballInfoData))
                }
            }
            // 过滤掉没有数据时不显示攻略
            if (informationBean?.qingbao != null || informationBean?.recommend != null) {
                val str = resources.getString(R.string.competition_detail_tab_information)
                titles.add(str)
                // Team names come from the first element of each name list.
                fragments.add(MatchInformationFragment.newInstance(1, matchId, ballInfoData.game_state, ballInfoData.home_team_name?.get(0), ballInfoData.away_team_name?.get(0), informationBean))
            }
            if (SettingsCache.isEx == null) {
                SettingsCache.isEx = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("is_ex_key", false)
            }
            if (!SettingsCache.isEx!!) {
                if (SettingsCache.isMode == null) {
                    SettingsCache.isMode = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("", true)
                }
                if (!SettingsCache.isMode!!) {
                    val indexString = getString(R.string.competition_detail_tab_index)
                    titles.add(indexString)
                    fragments.add(FootballIndexFragment.newInstance(topicKey, matchId, status))
                }
            }
            val fragmentStatePagerAdapter = MatchPagerAdapter(fragments, supportFragmentManager)
            findViewById<ViewPager>(ViewIds.vpDataContentViewPager)?.adapter = fragmentStatePagerAdapter
            val commonNavigator = CommonNavigator(this)
            commonNavigator.scrollPivotX = 0.65f
            commonNavigator.isAdjustMode = true
            commonNavigator.adapter = TabNavigatorAdapter(titles, findViewById<ViewPager>(ViewIds.vpDataContentViewPager), true)
            val magicIndicator = findViewById<MagicIndicator>(ViewIds.miDataTabs)
            magicIndicator?.navigator = commonNavigator
            ViewPagerHelper.bind(findViewById<MagicIndicator>(ViewIds.miDataTabs), findViewById<ViewPager>(ViewIds.vpDataContentViewPager))
            // A game_state of 0 selects page 2, which is whichever optional tab came first;
            // ViewPager clamps the index when there are only two tabs.
            if (ballInfoData.game_state != null) {
                if (Integer.parseInt(ballInfoData.game_state!!) == 0) {
                    findViewById<ViewPager>(ViewIds.vpDataContentViewPager).currentItem = 2
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Dispatches on msg.key; keys not listed are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: EventMsg) {
        when (msg.key) {
            "LIVE_DETAIL_FOLLOW_ANCHOR" -> {
                // obj must be a Boolean for this key.
                updateFollowState(msg.obj as Boolean)
            }
            "LIVE_DETAIL_SHOW_EXPOSURE_LIST" -> {
                // The stub inflates only once, but each event creates a new adapter, requests the
                // list again (command 5) and sets the listeners again. Confirming an item posts
                // its choseSideStr and sends command 6 with roomId and recommendId; a missing id
                // is sent as "0".
                findViewById<ViewStub>(R.id.vsList)?.inflate()
                findViewById<ConstraintLayout>(ViewIds.clMain)?.visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.ivHideList).setOnClickListener {
                    hideExposureList()
                }
                findViewById<RecyclerView>(ViewIds.rvExposureList).layoutManager = LinearLayoutManager(activityContext)
                val liveDataAdapter = LiveDataAdapter(false)
                findViewById<RecyclerView>(ViewIds.rvExposureList).adapter = liveDataAdapter
                NetworkApi.requestUserFact(activityContext, 5, LinkedHashMap<String, Any>(), ExposureListCallback(liveDataAdapter, this, ExposureListBeanResult::class.java))
                liveDataAdapter.setOnItemClickListener { _, _, position ->
                    liveDataAdapter.selectedPosition = position
                    liveDataAdapter.notifyDataSetChanged()
                    val id = liveDataAdapter.data[position]._id
                    val dialog = ConfirmDialog(activityContext)
                    dialog.setContent(getString(R.string.live_detail_post_the_order))
                    dialog.contentTextSize = 14.0f
                    dialog.setCancelText("")
                    dialog.setOkText("")
                    dialog.setListener(object : ConfirmDialog.ConfirmListener {
                        override fun onConfirm() {
                            val map = LinkedHashMap<String, Any>()
                            map["roomId"] = roomId ?: 0L
                            map["recommendId"] = id ?: "0"
                            val choseSideStr = (liveDataAdapter.getItem(position) as AnchorHitRateListBeanItem).choseSideStr
                            EventBus.getDefault().post(EventMsg("LIVE_DETAIL_SHOW_EXPOSURE_LIST_ITEM_RESULT", choseSideStr))
                            NetworkApi.requestUserFact(activityContext, 6, map, NoOpCallback(BaseResult::class.java))
                        }
                    })
                    dialog.show()
                }
            }
            "LIVE_DETAIL_SHOW_PROPHESY" -> {
                // Logged-out users are sent to login instead. Each opening makes new adapters and
                // listeners and reloads the prediction list; the data button stays hidden until
                // hideProphesyPanel.
                if (AccountManager.getInstance().isLoggedIn()) {
                    updateDataBtn(false)
                    findViewById<ViewStub>(ViewIds.vsProphesy)?.inflate()
                    findViewById<RelativeLayout>(ViewIds.rl_prophesy_main).visibility = View.VISIBLE
                    findViewById<RelativeLayout>(ViewIds.rl_prophesy_main).setAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.anim_fade_up))

                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy)?.setEnableLoadMore(false)
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy)?.setEnableRefresh(false)
                    findViewById<TextView>(ViewIds.tvLeft).isSelected = true
                    findViewById<TextView>(ViewIds.tvRight).isSelected = false

                    prophesyAdapter = ProphesyAdapter()
                    prophesyLogAdapter = ProphesyLogAdapter()
                    findViewById<RecyclerView>(ViewIds.rvProphesy).layoutManager = LinearLayoutManager(activityContext)
                    findViewById<RecyclerView>(ViewIds.rvProphesy).adapter = prophesyAdapter

                    loadProphesy(1)

                    // loadProphesy's onSuccess starts whatever timer is held here when the
                    // response arrives.
                    countDownTimer = LiveDetailCountdown(this)
                    findViewById<ImageView>(ViewIds.ivCloseView).setOnClickListener {
                        hideProphesyPanel()
                    }
                    findViewById<TextView>(ViewIds.tvRank).setOnClickListener {
                        activityContext.startActivity<ProphesyRankActivity>()
                    }
                    findViewById<TextView>(ViewIds.tvHelp).setOnClickListener {
                        // Fetches the rules (command 5) each time help is tapped and opens them in
                        // HtmlActivity.
                        NetworkApi.getMatchPredict(activityContext, 5, LinkedHashMap<String, Any>(), object : ResultCallback<BaseResult>(ProphesyRuleResult::class.java) {
                            override fun onSuccess(result: BaseResult) {
                                result as ProphesyRuleResult
                                val rule = result.data?.rule
                                activityContext.startActivity<HtmlActivity>("H5_CONTENT_TEXT" to rule)
                            }
                        })
                    }
                    findViewById<TextView>(ViewIds.tvLeft).setOnClickListener {
                        showProphesyLeftTab()
                    }
                    findViewById<TextView>(ViewIds.tvRight).setOnClickListener {
                        showProphesyRightTab()
                    }
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setOnLoadMoreListener {
                        onProphesyRefresh(it)
                    }
                    findViewById<SmartRefreshLayout>(ViewIds.refreshLayoutProphesy).setOnRefreshListener(OnRefreshListener {
                        onProphesyReload(it)
                    })
                    prophesyAdapter?.setOnItemChildClickListener { adapter, v, position ->
                        onProphesyItemClick(adapter, v, position)
                    }
                } else {
                    onePassManager.startOnePass(this, true)
                }
            }
            "LIVE_DETAIL_SHOW_TOPIC" -> {
                // Ignored unless obj is a Long. The reply hint shows an icon drawn over the
                // six-character "[icon]" placeholder, the send action posts a reply, and the topic
                // detail is requested.
                val topicId = msg.obj as? Long
                topicId?.let {
                    updateDataBtn(false)
                    findViewById<ViewStub>(R.id.vsTopic)?.inflate()
                    val animation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_up)
                    findViewById<ConstraintLayout>(ViewIds.clTopicContainer)?.visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.clTopicContainer)?.startAnimation(animation)
                    findViewById<ImageView>(ViewIds.ivCloseTopic).setOnClickListener {
                        hideTopicPanel()
                    }
                    val spannableString = SpannableStringBuilder()
                    spannableString.append("[icon]").append(" ").append(getString(R.string.topic_come_and_replay))
                    val imageSpan = ImageSpan(this, R.mipmap.ic_input_topic)
                    imageSpan.drawable.setBounds(0, 0, resources.getDimension(R.dimen.dp_16).toInt(), resources.getDimension(R.dimen.dp_14).toInt())
                    // The span covers indices 0 to 6, exactly the six characters of "[icon]", so
                    // the placeholder text is replaced by the drawable.
                    spannableString.setSpan(imageSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    findViewById<EditText>(ViewIds.etEditTopicReply)?.hint = spannableString
                    findViewById<EditText>(ViewIds.etEditTopicReply)?.setOnEditorActionListener { v, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_SEND) {
                            val content = (v?.text).toString()
                            if (!TextUtils.isEmpty(content)) {
                                v?.text = ""
                                hideKeyboard(v)
                                try {
                                    val userInfoBean = AccountManager.getInstance().getUserInfo()
                                    if (userInfoBean != null) {
                                        NetworkApi.postBody(this, "live-api" + "/v2.0.0/roomtopic/reply", mutableMapOf<String, Any>("" to topicId, "content" to content), null, object : ResultCallback<BaseResult>(StringDataResult::class.java) {
                                            override fun onSuccess(result: BaseResult) {
                                                result as StringDataResult
                                                val roomTopicReplyBean = RoomTopicReplyBean(
                                                    0, content, 0, userInfoBean.nickname, System.currentTimeMillis(), result.data?.let { java.lang.Long.parseLong(it) }, userInfoBean.uid, userInfoBean.user_img
                                                )
                                                topicReplyAdapter?.addData(0, roomTopicReplyBean)
                                            }
                                        })
                                    } else {
                                        EventBus.getDefault().post(LiveDetailRequestLoginEvent(false, false))
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                        return@setOnEditorActionListener true
                    }
                    // Action 0 is ACTION_DOWN; returning false lets the content still scroll.
                    findViewById<LinearLayout>(ViewIds.llTopicScrollContent)?.setOnTouchListener { v, event ->
                        if (event.action == 0) {
                            hideKeyboard(v)
                        }
                        return@setOnTouchListener false
                    }
                    // A like is sent only while the button is unselected. On success the shown
                    // count is increased by one from the current text (empty counts as 0) and both
                    // views are selected, which stops further likes.
                    val likeClickListener = View.OnClickListener {
                        val likeButton = findViewById<ImageView>(ViewIds.ivLikeTopicBtn)
                        if (likeButton != null && !likeButton.isSelected) {
                            NetworkApi.postBody(this, "live-api" + "/v2.0.0/roomtopic/topicAgree", mutableMapOf<String, Any>("" to topicId), null, object : ResultCallback<BaseResult>(BaseResult::class.java) {
                                override fun onSuccess(result: BaseResult) {
                                    val textView = findViewById<TextView>(ViewIds.tvLikeTopicNum)
                                    if (textView != null) {
                                        val num = findViewById<TextView>(ViewIds.tvLikeTopicNum)?.text?.toString()?.let { Integer.parseInt(it) } ?: 0
                                        textView.text = (num + 1).toString()
                                    }
                                    findViewById<TextView>(ViewIds.tvLikeTopicNum)?.isSelected = true
                                    findViewById<ImageView>(ViewIds.ivLikeTopicBtn)?.isSelected = true
                                }
                            })
                        }
                    }
                    findViewById<TextView>(ViewIds.tvLikeTopicNum).setOnClickListener(likeClickListener)
                    findViewById<ImageView>(ViewIds.ivLikeTopicBtn).setOnClickListener(likeClickListener)
                    // Logged-in users get the ForMe variant by POST; everyone else gets a cached
                    // GET.
                    val detailCallback = RoomTopicDetailCallback(this, topicId, RoomTopicDetailResult::class.java)
                    val map = mutableMapOf<String, Any>("" to topicId)
                    if (AccountManager.getInstance().isLoggedIn()) {
                        NetworkApi.postBody(this, "live-api" + "/v2.0.0/roomtopic/getRoomTopicDetailForMe", map, null, detailCallback)
                    } else {
                        NetworkApi.getWithCache(this, "live-api" + "/v2.0.0//roomtopic/getRoomTopicDetail", map, null, detailCallback)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: LiveDetailCallFollow) {
        // Only a request for this room's anchor toggles the follow.
        if (msg.anchorUid == anchorUid) {
            toggleFollow()
        }
    }

    private fun hideKeyboardAndCloseChat(v: View?) {
        hideKeyboard(v)
        EventBus.getDefault().post(CloseChatPanel())
    }

    var pendingTab: Int = 0

    /**
     * Always hides the keyboard and closes the chat panel; type 0 stops there. The first call
     * inflates the panel stub and requests the match information (command 5 for football, 6
     * otherwise) through InformationCallback. After that, each call toggles the panel and hides
     * the data button while it is open.
     */
    fun showDataPanel(type: Int, id: Long, info: BallInfoBean, view: View?) {
        StatService.onEvent(activityContext, "Data", "")
        hideKeyboard(view)
        EventBus.getDefault().post(CloseChatPanel())
        if (type != 0) {
            try {
                val dataStub = findViewById<ViewStub>(R.id.vsData)
                if (dataStub != null) {
                    dataStub.inflate()
                    val cmd = if (gameType == 1) 5 else 6
                    NetworkApi.getFootballData(activityContext, mapOf("matchId" to (matchId ?: 0L)), cmd, InformationCallback(this, type, id, info, InformationBeanResult::class.java))
                }
                if (findViewById<ConstraintLayout>(ViewIds.clDataContainer)?.visibility == View.VISIBLE) {
                    hideDataPanel()
                } else {
                    val animation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_right)
                    findViewById<ConstraintLayout>(ViewIds.clDataContainer)?.visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(ViewIds.clDataContainer)?.startAnimation(animation)
                    updateDataBtn(false)
                }
                findViewById<ImageView>(ViewIds.ivPullDataDown)?.setOnClickListener {
                    hideDataPanel()
                }
                findViewById<ImageView>(ViewIds.ivDataContainerBack)?.setOnClickListener {
                    hideDataPanel()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The panel is set GONE and the data button restored only when the slide-out animation ends.
     */
    fun hideDataPanel() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_left)
        findViewById<ConstraintLayout>(ViewIds.clDataContainer)?.startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                findViewById<ConstraintLayout>(ViewIds.clDataContainer)?.visibility = View.GONE
                updateDataBtn(true)
            }
        })
    }

    private fun hideExposureList() {
        findViewById<ConstraintLayout>(ViewIds.clMain)?.visibility = View.GONE
    }

    private fun hideTopicPanel() {
        updateDataBtn(true)
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_fade_down)
        findViewById<ConstraintLayout>(ViewIds.clTopicContainer)?.startAnimation(animation)
        animation.setAnimationListener(AnimationEndListener(this))
    }

    /**
     * The panel is hidden at once and the countdown stopped, so no timer runs while the panel is
     * closed.
     */
    private fun hideProphesyPanel() {
        findViewById<RelativeLayout>(ViewIds.rl_prophesy_main).setAnimation(AnimationUtils.loadAnimation(activityContext, R.anim.anim_fade_down))
        findViewById<RelativeLayout>(ViewIds.rl_prophesy_main).visibility = View.GONE
        countDownTimer?.cancel()
        updateDataBtn(true)
    }

    /**
     * Set by loadRoomDetail; gates every later attempt to show the data button.
     */
    var dataBtnEnabled = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMsg(msg: DataBtnVisibleChanged) {
        // Other components show or hide the data button through updateDataBtn, so dataBtnEnabled
        // still applies.
        updateDataBtn(msg.visible)
    }

    /**
     * Receives new replies at position 0; while it is null, a posted reply is not shown locally.
     */
    var topicReplyAdapter: TopicReplyAdapter? = null

    /**
     * Page size sent with every reply request; the first page is 1.
     */
    val topicPageSize = 30
    val topicFirstPage = 1
    var topicReplyPage = 1

    /**
     * Logged-in users POST and others use a cached GET on the same path; TopicReplyCallback gets
     * the page number to handle the result.
     */
    fun loadTopicReplies(topicId: Long, page: Int) {
        val size = topicPageSize
        val callback = TopicReplyCallback(this, page, RoomTopicReplyResult::class.java)
        val map = mutableMapOf<String, Any>("" to topicId, "page" to page, "size" to size)
        if (AccountManager.getInstance().isLoggedIn()) {
            NetworkApi.postBody(this, "live-api" + "/v2.0.0/roomtopic/getRoomTopicReply", map, null, callback)
        } else {
            NetworkApi.getWithCache(this, "live-api" + "/v2.0.0/roomtopic/getRoomTopicReply", map, null, callback)
        }
    }

    var topicStartIndex = 1

    /**
     * Does nothing for a null view; failures from the input manager are caught.
     */
    private fun hideKeyboard(v: View?) {
        if (v != null) {
            try {
                (v.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(v.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Serves the main pager and the data pager. Construction adds page listeners to the pager, so
     * every page change hides the keyboard and closes the chat. The tab at initialIndex may show a
     * badge with today's recommend count.
     */
    inner class TabNavigatorAdapter(val titles: List<String>, val pager: ViewPager?, val adjust: Boolean, val initialIndex: Int? = null) :
        CommonNavigatorAdapter() {

        init {
            pager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    hideKeyboardAndCloseChat(pager)
                }
            })
            pager?.addOnPageChangeListener(PageChangeListener(this@LiveDetailActivity, this))
        }

        override fun getCount(): Int {
            return titles.size
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            with(indicator) {
                setMode(2)
                setLineHeight(UIUtil.dip2px(context, 4.0).toFloat())
                setLineWidth(UIUtil.dip2px(context, 12.0).toFloat())
                setRoundRadius(UIUtil.dip2px(context, 3.0).toFloat())
                setStartInterpolator(DecelerateInterpolator())
                setEndInterpolator(DecelerateInterpolator(3.0f))
                val startColor = this@LiveDetailActivity.resources.getColor(R.color.blue_indicator_start)
                val endColor = this@LiveDetailActivity.resources.getColor(R.color.blue_indicator_end)
                this.startColor = startColor
                this.endColor = endColor
                setYOffset(UIUtil.dip2px(context, 0.5).toFloat())
            }
            return indicator
        }

        /**
         * Normal and selected colours are the same grey. A tap scrolls the pager smoothly to the
         * tab. The title is wrapped in a badge view so a count can be attached later.
         */
        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val boldBadgePagerTitleView = BoldBadgePagerTitleView(context)
            val boldSimplePagerTitleView = BoldSimplePagerTitleView(context)
            boldSimplePagerTitleView.setNormalColor(resources.getColor(R.color.grey_3))
            boldSimplePagerTitleView.setSelectedColor(resources.getColor(R.color.grey_3))
            boldSimplePagerTitleView.text = titles[index]
            boldSimplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
            boldSimplePagerTitleView.setOnClickListener {
                pager?.setCurrentItem(index, true)
            }
            val padding = resources.getDimension(R.dimen.dp_13).toInt()
            boldSimplePagerTitleView.setPadding(padding, 0, padding, 0)
            boldBadgePagerTitleView.innerPagerTitleView = boldSimplePagerTitleView
            // Only the initialIndex tab asks for today's recommend count, and only when anchorUid
            // is known. The badge appears when the count is above 0 and the per-anchor, per-day
            // read key is not yet set in MMKV.
            initialIndex?.let { targetIndex ->
                if (index == targetIndex) {
                    val uid = anchorUid
                    val callback = object : ResultCallback<BaseResult>(TodayRecommendCountResult::class.java) {
                        override fun onSuccess(result: BaseResult) {
                            result as TodayRecommendCountResult
                            val todayRecommendNum = result.data?.recommendCount ?: 0
                            val readKey = readTodayRecommendKey + anchorUid + dateFormat.format(Date())
                            if (todayRecommendNum > 0 && !MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool(readKey, false)) {
                                boldBadgePagerTitleView.badgeView = TextView(context).apply {
                                    text = todayRecommendNum.toString()
                                }
                            }
                        }
                    }
                    if (uid != null) {
                        NetworkApi.getWithCache(this@LiveDetailActivity, "api" + "/v1.4/recommend/todayRecommendCount", mutableMapOf<String, Any>("uid" to uid), null, callback, NetworkApi.DomainType.SCORE)
                    }
                }
            }
            return boldBadgePagerTitleView
        }
    }

    /**
     * Value type for the gift queue; equality on uid and video entity lets playingGifts.remove
     * find the finished gift.
     */
    class GiftItem(val uid: String?, val videoItem: SVGAVideoEntity) {
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is GiftItem) return false

            val giftItem = o

            if (uid != giftItem.uid)
                return false
            return videoItem == giftItem.videoItem
        }

        override fun hashCode(): Int {
            // Kotlin's hashCode on a null uid returns 0, so gifts without a uid still hash.
            var result = uid.hashCode()
            result = 31 * result + videoItem.hashCode()
            return result
        }

        override fun toString(): String {
            return "VideoItem(uid=$uid, item=$videoItem)"
        }
    }

    /**
     * Opens this activity only when roomId is above 0, anchor is null or above 0, and isEx is
     * false. Every other case opens CompetitionDetailsActivity with the match type and id, for
     * example a roomId of 0. A null context on the live path just returns, and any exception is
     * caught.
     */
    companion object {
        @JvmStatic
        fun navigateToDetail(context: Context?, roomId: Long?, matchId: Long?, matchType: Int?, anchor: Int?) {
            try {
                if (roomId != null && roomId > 0L && (anchor == null || anchor > 0)) {
                    if (SettingsCache.isEx == null) {
                        SettingsCache.isEx = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("is_ex_key", false)
                    }
                    if (!SettingsCache.isEx!!) {
                        if (context == null) {
                            return
                        }
                        context.startActivity<LiveDetailActivity>("room_id_key" to roomId)
                        return
                    }
                }
                context?.startActivity<CompetitionDetailsActivity>("COMMON_GAME_TYPE" to matchType, "COMMON_GAME_ID" to matchId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
