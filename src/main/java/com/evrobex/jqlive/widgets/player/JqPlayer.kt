/*
 * Wraps a JZVD-based live-stream player with room labels, a source picker, full-screen chat input
 * with emoji and scrolling danmaku, gifts, TV casting, a match data panel and a "not live" screen.
 * Room state enters through roomDetailBean and roomId. Labels, share, report, chat, gifts and
 * play-URL requests all read those two values. Full-screen bars, panels and overlays live in
 * ViewStubs that are inflated on first use, so views are looked up again each time and may be
 * null. Playback errors go through retryToPlay, which restarts, refreshes the URL or rotates the
 * source, then falls back to showNotLive. The host calls onStart and onStop for EventBus and chat
 * group membership, and release to drop the layout listener.
 */
package com.evrobex.jqlive.widgets.player

import android.Manifest
import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.baidu.mobstat.StatService
import com.chad.library.adapter.base.animation.BaseAnimation
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.core.ImagePipelineFactory
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.foalser.info.bd.R
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.luck.picture.lib.tools.ScreenUtils
import com.lzy.okgo.cache.CacheMode
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import app.callback.BaseActivity
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.activity.LiveRoomReportActivity
import com.evrobex.jqlive.activity.RechargeActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BkLineupResult
import com.evrobex.jqlive.activity.competitiondetails.bean.FbEventResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbInfoBeanResult
import com.evrobex.jqlive.activity.competitiondetails.bean.LineupResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.PlayerMsg
import com.evrobex.jqlive.adapter.DanmakuCacheStuffer
import app.adapter2.EmojiAdapter
import app.adapter2.GiftAdapter
import com.evrobex.jqlive.adapter.PlayerAdapter
import com.evrobex.jqlive.dialog.ConfirmDialog
import app.dialog.DefinitionPopWindow
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.dialog.ShareDialogFragment
import app.dialog.CastDeviceDialog
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.ChatUserInfo
import com.evrobex.jqlive.model.CloseChatPanel
import com.evrobex.jqlive.model.EmojiBean
import com.evrobex.jqlive.model.ExGiftBean
import com.evrobex.jqlive.model.GiftBean
import com.evrobex.jqlive.model.GiftListResult
import com.evrobex.jqlive.model.LiveDetailRequestLoginEvent
import com.evrobex.jqlive.model.PlayUrlResult
import com.evrobex.jqlive.model.RoomDetailBean
import com.evrobex.jqlive.model.SendMyChatMesEvent
import com.evrobex.jqlive.model.SendMyGiftMesEvent
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.TvPlayEvent
import com.evrobex.jqlive.model.UserForbiddenViewBean
import app.net.AccountManager
import app.net.CastScreenManager
import app.net.ChatImManager
import com.evrobex.jqlive.utils.DomainManager
import app.net.EmojiCache
import app.net.ThumbnailSubscriber
import app.net.SettingsCache
import app.net.GiftCache
import app.net.GiftListCallback
import app.net.ChatTextValidator
import app.net.NetworkApi
import app.net.PermissionHelper
import app.net.ResultCallback
import app.net.ServerTimeCallback
import app.net.SpacingDecoration
import app.net.ToastUtils
import app.net.UrlProcessor
import com.evrobex.jqlive.widgets.ExtentRecyclerView
import com.evrobex.jqlive.widgets.FullGiftCellView
import com.evrobex.jqlive.widgets.GiftListView
import com.evrobex.jqlive.widgets.LiveEventBar
import app.live.ui.ViewHideAnimationListener
import com.evrobex.jqlive.widgets.RealtimeDataView
import java.util.Timer
import java.util.concurrent.Executors
import master.flame.danmaku.controller.DrawHandler
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.DanmakuTimer
import master.flame.danmaku.danmaku.model.IDisplayer
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.SpannedCacheStuffer
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class JqPlayer : BasePlayer {
    private val TAG = "JqPlayerTag"

    /**
     * Setting the room refreshes the half-screen and full-screen labels together. The full-screen
     * ones only exist after their ViewStub is inflated, which is why initTopAndBottomBarIfNeeded
     * writes them again after inflation.
     */
    var roomDetailBean: RoomDetailBean? = null
        set(value) {
            field = value

            findViewById<TextView?>(R.id.tvUserName)?.text = value?.anchor?.nickname

            // Heat under 10000 is shown as is, and larger values are divided by 10000 with one
            // decimal and the 万 suffix. For example, 9999 gives "9999" and 12345 gives "1.2万". A
            // null or negative heat gives "0".
            val hotNumLong = value?.heat
            val hotNum: String =
                if (hotNumLong != null && hotNumLong >= 0)
                    if (hotNumLong < 10000L) hotNumLong.toString()
                    else String.format("%.1f万", hotNumLong / 10000f)
                else "0"
            findViewById<TextView?>(R.id.tvHotNum)?.text = hotNum

            findViewById<TextView?>(R.id.tvUserNameFull)?.text = value?.anchor?.nickname
            findViewById<TextView?>(R.id.tvHotNumFull)?.text = hotNum
            findViewById<TextView?>(R.id.tvTitleFull)?.text = value?.title

            // The label shows the first source type's name, whatever is selected. When the list is
            // null or empty the label is hidden. The full-screen copy then mirrors the half-screen
            // label's text and visibility, and becomes GONE if the half-screen view is missing.
            val haveSourceType = value?.source_type?.isNotEmpty() == true
            if (haveSourceType) {
                findViewById<TextView?>(R.id.tvOpenDefinition)?.text =
                    value!!.source_type!![0].name
                findViewById<TextView?>(R.id.tvOpenDefinition)?.visibility = View.VISIBLE
            } else {
                findViewById<TextView?>(R.id.tvOpenDefinition)?.visibility = View.GONE
            }
            findViewById<TextView?>(R.id.tvOpenDefinitionFull)?.text =
                findViewById<TextView?>(R.id.tvOpenDefinition)?.text
            findViewById<TextView?>(R.id.tvOpenDefinitionFull)?.visibility =
                findViewById<TextView?>(R.id.tvOpenDefinition)?.visibility ?: View.GONE
        }
    /**
     * The room id is used for the report screen, the chat group id (as a string), play-URL
     * requests and gift purchases. Actions that need it skip their network call while it is null.
     */
    var roomId: Long? = null
    private var danmakuContext: DanmakuContext? = null
    private var mParser: BaseDanmakuParser? = null
    var definitionSelectionPopWindow: DefinitionPopWindow? = null

    val fullCellHolder: MutableList<FullGiftCellView> = ArrayList()
    /**
     * The same listener instance is passed to enterGroup and quitGroup2, so leaving a group
     * removes exactly the listener that was added.
     */
    val msgListener: ChatImManager.ChatListener = ChatMessageListener(this)

    /**
     * Counts retries since playback last reached the playing state. onStatePlaying resets it to 0.
     * retryToPlay compares it with 3 before giving up, and retryPlayByUrlTime checks it against 2
     * before switching source.
     */
    private var retryCounter: Int = 0

    /**
     * Kept so release can detach the keyboard-tracking listener that initTopAndBottomBarIfNeeded
     * attaches to the bottom bar.
     */
    private var onGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var isKeyboardOpened = false
    /**
     * Set from the first layout pass after the full-screen bar is inflated, then used as the
     * reference point for moving the input bar above the keyboard.
     */
    private var inputDialogBottom: Int? = null
    private var inputDialogY: Float? = null

    var ballInfoBean: BallInfoBean? = null
    var permissionHelper: PermissionHelper? = null

    /**
     * Any non-null value rewrites the full-screen input hint. Forbidden users get the forbidden
     * icon plus the time string, and others get the normal edit icon and hint. Null leaves the
     * current hint unchanged.
     */
    private var userForbiddenViewBean: UserForbiddenViewBean? = null
        set(value) {
            field = value
            value?.let {
                if (it.isForbidden) {
                    val hint: String =
                        context?.getString(R.string.live_chat_input_forbidden) + it.timeStr
                    setIntpuHint(
                        R.mipmap.ic_chat_forbidden,
                        hint
                    )
                } else {
                    val hint = context?.getString(R.string.live_chat_input_hint)
                    setIntpuHint(
                        R.mipmap.ic_chat_edit_hint,
                        hint
                    )
                }
            }
        }

    /**
     * True while the not-live screen is shown. It blocks retries and poster clicks, and lets
     * clickBack leave full screen when backPress returns false.
     */
    private var noLiveisVisibility = false

    private var onStateChangeListener: StateChangeListener? = null

    /**
     * Set only by showRealTimeDataView and cleared by hideRealTimeDataViewIfNeeded. Network
     * callbacks check it so that responses arriving after the panel closed are ignored.
     */
    private var isShowingRealTimeDataView = false

    lateinit var loadingDialog: LoadingDialog

    private var giftItemAdapter: GiftAdapter? = null

    /**
     * Holds 1 when the full-screen data button is pulled in and 2 when it is pushed three quarters
     * off screen. The push and pull methods use it to skip repeated animations.
     */
    private var currentDataBtnState = 1
    override fun getLayoutId(): Int {
        return R.layout.layout_jq_player
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLayout: Int,
        isAnimation: Boolean?
    ) {
        // The start button and the default loading view are always kept hidden
        super.setAllControlsVisiblity(
            topCon,
            bottomCon,
            View.INVISIBLE,
            View.INVISIBLE,
            posterImg,
            bottomPro,
            retryLayout,
            isAnimation
        )
        // Only the custom APNG indicator is used for loading. It is decoded once and reused on
        // later calls, since the drawable stays set on the view.
        var isShowLoading = false
        if (loadingPro == View.VISIBLE) {
            // The custom loading view is used only when neither SettingsCache flag is set. Otherwise
            // no loading indicator is shown.
            if (!SettingsCache.isPrt() && !SettingsCache.isEx()) {
                if (findViewById<ImageView>(R.id.vLoading).drawable == null) {
                    val ivLoading = findViewById<ImageView?>(R.id.vLoading)
                    val loadingDrawable =
                        APNGDrawable.fromAsset(ivLoading?.context, "apng/ic_video_loading.png")
                    ivLoading?.setImageDrawable(loadingDrawable)
                }
                findViewById<ImageView?>(R.id.vLoading)?.visibility = View.VISIBLE
                hideNotLive()
                isShowLoading = true
            }
        }
        if (!isShowLoading) {
            findViewById<ImageView?>(R.id.vLoading)?.visibility = View.INVISIBLE
        }
        // When the top bar is visible the danmaku layer is dimmed to half opacity so the controls
        // stay readable. Otherwise it is fully opaque.
        if (topCon == View.VISIBLE) {
            findViewById<DanmakuView?>(R.id.dvDanmakuView)?.alpha = 0.5f
        } else {
            findViewById<DanmakuView?>(R.id.dvDanmakuView)?.alpha = 1.0f
        }
        // Lets the hosting activity reschedule hiding its horse-race banner each time controls
        // change visibility.
        if (context is LiveDetailActivity) {
            (context as LiveDetailActivity).scheduleHorseRaceHide()
        }

        // The data button exists only for rooms with a match and only when screen is 1. It slides
        // in and the event bar is refreshed when the bottom bar appears, and it slides out when
        // the bottom bar hides. In every other case it is removed.
        if (roomDetailBean?.hasMatch() == true && screen == 1) {
            if (bottomCon == View.VISIBLE) {
                pullDataBtn()
                showEventBar()
            } else {
                pushDataBtn()
            }
        } else {
            findViewById<RelativeLayout?>(R.id.rlFullDataBtn)?.visibility = View.GONE
        }

        // Hiding the bottom bar also closes an open gift-count input panel, which would otherwise
        // be left floating without its bar.
        if (bottomCon == View.INVISIBLE) {
            findViewById<LinearLayout>(R.id.llInputNumContainer)?.let {
                if (it.visibility == View.VISIBLE) {
                    closeInputNumPanel()
                }
            }
        }
    }

    /**
     * A tap first tries to close the match data panel. If a panel was closed and the bottom bar is
     * not visible, the tap is used up by that close and the controls are not toggled on.
     */
    override fun onClickUiToggle() {
        val isShowing = hideRealTimeDataViewIfNeeded()
        if (isShowing && bottomContainer?.visibility != View.VISIBLE) {
            return
        }
        super.onClickUiToggle()
    }

    override fun init(context: Context?) {
        super.init(context)
        // Setting this to true makes the base player treat the Wi-Fi tip as already shown.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        findViewById<ImageView?>(R.id.ivPlayerReport)?.setOnClickListener {
            callReport()
        }
        findViewById<ImageView?>(R.id.ivPlayerShare)?.setOnClickListener {
            callShare()
        }
        findViewById<TextView?>(R.id.tvOpenTv)?.setOnClickListener {
            callOpenTv()
        }
        findViewById<TextView?>(R.id.tvOpenDefinition)?.setOnClickListener {
            callDefinitionSelection()
        }
        // Opens private chat with the anchor. The follow flag is read from the full-screen follow
        // button's selected state, which is false until that bar is inflated. The anchor's room_id
        // is dereferenced with !!, so the room must carry an anchor.
        findViewById<ImageView?>(R.id.ivPlayerPrivateChat)?.setOnClickListener {
            roomDetailBean?.let {
                val info = ChatUserInfo(
                    it.anchor?.uid,
                    it.anchor!!.room_id,
                    it.anchor?.nickname,
                    it.anchor?.user_img,
                    it.tagCategory,
                    findViewById<TextView?>(R.id.tvTopFollowAnchor)?.isSelected == true
                )
                ChatImManager.openChat(context!!, info)
            }
        }
        // Gift consumption from the vertical gift list is handled by ConsumeListenerImpl, which
        // receives this player.
        findViewById<GiftListView?>(R.id.glvVerGiftListView)?.onConsumeListener =
            ConsumeListenerImpl(
                context,
                this
            )
    }

    private fun callDefinitionSelection() {
        roomDetailBean?.let {
            val list = it.source_type ?: return
            if (list.isNotEmpty()) {
                // This loop normalizes the selection so that at most one source is selected.
                // Entries before the first selected one have null turned into false, the first
                // true is kept, and every later entry is cleared. If none is true, the first
                // becomes selected. For example, [null, false, true, true] becomes [false, false,
                // true, false].
                var hasSelect = false
                for (type: RoomDetailBean.SourceType in list) {
                    if (!hasSelect) {
                        val isSelected = type.isSelected
                        if (isSelected == null) {
                            type.isSelected = false
                            continue
                        }
                        if (isSelected) {
                            hasSelect = true
                        }
                        continue
                    }
                    type.isSelected = false
                }
                if (!hasSelect) {
                    list[0].isSelected = true
                }
            }

            dissmissControlView()
            // Any open picker is dismissed before a new one is created, so only one popup is
            // tracked in definitionSelectionPopWindow. Choosing an item calls changeDefinition
            // with its position and logs a stat event.
            roomId?.let { rid ->
                definitionSelectionPopWindow?.dismiss()
                definitionSelectionPopWindow =
                    DefinitionPopWindow(context, rid, height, list) { position ->
                        changeDefinition(position)
                        StatService.onEvent(context, "VideoSource", "视频源")
                    }
                definitionSelectionPopWindow!!.showAtLocation(
                    this@JqPlayer, Gravity.TOP or Gravity.END,
                    0, 0
                )
            }
        }
    }

    /**
     * Requests a fresh play URL for the room, optionally with the stream code of the source at the
     * given position. Null, an empty list or a null position sends no sharpness, and the server
     * picks. On success it swaps the URL into the current data source and resumes at the current
     * position.
     */
    private fun changeDefinition(position: Int?) {
        Log.i(TAG, "changeDefinition position=$position")
        var code: String? = null
        val list = roomDetailBean?.source_type
        if (position != null && list != null && list.isNotEmpty()) {
            // The position wraps over the list size, so with 3 sources position 4 picks index 1.
            val type = list[position % list.size]
            code = type.code
            Log.i(TAG, "changeDefinition code=$code name=${type.name}")
        }
        this.roomId?.let { rId ->
            val callback = object : ResultCallback<PlayUrlResult>(PlayUrlResult::class.java) {
                // If the request fails, the existing data source is re-applied at the current
                // position, so playback restarts on the old URL.
                override fun showError(code: Int?, message: String?) {
                    Log.i(TAG, "getPlayUrl onError")
                    super.showError(code, message)
                    changeUrl(jzDataSource, currentPositionWhenPlaying)
                }

                override fun onSuccess(response: PlayUrlResult) {
                    Log.i(TAG, "getPlayUrl onSuccess")
                    val url = UrlProcessor.resolveUrl(response.data?.url)

                    // When the resolved URL is non-empty, it replaces all entries under the
                    // default key and the index resets to 0. An empty URL keeps the old map, and
                    // changeUrl reloads it.
                    if (!TextUtils.isEmpty(url)) {
                        jzDataSource?.urlsMap?.clear()
                        jzDataSource?.urlsMap?.put(JZDataSource.URL_KEY_DEFAULT, url)
                        jzDataSource?.currentUrlIndex = 0
                    }
                    changeUrl(jzDataSource, currentPositionWhenPlaying)

                    // Marks the chosen source as the only selected one and shows its name on both
                    // definition labels. getSelectedDefinitionIndex reads that mark on the next
                    // retry.
                    if (list != null && position != null) {
                        for (type: RoomDetailBean.SourceType in list) {
                            type.isSelected = false
                        }
                        val sourceType = list[position]
                        sourceType.isSelected = true
                        findViewById<TextView?>(R.id.tvOpenDefinition)?.text =
                            sourceType.name
                        findViewById<TextView?>(R.id.tvOpenDefinitionFull)?.text =
                            sourceType.name
                    }
                }
            }
            // A LinkedHashMap keeps the parameters in insertion order. The common parameters are
            // added before posting, with caching disabled so each retry gets a new URL.
            val params: HashMap<String, Any> = LinkedHashMap()
            params["roomId"] = rId
            if (code != null) {
                params["streamSharpness"] = code
            }
            params["protocolType"] = "flv"
            NetworkApi.addCommonParams(params)
            NetworkApi.postBody(
                context,
                "live-api" + "/v1.5.9/room/getPlayUrl",
                params,
                CacheMode.NO_CACHE,
                callback
            )
        }
    }

    /**
     * Logged-in users open the report screen with the room id. Otherwise a login request event is
     * posted for the host to handle.
     */
    private fun callReport() {
        if (AccountManager.getInstance().isLoggedIn()) {
            val reportIntent = Intent(context, LiveRoomReportActivity::class.java)
            reportIntent.putExtra("room_id_param", roomId)
            context.startActivity(reportIntent)
        } else {
            EventBus.getDefault().post(LiveDetailRequestLoginEvent(isDialog = false))
        }
    }

    /**
     * Sharing only works when the context is a BaseActivity, whose fragment manager shows the
     * dialog. The link is the H5 domain plus "/live/" and the room id. The summary is the title
     * when there is no anchor, and otherwise text built from the anchor nickname and the app name.
     */
    private fun callShare() {
        roomDetailBean?.let { bean ->
            val actContext = context
            if (actContext is BaseActivity) {
                val anchor = bean.anchor
                val shareBean = ShareDialogFragment.ShareBean().apply {
                    targetUrl = DomainManager.h5Url + "/live/" + bean.room_id
                    title = bean.title
                    summary = if (anchor == null) {
                        bean.title
                    } else {
                        "${anchor.nickname}直播间_${anchor.nickname}直播解说_${actContext?.getString(com.tencent.jg.R.string.app_name)}"
                    }
                    imageUrl = anchor?.user_img
                }
                ShareDialogFragment.newInstance(shareBean)
                    .show((context as BaseActivity).supportFragmentManager, "share_fragment")
                StatService.onEvent(context, "LiveShare", "播放分享")
            }
        }
    }

    /**
     * The checks run in order: a logged-out Activity context posts a login request, no network or
     * a connected mobile network shows a toast, and then the phone-state permission is requested.
     * The cast dialog opens only when a permissionHelper is set and grants the permission.
     */
    private fun callOpenTv() {
        if (!AccountManager.getInstance()
                .isLoggedIn() && context != null && context is Activity
        ) {
            EventBus.getDefault().post(LiveDetailRequestLoginEvent(isDialog = false))
            ToastUtils.show(R.string.pop_tv_login_first)
            return
        }
        if (!isNetworkConnected(context)) {
            ToastUtils.show(R.string.pop_tv_no_net)
            return
        }
        if (isMobileConnected(context)) {
            ToastUtils.show(R.string.pop_tv_not_wifi)
            return
        }
        permissionHelper?.let {
            val message = context.resources.getString(R.string.pop_tv_not_read_phone_state)
            it.requestPermission(
                context,
                Manifest.permission.READ_PHONE_STATE,
                message
            ) {
                showTvDialog()
            }
        }
    }

    /**
     * Returns whether the active network reports connected, and false for a null context or when
     * there is no active network.
     */
    fun isNetworkConnected(context: Context?): Boolean {
        if (context != null) {
            val mConnectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mNetworkInfo = mConnectivityManager.activeNetworkInfo
            if (mNetworkInfo != null) {
                return mNetworkInfo.isConnected
            }
        }
        return false
    }

    /**
     * True only when the mobile network info exists and is connected. callOpenTv uses it to refuse
     * casting over mobile data.
     */
    fun isMobileConnected(context: Context?): Boolean {
        if (context != null) {
            val mConnectivityManager = context
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mMobileNetworkInfo != null) {
                return mMobileNetworkInfo.isConnected
            }
        }
        return false
    }

    /**
     * The room counts as the user's own when logged in and the user id string equals the room uid,
     * falling back to the anchor uid. Any missing value gives false.
     */
    private fun isMyRoom(): Boolean {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return false
        }
        val uid = roomDetailBean?.uid ?: roomDetailBean?.anchor?.uid
        if (uid != null) {
            if (AccountManager.getInstance().getUserInfo()?.uid == uid.toString()) {
                return true
            }
        }
        return false
    }

    /**
     * Rooms without a match type, with match type 0, or without a match id show nothing. Otherwise
     * the controls are dismissed, the data button is pulled in, and the control panel slides up
     * with the tab that is currently selected.
     */
    private fun showRealTimeDataView() {
        val matchType = roomDetailBean?.getMatchType()
        val matchId = roomDetailBean?.match_id
        if (matchType == null || matchType == 0 || matchId == null) {
            return
        }
        isShowingRealTimeDataView = true
        dissmissControlView()
        pullDataBtn()
        // A ViewStub is found only before its first inflate, so the tab listeners and the default
        // selection of the match data tab are set exactly once. Later calls reuse the inflated
        // tabs and their selection.
        findViewById<ViewStub>(R.id.vsLayoutRealTimeCtrlViewStub)?.let {
            it.inflate()
            if (SettingsCache.isPrt()) {
                findViewById<View>(R.id.vCtrlOddsLine)?.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llCtrlOddsIndex)?.visibility = View.GONE
            }

            val llCtrlMatchData = findViewById<LinearLayout>(R.id.llCtrlMatchData)
            llCtrlMatchData?.isSelected = true
            // Each tab click clears selection on all four tabs and selects itself, keeping a
            // single selected tab. Home and away show player lists, while match data and odds show
            // the match view with isMatch true or false.
            val vgs = listOf<ViewGroup>(
                findViewById<LinearLayout>(R.id.llCtrlMatchData),
                findViewById<ConstraintLayout>(R.id.llCtrlHomeTeam),
                findViewById<ConstraintLayout>(R.id.llCtrlAwayTeam),
                findViewById<LinearLayout>(R.id.llCtrlOddsIndex)
            )
            findViewById<LinearLayout?>(R.id.llCtrlMatchData)?.let { view ->
                view.setOnClickListener {
                    vgs.forEach { vg -> vg.isSelected = false }
                    view.isSelected = true
                    showRealTimeMatchView(matchType, matchId, true)
                }
            }
            findViewById<ConstraintLayout?>(R.id.llCtrlHomeTeam)?.let { view ->
                view.setOnClickListener {
                    vgs.forEach { vg -> vg.isSelected = false }
                    view.isSelected = true
                    showPlayerView(matchType, matchId, true)
                }
            }
            findViewById<ConstraintLayout?>(R.id.llCtrlAwayTeam)?.let { view ->
                view.setOnClickListener {
                    vgs.forEach { vg -> vg.isSelected = false }
                    view.isSelected = true
                    showPlayerView(matchType, matchId, false)
                }
            }
            findViewById<LinearLayout?>(R.id.llCtrlOddsIndex)?.let { view ->
                view.setOnClickListener {
                    vgs.forEach { vg -> vg.isSelected = false }
                    view.isSelected = true
                    showRealTimeMatchView(matchType, matchId, false)
                }
            }
        }
        // The last selected tab decides what is shown again when the panel reopens.
        if (findViewById<LinearLayout>(R.id.llCtrlMatchData)?.isSelected == true) {
            showRealTimeMatchView(matchType, matchId, true)
        } else if (findViewById<ConstraintLayout>(R.id.llCtrlHomeTeam)?.isSelected == true) {
            showPlayerView(matchType, matchId, true)
        } else if (findViewById<ConstraintLayout>(R.id.llCtrlAwayTeam)?.isSelected == true) {
            showPlayerView(matchType, matchId, false)
        } else if (findViewById<LinearLayout>(R.id.llCtrlOddsIndex)?.isSelected == true) {
            showRealTimeMatchView(matchType, matchId, false)
        }
        findViewById<ConstraintLayout>(R.id.clLayoutRealTimeCtrlView)?.visibility = View.VISIBLE
        val animationUp =
            AnimationUtils.loadAnimation(context, R.anim.anim_fade_up)
        findViewById<ConstraintLayout>(R.id.clLayoutRealTimeCtrlView)?.startAnimation(animationUp)
    }

    /**
     * The player list is hidden because the match view shares the panel with it. The match data is
     * then requested again on every call.
     */
    private fun showRealTimeMatchView(matchType: Int, matchId: Long, isMatch: Boolean) {
        findViewById<ViewStub>(R.id.vsLayoutRealTimeViewStub)?.inflate()
        findViewById<RecyclerView>(R.id.rlPlayers)?.visibility = View.GONE
        queryMatchInfo(matchType, matchId, isMatch)
    }

    /**
     * If the match data view is visible, it slides out to the left. The player list is then
     * rebuilt with a new adapter, so any old list is replaced rather than updated.
     */
    private fun showPlayerView(matchType: Int, matchId: Long, isHome: Boolean) {
        if (findViewById<RealtimeDataView>(R.id.rlLayoutRealTimeDataView)?.isViewVisible() == true) {
            findViewById<RealtimeDataView>(R.id.rlLayoutRealTimeDataView)?.let { lastRlv ->
                val animation = AnimationUtils.loadAnimation(
                    lastRlv.context,
                    R.anim.anim_fade_left
                )
                animation.setAnimationListener(ViewHideAnimationListener(lastRlv))
                lastRlv.startAnimation(animation)
            }
        }
        findViewById<RecyclerView?>(R.id.rlPlayers)?.visibility = View.VISIBLE
        findViewById<RecyclerView?>(R.id.rlPlayers)?.layoutManager = LinearLayoutManager(
            getContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
        val adapter = PlayerAdapter()
        findViewById<RecyclerView>(R.id.rlPlayers).adapter = adapter
        // Tapping a player closes the whole data panel.
        adapter.setOnItemClickListener { _, _, _ ->
            hideRealTimeDataViewIfNeeded()
        }
        // Items slide in from the right, staggered while they still fit on screen
        val itemAnimation: BaseAnimation =
            object : BaseAnimation {
                // Each item starts invisible and slides in from the right edge over 400 ms. Its
                // index is taken from the parent's child count, so newly bound rows get increasing
                // delays of 50 ms per index while index times dp_130 still fits the root width.
                // For example, the fourth row waits 150 ms.
                override fun animators(view: View): Array<Animator> {
                    view.visibility = View.INVISIBLE
                    var itemIndex: Int =
                        (view.parent as ViewGroup).childCount - 1
                    if (itemIndex < 0) {
                        itemIndex = 0
                    }
                    val viewWidth = view.rootView.width.toFloat()
                    val animator =
                        ObjectAnimator.ofFloat(view, "translationX", viewWidth, 0f)
                    animator.duration = 400
                    if (resources.getDimension(R.dimen.dp_130) * itemIndex < viewWidth) {
                        animator.startDelay = itemIndex * 50L
                    }
                    animator.interpolator = DecelerateInterpolator(1.8f)
                    animator.addListener(
                        PlayerItemAnimatorListener(
                            view
                        )
                    )
                    return arrayOf(animator)
                }
            }
        adapter.animationEnable = true
        adapter.adapterAnimation = itemAnimation
        // Match type 1 loads football lineups, and any other type loads basketball lineups. The
        // response is dropped if the panel has been closed since.
        if (matchType == 1) {
            NetworkApi.getFootballData(
                context, mapOf(
                    Pair("gameId", matchId)
                ), 2,
                object : ResultCallback<LineupResultBean>(LineupResultBean::class.java) {
                    override fun onSuccess(response: LineupResultBean) {
                        if (!isShowingRealTimeDataView) return
                        val data: List<PlayerMsg>? = if (isHome) {
                            response.data?.home_lineup
                        } else {
                            response.data?.away_lineup
                        }
                        val backup: List<PlayerMsg>? = if (isHome) {
                            response.data?.home_backup
                        } else {
                            response.data?.away_backup
                        }
                        // Starters and substitutes are merged in that order. The highest parseable
                        // rating marks the best player, and ratings that fail to parse are logged
                        // and skipped.
                        val realData: MutableList<PlayerMsg> = ArrayList()
                        if (data != null) {
                            realData.addAll(data)
                        }
                        if (backup != null) {
                            realData.addAll(backup)
                        }
                        var maxIndex = -1
                        var maxRating = 0f
                        val result: MutableList<PlayerAdapter.Item> = ArrayList()
                        for ((index, player) in realData.withIndex()) {
                            val item = PlayerAdapter.Item(1)
                            item.footballPlayer = player
                            try {
                                val ratingStr = player.player_detail?.rating
                                if (ratingStr != null) {
                                    val rating = ratingStr.toFloat()
                                    if (rating > maxRating) {
                                        maxRating = rating
                                        maxIndex = index
                                    }
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            result.add(item)
                        }
                        // A separator item of type 3 goes after the starters. For example, 11
                        // starters and 7 substitutes give 19 items with the separator at index 11.
                        if (backup != null && backup.isNotEmpty()) {
                            result.add(
                                data?.size ?: 0,
                                PlayerAdapter.Item(3)
                            )
                        }
                        adapter.bestPlayerIndex = maxIndex
                        adapter.setList(result)
                        if (result.isEmpty()) {
                            ToastUtils.show("暂无球员数据")
                        }
                    }
                }
            )
        } else {
            NetworkApi.getBasketballData(
                context, mapOf(
                    Pair(
                        "gameId",
                        matchId
                    )
                ), 2,
                object : ResultCallback<BkLineupResult>(BkLineupResult::class.java) {
                    override fun onSuccess(response: BkLineupResult) {
                        if (!isShowingRealTimeDataView) return
                        val data = response.data
                        val playerList = if (isHome) {
                            data?.homePlayerList
                        } else {
                            data?.awayPlayerList
                        }
                        // The best basketball player is the highest integer score above 0. If
                        // every score is 0 or unparseable, bestPlayerIndex stays -1. A null list
                        // only shows the no-data toast.
                        if (playerList != null) {
                            var maxIndex = -1
                            var maxRating = 0

                            val result: MutableList<PlayerAdapter.Item> = ArrayList()
                            for ((index, player) in playerList.withIndex()) {
                                val item = PlayerAdapter.Item(2)
                                item.basketballPlayer = player
                                try {
                                    val rating = player.score.toInt()
                                    if (rating > maxRating) {
                                        maxRating = rating
                                        maxIndex = index
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                result.add(item)
                            }
                            adapter.bestPlayerIndex = maxIndex
                            adapter.setList(result)
                            if (result.isEmpty()) {
                                ToastUtils.show("暂无球员数据")
                            }
                        } else {
                            ToastUtils.show("暂无球员数据")
                        }
                    }
                }
            )
        }
    }

    /**
     * Returns true when the data control panel was visible and is now animating away. The flag
     * clears at once, but the panel only becomes GONE when the fade-down ends. Callers use the
     * return value to decide whether a tap was spent closing it.
     */
    fun hideRealTimeDataViewIfNeeded(): Boolean {
        if (findViewById<ConstraintLayout>(R.id.clLayoutRealTimeCtrlView)?.visibility == View.VISIBLE) {
            isShowingRealTimeDataView = false
            pushDataBtn()
            if (findViewById<RealtimeDataView>(R.id.rlLayoutRealTimeDataView)?.isViewVisible() == true) {
                findViewById<RealtimeDataView>(R.id.rlLayoutRealTimeDataView)?.let {
                    val animation =
                        AnimationUtils.loadAnimation(
                            it.context,
                            R.anim.anim_fade_left
                        )
                    animation.setAnimationListener(ViewHideAnimationListener(it))
                    it.startAnimation(animation)
                }
            }
            val animationDown =
                AnimationUtils.loadAnimation(context, R.anim.anim_fade_down)
            animationDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    findViewById<ConstraintLayout>(R.id.clLayoutRealTimeCtrlView)?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
            findViewById<ConstraintLayout>(R.id.clLayoutRealTimeCtrlView)?.startAnimation(animationDown)
            return true
        }
        return false
    }

    /**
     * Registers for EventBus so TV and forbidden-state events arrive, and joins the room chat
     * group when screen is 1. Each call should be paired with onStop.
     */
    fun onStart() {
        EventBus.getDefault().register(this)
        if (screen == 1) {
            ChatImManager.enterGroup(roomId?.toString(), msgListener, false)
        }
    }

    /**
     * Mirrors onStart. Unregistering here means events posted while stopped are not delivered to
     * this player.
     */
    fun onStop() {
        EventBus.getDefault().unregister(this)
        if (screen == 1) {
            ChatImManager.quitGroup2(roomId?.toString(), msgListener)
        }
    }

    /**
     * Screen values -1 and 0 finish the activity directly. In other screens the data panel closes
     * first, and a focused chat or gift-count input only loses the keyboard.
     */
    override fun clickBack() {
        Log.i(TAG, "clickBack")
        if (screen == -1 || screen == 0) {
            (context as? Activity)?.finish()
            return
        }
        hideRealTimeDataViewIfNeeded()
        if (findViewById<AppCompatEditText>(R.id.acetInputFull)?.hasFocus() == true
            || findViewById<AppCompatEditText>(R.id.acetGiftInput)?.hasFocus() == true
        ) {
            dissmissKeyboard()
            startDismissControlViewTimer()
            return
        }
        // If the saved container has no child at blockIndex or no layout params were saved, the
        // player treats the restore target as unusable and finishes the activity when the context
        // is one.
        if (Jzvd.CONTAINER_LIST.last.childCount <= blockIndex || blockLayoutParams == null) {
            Log.e(
                TAG, "CONTAINER_LIST.last.childCount=${Jzvd.CONTAINER_LIST.last.childCount}" +
                        " or blockLayoutParams == null"
            )
            if (context is Activity) {
                (context as? Activity)?.finish()
                return
            }
        }
        // backPress is tried first. If it returns false while the not-live screen is shown, the
        // player returns to normal screen itself.
        if (!Jzvd.backPress()) {
            if (noLiveisVisibility) {
                gotoNormalScreen()
            }
        }
    }

    /**
     * The poster click is ignored while the not-live screen is up, after the data panel and
     * keyboard have been closed.
     */
    override fun clickPoster() {
        hideRealTimeDataViewIfNeeded()
        dissmissKeyboard()
        if (noLiveisVisibility) return
        super.clickPoster()
    }

    /**
     * After entering full screen the keyboard is hidden, the emoji and gift panels close, and
     * CloseChatPanel tells other chat UI to close as well.
     */
    override fun clickFullscreen() {
        super.clickFullscreen()
        try {
            //隐藏软键盘
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        closeEmojiPanel()
        closeGiftPanel()
        EventBus.getDefault().post(CloseChatPanel())
        StatService.onEvent(context, "FullPlay", "点全屏")
    }

    override fun clickSurfaceContainer() {
        dissmissKeyboard()
        super.clickSurfaceContainer()
    }

    /**
     * Besides hiding the keyboard, focus moves from the full-screen input to the vHoldFocus view
     * and the dismiss timer restarts. This stops the focused input from blocking
     * dissmissControlView.
     */
    private fun dissmissKeyboard() {
        try {
            //隐藏软键盘
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (screen == 1) {
            val etFull = findViewById<AppCompatEditText>(R.id.acetInputFull)
            if (etFull != null && etFull.hasFocus()) {
                startDismissControlViewTimer()
                findViewById<View?>(R.id.vHoldFocus)?.isFocusable = true
                findViewById<View?>(R.id.vHoldFocus)?.isFocusableInTouchMode = true
                findViewById<View?>(R.id.vHoldFocus)?.requestFocus()
            }
        }
        closeEmojiPanel()
        closeGiftPanel()
        EventBus.getDefault().post(CloseChatPanel())
    }

    /**
     * Exceptions from the base transition are caught and logged. The source picker and data panel
     * are closed so they do not stay over the other layout.
     */
    override fun gotoNormalScreen() {
        try {
            super.gotoNormalScreen()
            if (definitionSelectionPopWindow?.isShowing == true) {
                definitionSelectionPopWindow!!.dismiss()
            }
            hideRealTimeDataViewIfNeeded()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun gotoFullscreen() {
        try {
            super.gotoFullscreen()
            if (definitionSelectionPopWindow?.isShowing == true) {
                definitionSelectionPopWindow!!.dismiss()
            }
            hideRealTimeDataViewIfNeeded()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered on the main thread once a cast starts, and shows the casting overlay with the
     * device name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: TvPlayEvent?) {
        val deviceName = event?.info?.name
        showTvWorking(deviceName)
    }

    /**
     * Assigning through the setter updates the input hint immediately. A null event changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserForbiddenViewBean?) {
        userForbiddenViewBean = event
    }

    /**
     * Normal screen shows the half-screen bars and hides the full-screen ones, hides danmaku if
     * prepared, and leaves the chat group. Full screen joins it again, so chat messages only
     * arrive while in full screen.
     */
    override fun setScreenNormal() {
        super.setScreenNormal()
        backButton?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_bottom_half)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clFullScreenBottomBar)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_top_half)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_top_full)?.visibility = View.GONE
        findViewById<LinearLayout>(R.id.llMain)?.visibility = View.GONE
        fullscreenButton.setImageResource(R.mipmap.ic_jq_player_full_screen)
        if (findViewById<DanmakuView>(R.id.dvDanmakuView)?.isPrepared == true) {
            findViewById<DanmakuView>(R.id.dvDanmakuView).hide()
        }
        ChatImManager.quitGroup2(roomId?.toString(), msgListener)
        if (definitionSelectionPopWindow?.isShowing == true) {
            definitionSelectionPopWindow?.dismiss()
        }

        hideRealTimeDataViewIfNeeded()

        findViewById<GiftListView>(R.id.glvVerGiftListView)?.visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rlFullDataBtn)?.visibility = View.GONE
    }

    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        initTopAndBottomBarIfNeeded()
        findViewById<ConstraintLayout>(R.id.layout_top_half)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.layout_top_full)?.visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.layout_bottom_half)?.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clFullScreenBottomBar)?.visibility = View.VISIBLE
        fullscreenButton.setImageResource(R.mipmap.ic_jq_player_full_screen)
        // The barrage button's selected state means the user turned danmaku off, so the view
        // follows it whenever full screen is entered.
        if (findViewById<DanmakuView>(R.id.dvDanmakuView)?.isPrepared == true) {
            if (findViewById<ImageView>(R.id.ivBarrageState)?.isSelected == true) {
                findViewById<DanmakuView>(R.id.dvDanmakuView)?.hide()
            } else {
                findViewById<DanmakuView>(R.id.dvDanmakuView)?.show()
            }
        }

        ChatImManager.enterGroup(roomId?.toString(), msgListener, false)
        findViewById<GiftListView>(R.id.glvVerGiftListView)?.visibility = View.VISIBLE
        val hasMatch = roomDetailBean?.hasMatch()
        // The data button is shown only for match rooms while the bottom bar is visible. Its SVGA
        // asset is decoded on a new thread.
        if (hasMatch == true && bottomContainer.visibility == View.VISIBLE) {
            findViewById<RelativeLayout>(R.id.rlFullDataBtn)?.visibility = View.VISIBLE
            val parser = SVGAParser(context)
            Thread { setScreenFullscreenAnim(parser) }.start()
        } else {
            findViewById<RelativeLayout>(R.id.rlFullDataBtn)?.visibility = View.GONE
        }
    }

    // Plays the data button animation once it is decoded from the assets
    private fun setScreenFullscreenAnim(parser: SVGAParser) {
        parser.decodeFromAssets("data_btn.svga", object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                // The decode callback is posted to the view so the animation changes run on the UI
                // thread. Any running animation is stopped first, and the new one plays once.
                findViewById<SVGAImageView?>(R.id.svgaivFullData)?.post {
                    findViewById<SVGAImageView?>(R.id.svgaivFullData)?.let { it.stopAnimation(it.clearsAfterStop) }
                    findViewById<SVGAImageView?>(R.id.svgaivFullData)?.setVideoItem(videoItem)
                    findViewById<SVGAImageView?>(R.id.svgaivFullData)?.loops = 1
                    findViewById<SVGAImageView?>(R.id.svgaivFullData)?.startAnimation()
                }
            }

            override fun onError() {}
        })
    }

    /**
     * Runs only while attached. The cast dialog gets the room id, when there is one, and the
     * current URL string. Failures, such as a context that is not a BaseActivity, are caught and
     * logged.
     */
    private fun showTvDialog() {
        if (isAttachedToWindow) {
            try {
                val roomId = this.roomId
                val currentUrl = jzDataSource.getCurrentUrl().toString()
                val tvDialog = CastDeviceDialog()
                val bundle = Bundle()
                if (roomId != null) {
                    bundle.putLong("room_id_key", roomId)
                }
                bundle.putString("url_key", currentUrl)
                tvDialog.arguments = bundle
                tvDialog.show((context as BaseActivity).supportFragmentManager, "tv_fragment")
                StatService.onEvent(context, "Screen", "投屏")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onStateNormal() {
        Log.i(TAG, "onStateNormal")
        super.onStateNormal()
    }

    override fun onStatePreparing() {
        Log.i(TAG, "onStatePreparing")
        super.onStatePreparing()
    }

    /**
     * Reaching playing state ends a failure streak, so the next error starts counting retries from
     * zero.
     */
    override fun onStatePlaying() {
        Log.i(TAG, "onStatePlaying")
        super.onStatePlaying()
        retryCounter = 0
    }

    override fun onStatePause() {
        Log.i(TAG, "onStatePause")
        super.onStatePause()
    }

    /**
     * super is not called here or in onStateAutoComplete. Both states go to retryToPlay instead,
     * which treats the end of a live stream like a failure.
     */
    override fun onStateError() {
        Log.i(TAG, "onStateError")
        retryToPlay()
    }

    override fun onStateAutoComplete() {
        Log.i(TAG, "onStateAutoComplete")
        retryToPlay()
    }

    override fun onStatePreparingPlaying() {
        Log.i(TAG, "onStatePreparingPlaying")
        super.onStatePreparingPlaying()
    }

    override fun onStatePreparingChangeUrl() {
        Log.i(TAG, "onStatePreparingChangeUrl")
        super.onStatePreparingChangeUrl()
    }

    /**
     * After 3 retries the not-live screen is shown, and the counter stays at 3 until playback
     * succeeds. A detached view counts the attempt but does nothing more.
     */
    private fun retryToPlay() {
        if (noLiveisVisibility) return
        Log.i(TAG, "retryToPlay")
        val retryTagMax = 3
        if (retryCounter >= retryTagMax) {
            showNotLive()
            return
        }
        retryCounter++
        Log.i(TAG, "retryCounter=${retryCounter}")
        if (!isAttachedToWindow) {
            return
        }
        try {
            val currentUrl = jzDataSource.getCurrentUrl()
            val url = currentUrl as? String
            // A URL with txTime can have expired, so it is checked against server time before a
            // retry. A URL without txTime does not expire.
            if (url != null && url.contains("txTime")) {
                val uri = Uri.parse(url).buildUpon().build()
                // txTime is the hexadecimal expiry time of the stream URL in seconds
                uri.getQueryParameter("txTime")?.let {
                    val urlTime = it.toLong(16) * 1000
                    Log.i(TAG, "txTime=${urlTime}")
                    // A zero offset is taken to mean server time is not known yet, so it is
                    // fetched first and the expiry check runs in its callback.
                    if (NetworkApi.timeOffset == 0L) {
                        NetworkApi.getSystemTime(context, ServerTimeCallback({
                            retryPlayByUrlTime(urlTime)
                        }, StringDataResult::class.java), null)
                    } else {
                        retryPlayByUrlTime(urlTime)
                    }
                    return
                }
            } else {
                // A URL without txTime never counts as expired, so it goes straight to the in-time
                // branch.
                retryPlayByUrlTime(Long.MAX_VALUE)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Plain restart after 3 s. It runs when txTime is in the URL but not usable, and after any
        // exception above.
        postDelayed({
            super_startVideo()
        }, 3000)
    }

    /**
     * Compares server-adjusted now with the URL expiry in milliseconds, allowing 5 ms of slack.
     * For example, an offset of 0, now at 20000 and expiry 16000 counts as expired and a new URL
     * is requested.
     */
    private fun retryPlayByUrlTime(time: Long) {
        Log.i(TAG, "retryPlayByUrlTime time=${time}")
        val now = System.currentTimeMillis()
        if (now + NetworkApi.timeOffset > time - 5) {
            Log.i(TAG, "URL time out")
            refreshUrl()
        } else {
            Log.i(TAG, "URL in time")
            // From the second retry on, a room with several sources moves to the next one. For
            // example, index 1 of 3 goes to 2, index 2 wraps to 0, and no selection starts from 0.
            // Otherwise the same URL is restarted after 3 s.
            if (retryCounter >= 2) {
                val size = roomDetailBean?.source_type?.size
                if (size != null && size > 1) {
                    val currentDefIndex = getSelectedDefinitionIndex()
                    changeDefinition(((currentDefIndex ?: 0) + 1) % size)
                    return
                }
            }
            Log.i(TAG, "just start again")
            postDelayed({
                super_startVideo()
            }, 3000)
        }
    }

    /**
     * Re-requests the URL for the currently selected source. With no selection the position is
     * null, so no sharpness is sent.
     */
    private fun refreshUrl() {
        Log.i(TAG, "refreshUrl")
        changeDefinition(getSelectedDefinitionIndex())
    }

    /**
     * Returns the index of the first source marked selected, or null when there is none or no
     * list.
     */
    private fun getSelectedDefinitionIndex(): Int? {
        var currentDefIndex: Int? = null
        roomDetailBean?.source_type?.let {
            if (it.size > 0) {
                for ((i, sourceType) in it.withIndex()) {
                    if (sourceType.isSelected == true) {
                        currentDefIndex = i
                        break
                    }
                }
            }
        }
        return currentDefIndex
    }

    /**
     * Each full-screen stub is inflated and wired only once, since a stub can only be found before
     * inflation. The danmaku engine is likewise prepared once, when its context is still null.
     */
    private fun initTopAndBottomBarIfNeeded() {
        findViewById<ViewStub>(R.id.vsPlayerFullScreenTopBar)?.let {
            it.inflate()
            roomDetailBean?.let {
                findViewById<TextView>(R.id.tvUserNameFull)?.text = it.anchor?.nickname
                // Repeats the heat formatting from the roomDetailBean setter, because the labels
                // did not exist when the room was set.
                findViewById<TextView>(R.id.tvHotNumFull)?.text = it.heat?.let { heat ->
                    if (heat in 0..9999) heat.toString()
                    else if (heat >= 10000) {
                        String.format("%.1f万", heat / 10000f)
                    } else "0"
                } ?: "0"
                findViewById<TextView>(R.id.tvTitleFull)?.text = it.title
            }
            // The full-screen follow button copies the activity's follow state and delegates its
            // clicks to the activity.
            if (context is LiveDetailActivity) {
                findViewById<TextView?>(R.id.tvTopFollowAnchor)?.setOnClickListener(context as LiveDetailActivity)
                val tvFollowStatus = (context as LiveDetailActivity).findViewById<TextView?>(R.id.tvFollowStatus)
                findViewById<TextView?>(R.id.tvTopFollowAnchor)?.isSelected = tvFollowStatus?.isSelected ?: false
                if (tvFollowStatus?.isSelected == true) {
                    findViewById<TextView?>(R.id.tvTopFollowAnchor)?.text = resources.getString(R.string.live_detail_followed)
                } else {
                    findViewById<TextView?>(R.id.tvTopFollowAnchor)?.text = resources.getString(R.string.live_detail_top_follow)
                }
            }
            findViewById<ImageView?>(R.id.back_full)?.setOnClickListener {
                clickBack()
            }
            findViewById<ImageView?>(R.id.ivPlayerReportFull)?.setOnClickListener {
                callReport()
            }
            findViewById<ImageView?>(R.id.ivPlayerShareFull)?.setOnClickListener {
                callShare()
            }
            findViewById<TextView?>(R.id.tvOpenTvFull)?.setOnClickListener {
                callOpenTv()
            }
        }
        findViewById<ViewStub?>(R.id.vsPlayerFullScreenBottomBar)?.let {
            it.inflate()
            findViewById<TextView?>(R.id.tvOpenDefinitionFull)?.text =
                findViewById<TextView?>(R.id.tvOpenDefinition)?.text
            findViewById<TextView?>(R.id.tvOpenDefinitionFull)?.visibility =
                findViewById<TextView?>(R.id.tvOpenDefinition)?.visibility ?: View.GONE
            // Focusing the input while logged out posts a login request and calls Jzvd.backPress.
            // In every case the emoji and gift panels close, since they share space with the
            // keyboard.
            findViewById<AppCompatEditText?>(R.id.acetInputFull)
                ?.setOnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        if (!AccountManager.getInstance().isLoggedIn()) {
                            if (context != null && context is Activity) {
                                EventBus.getDefault().post(LiveDetailRequestLoginEvent(isDialog = false))
                            }
                            Jzvd.backPress()
                        }
                        closeEmojiPanel()
                        closeGiftPanel()
                        StatService.onEvent(context, "ChatBox", "点全屏聊天框")
                    }
                }
            // On send, non-empty text is cleared and the keyboard dismissed. For a logged-in user
            // it goes through ChatTextValidator and is then shown locally as a highlighted danmaku
            // and posted for delivery. The listener returns true for every action, so the IME
            // never handles them.
            findViewById<AppCompatEditText?>(R.id.acetInputFull)
                ?.setOnEditorActionListener { tv, actionId, event ->
                    if (actionId == EditorInfo.IME_ACTION_SEND) {
                        val msg = tv?.text.toString()
                        if (!TextUtils.isEmpty(msg)) {
                            tv?.text = ""
                            dissmissKeyboard()
                            try {
                                val userInfo =
                                    AccountManager.getInstance().getUserInfo()
                                if (userInfo != null) {
                                    if (ChatTextValidator.isSendAllowed(msg)) {
                                        // 说的话添加到弹幕中
                                        addDanmaku(msg, true)
                                        EventBus.getDefault().post(SendMyChatMesEvent(roomId?.toString(), msg))
                                    }
                                } else {
                                    if (context != null && context is Activity) {
                                        EventBus.getDefault().post(LiveDetailRequestLoginEvent(isDialog = false))
                                    }
                                    Jzvd.backPress()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    true
                }
            findViewById<ImageView?>(R.id.ivOpenEmoji)?.setOnClickListener {
                if (findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.visibility == View.VISIBLE) {
                    dissmissKeyboard()
                } else {
                    openEmojiPanel()
                    closeGiftPanel()
                }
            }

            // Runs on every layout pass of the bottom bar. The keyboard is treated as open when
            // the window's visible height is more than dp_100 below the root height, and the
            // gift-count panel closes when the keyboard goes away.
            onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                val r = Rect()
                findViewById<LinearLayout>(R.id.layout_bottom)?.getWindowVisibleDisplayFrame(r)
                val screenHeight = getRootView().height
                val heightDifference = screenHeight - (r.bottom - r.top)
                val restItemHeight = context.resources.getDimension(R.dimen.dp_100)

                if (!isKeyboardOpened && heightDifference > restItemHeight) {
                    isKeyboardOpened = true
                } else if (isKeyboardOpened && heightDifference < restItemHeight) {
                    isKeyboardOpened = false
                    closeInputNumPanel()
                }

                // The first pass records a reference point. If the visible frame ends above half
                // the screen, the keyboard is already up, so the bar's own bottom is used instead
                // of the frame bottom.
                if (inputDialogBottom == null) {
                    inputDialogBottom = if (r.bottom < ScreenUtils.getScreenHeight(context) / 2) {
                        findViewById<LinearLayout?>(R.id.layout_bottom)?.bottom
                            ?: r.bottom
                    } else {
                        r.bottom
                    }
                    inputDialogY = findViewById<LinearLayout?>(R.id.layout_bottom)?.y
                } else {
                    if (screen == 1) {
                        // Keep the input bar above the keyboard and any open emoji or gift panel
                        var rvHeihgt = 0
                        if (findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.visibility == View.VISIBLE) {
                            rvHeihgt = context.resources.getDimension(R.dimen.dp_190).toInt()
                        } else if (findViewById<LinearLayout?>(R.id.llFullGiftContainer)?.visibility == View.VISIBLE) {
                            rvHeihgt = context.resources.getDimension(R.dimen.dp_169).toInt()
                        }
                        // Moves the bar by the change in visible bottom, less any open panel
                        // height. For example, with y 900, reference bottom 1000, keyboard bottom
                        // 600 and no panel, the bar goes to y 500.
                        val bottomY = inputDialogY!! - inputDialogBottom!! + r.bottom - rvHeihgt
                        Log.i(
                            TAG,
                            "inputDialogY:${inputDialogY} inputDialogBottom:${inputDialogBottom} r.bottom${r.bottom} rvHeihgt:${rvHeihgt} bottomY=$bottomY"
                        )
                        findViewById<LinearLayout?>(R.id.layout_bottom)?.y = bottomY
                    }
                }
            }
            findViewById<LinearLayout>(R.id.layout_bottom)?.viewTreeObserver?.addOnGlobalLayoutListener(
                onGlobalLayoutListener
            )

            findViewById<ImageView?>(R.id.ivRefreshBtn)?.setOnClickListener {
                refreshUrl()
            }
            // Toggles danmaku and stores "hidden" as the button's selected state.
            // setScreenFullscreen reads that state back.
            findViewById<ImageView?>(R.id.ivBarrageState)?.setOnClickListener {
                if (findViewById<DanmakuView?>(R.id.dvDanmakuView)?.isShown == true) {
                    findViewById<DanmakuView?>(R.id.dvDanmakuView)?.hide()
                } else {
                    findViewById<DanmakuView?>(R.id.dvDanmakuView)?.show()
                }
                findViewById<ImageView?>(R.id.ivBarrageState)?.setSelected(findViewById<DanmakuView?>(R.id.dvDanmakuView)?.isShown != true)
                startDismissControlViewTimer()
            }
            findViewById<ConstraintLayout?>(R.id.clFullScreenBottomBar)?.setOnClickListener {
                dissmissKeyboard()
            }
            findViewById<TextView?>(R.id.tvOpenDefinitionFull)?.setOnClickListener {
                callDefinitionSelection()
            }
            findViewById<ImageView?>(R.id.ivPushGiftFull)?.setOnClickListener {
                StatService.onEvent(context, "Gift", "点礼物")
                startDismissControlViewTimer()
                if (findViewById<LinearLayout?>(R.id.llFullGiftContainer)?.visibility == View.VISIBLE) {
                    closeGiftPanel()
                } else {
                    openGiftPanel()
                }
            }
            val ivPushGiftFull = findViewById<ImageView?>(R.id.ivPushGiftFull)
            val giftDrawable = APNGDrawable.fromAsset(ivPushGiftFull?.context, "apng/ic_gift.png")
            ivPushGiftFull?.setImageDrawable(giftDrawable)
            findViewById<RelativeLayout?>(R.id.rlFullDataBtn)?.setOnClickListener {
                onRealtimeClick()
                StatService.onEvent(context, "FullPlayIndex", "全屏-数据")
            }
            // The gift button is hidden when either SettingsCache flag is set. Input, emoji and
            // barrage controls are hidden only for isPrt.
            if (SettingsCache.isEx() || SettingsCache.isPrt()) {
                findViewById<ImageView?>(R.id.ivPushGiftFull)?.visibility = View.GONE
            }
            if (SettingsCache.isPrt()) {
                findViewById<AppCompatEditText?>(R.id.acetInputFull)?.visibility = View.INVISIBLE
                findViewById<ImageView?>(R.id.ivOpenEmoji)?.visibility = View.INVISIBLE
                findViewById<ImageView?>(R.id.ivBarrageState)?.visibility = View.INVISIBLE
            }

            // Re-assigning the current value runs the setter again, so the hint is applied now
            // that the full-screen input exists.
            userForbiddenViewBean?.let {
                userForbiddenViewBean = it
            }

            // The event bar stub is inflated only for football rooms (match type 1), and filled at
            // once.
            if (roomDetailBean?.getMatchType() == 1) {
                // 显示事件view
                findViewById<ViewStub?>(R.id.vsPlayerFullScreenEventBar)?.let {
                    it.inflate()
                    showEventBar()
                }
            }
        }

        if (danmakuContext == null) {
            danmakuContext = DanmakuContext.create()
            // Mode 1 (right-to-left scrolling, which addDanmaku uses) is limited to 4 lines.
            // Overlap prevention is enabled for modes 1 and 5.
            val maxLinesPair: MutableMap<Int, Int> = HashMap()
            maxLinesPair[1] = 4
            val overlappingEnablePair: MutableMap<Int, Boolean> = HashMap()
            overlappingEnablePair[1] = java.lang.Boolean.TRUE
            overlappingEnablePair[5] = java.lang.Boolean.TRUE
            try {
                val shadowRadius = resources.getDimension(R.dimen.dp_0_5)
                danmakuContext?.setDanmakuStyle(
                    IDisplayer.DANMAKU_STYLE_STROKEN,
                    shadowRadius
                )!!
                    .setDuplicateMergingEnabled(false)
                    .setScrollSpeedFactor(1.2f)
                    .setScaleTextSize(1.0f)
                    .setCacheStuffer(SpannedCacheStuffer(), DanmakuCacheStuffer()) // 图文混排使用SpannedCacheStuffer
                    .setMaximumLines(maxLinesPair)
                    .preventOverlapping(overlappingEnablePair)
                    .setDanmakuMargin(10)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Playback of the danmaku layer starts as soon as the engine reports prepared. The
            // parser holder supplies no preloaded items, so only added danmaku are shown.
            findViewById<DanmakuView?>(R.id.dvDanmakuView)?.setCallback(object : DrawHandler.Callback {
                override fun drawingFinished() {}
                override fun prepared() {
                    findViewById<DanmakuView?>(R.id.dvDanmakuView)?.start()
                }
                override fun danmakuShown(danmaku: BaseDanmaku) {}
                override fun updateTimer(timer: DanmakuTimer) {}
            })
            mParser = DanmakuParserHolder()
            findViewById<DanmakuView?>(R.id.dvDanmakuView)?.prepare(mParser, danmakuContext)
            findViewById<DanmakuView?>(R.id.dvDanmakuView)?.showFPS(false)
            findViewById<DanmakuView?>(R.id.dvDanmakuView)?.enableDanmakuDrawingCache(true)
        }
    }

    /**
     * The 6-character "[icon]" placeholder covers span range 0 to 6, and three spaces separate it
     * from the hint text. A null hint is appended as text by the builder.
     */
    private fun setIntpuHint(icon: Int, hintString: String?) {
        if (context == null) return
        val spannableString = SpannableStringBuilder()
        spannableString.append("[icon]").append("   ").append(hintString)
        // The "[icon]" placeholder is drawn as the hint icon
        spannableString.setSpan(
            ImageSpan(context!!, icon),
            0,
            6,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        findViewById<AppCompatEditText?>(R.id.acetInputFull)?.setHint(spannableString)
    }

    /**
     * Logged-out users are sent to login and Jzvd.backPress is called. Otherwise the panel shows
     * in place of the keyboard, and its adapter is created only on first open.
     */
    private fun openEmojiPanel() {
        if (findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.visibility == View.VISIBLE) return
        val llHasLogin = AccountManager.getInstance().isLoggedIn()
        if (!llHasLogin) {
            if (context != null && context is Activity) {
                EventBus.getDefault().post(LiveDetailRequestLoginEvent(isDialog = false))
            }
            Jzvd.backPress()
            return
        }
        Log.i(TAG, "openEmojiPanel")
        findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.visibility = View.VISIBLE

        findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.let { view ->
            try {
                //隐藏软键盘
                val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.adapter ?: run {
            findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.adapter = createEmojiAdapter()
        }
        StatService.onEvent(context, "Expression", "表情")
    }

    /**
     * Columns are computed from the player width minus two item widths, divided by the padding
     * plus the margin, and clamped to 4 to 8. For example, at density 1 with width 1080, (1080 −
     * 182) / 66 is 13.6, which clamps to 8.
     */
    private fun createEmojiAdapter(): EmojiAdapter {
        val itemWidth = context.resources.getDimension(R.dimen.dp_91)
        val visPadding = context.resources.getDimension(R.dimen.dp_54)
        val itemMargin = context.resources.getDimension(R.dimen.dp_12)
        var rowItemCount = ((width - 2 * itemWidth) / (visPadding + itemMargin))
        rowItemCount = if (rowItemCount < 4) 4f else if (rowItemCount > 8) 8f else rowItemCount

        val emojiAdapter = EmojiAdapter(Color.WHITE)
        emojiAdapter.setList(EmojiCache.getEmojiList())

        findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.layoutManager =
            GridLayoutManager(context, rowItemCount.toInt())
        // The decoration is added when the adapter is created, so it is applied once rather than
        // on every open.
        findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.addItemDecoration(
            SpacingDecoration(
                context,
                R.dimen.dp_12,
                R.dimen.dp_9,
                R.dimen.dp_12
            )
        )
        // Picking an emoji sends its code through the same validator and event as typed text, and
        // shows the image as a local danmaku. A missing user triggers the login flow.
        emojiAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                dissmissKeyboard()
                val item = adapter.data[position] as EmojiBean
                val userInfo = AccountManager.getInstance().getUserInfo()
                if (userInfo != null) {
                    val code = item.code
                    if (ChatTextValidator.isSendAllowed(code)) {
                        addDanmaku(item, true)
                        EventBus.getDefault().post(SendMyChatMesEvent(roomId?.toString(), code))
                    }
                } else {
                    if (context != null && context is Activity) {
                        EventBus.getDefault().post(LiveDetailRequestLoginEvent(isDialog = false))
                    }
                    Jzvd.backPress()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return emojiAdapter
    }

    private fun closeEmojiPanel() {
        if (findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.visibility != View.VISIBLE) {
            return
        }

        Log.i(TAG, "closeEmojiPanel")
        findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.visibility = View.GONE
    }

    /**
     * num prefills the count label and defaults to "1". The count input panel reopens the gift
     * panel with the confirmed number. Logged-out users only get a login request.
     */
    private fun openGiftPanel(num: Int? = null) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (context != null && context is Activity) {
                EventBus.getDefault().post(LiveDetailRequestLoginEvent())
            }
            return
        }
        findViewById<RecyclerView?>(R.id.rvEmojiLayout)?.let { view ->
            try {
                //隐藏软键盘
                val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        closeEmojiPanel()

        if (num != null) {
            findViewById<TextView?>(R.id.tvSendGiftNum)?.text = num.toString()
        } else {
            findViewById<TextView?>(R.id.tvSendGiftNum)?.text = "1"
        }

        findViewById<ViewStub>(R.id.vsFullGiftViewStub)?.let {
            it.inflate()
            // Handles both cached and fetched gift lists. The adapter is created once with its
            // click handler, and later lists replace its data.
            val onGiftList: (Boolean, List<GiftBean>?) -> Unit = { _, giftList ->
                if (giftItemAdapter == null) {
                    giftItemAdapter = GiftAdapter(giftList?.toMutableList())
                    findViewById<ExtentRecyclerView?>(R.id.rvFullGiftLayout)?.getRecyclerView()?.adapter =
                        giftItemAdapter
                    findViewById<ExtentRecyclerView?>(R.id.rvFullGiftLayout)?.getRecyclerView()?.layoutManager =
                        LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                    giftItemAdapter?.setOnItemClickListener { adapter, view, position ->
                        (adapter as GiftAdapter).selectedPosition = position
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    giftItemAdapter?.setList(giftList)
                }
            }
            val cachedGiftList = GiftCache.giftList
            if (cachedGiftList != null) {
                onGiftList(true, cachedGiftList)
            } else {
                NetworkApi.getGiftList(null, GiftListCallback(onGiftList, GiftListResult::class.java))
            }
            findViewById<TextView?>(R.id.tvFullGiftRecharge)?.setOnClickListener {
                gotoNormalScreen()
                context?.startActivity(Intent(context, RechargeActivity::class.java))
            }
            // Touching the count closes the gift panel and opens the number input. Returning false
            // lets the touch continue to normal handling.
            findViewById<TextView?>(R.id.tvSendGiftNum)?.setOnTouchListener { v, event ->
                closeGiftPanel()
                openInputNumPanel()
                false
            }
            findViewById<TextView?>(R.id.tvConfirmNum)?.setOnClickListener {
                val numText = findViewById<AppCompatEditText?>(R.id.acetGiftInput)?.text.toString()
                val giftNum = numText.toIntOrNull()
                // Only text that matches the number pattern and also parses as an Int is accepted.
                // For example, "12" passes, while "2.5" matches the pattern but fails toIntOrNull.
                if (numText.isEmpty() || !"^(\\-|\\+)?\\d+(\\.\\d+)?$".toPattern().matcher(numText)
                        .matches() || giftNum == null
                ) {
                    ToastUtils.show(R.string.recharge_input_correct_num)
                    return@setOnClickListener
                }
                closeInputNumPanel()
                openGiftPanel(giftNum)
            }
            // Buying needs a parseable count, a room, a selected gift and a user. If any is
            // missing, nothing is sent.
            findViewById<TextView?>(R.id.tvDoSendGift)?.setOnClickListener {
                try {
                    val snum = findViewById<TextView?>(R.id.tvSendGiftNum)?.text?.toString()
                    val num = snum?.toInt()
                    val gift = giftItemAdapter?.getSelectedGift()
                    val userInfo = AccountManager.getInstance().getUserInfo()
                    if (num != null && roomId != null && gift != null && userInfo != null) {
                        NetworkApi.buyGift(context, num, gift.id.toLong(), roomId!!, object :
                            ResultCallback<BaseResult>(BaseResult::class.java) {
                            override fun onFinish() {

                            }

                            override fun onSuccess(response: BaseResult) {
                                // A successful purchase shows the gift locally and posts it for
                                // chat. The shown balance is then reduced without a new query.
                                val egb = ExGiftBean(userInfo, gift)
                                egb.roomId = roomId
                                egb.giftNum = num
                                findViewById<GiftListView?>(R.id.glvVerGiftListView)?.enqueueGift(egb)
                                EventBus.getDefault().post(SendMyGiftMesEvent(egb))
                                try {
                                    val tvFullDiamondNum =
                                        findViewById<TextView?>(R.id.tvFullDiamondNum)?.text?.toString()
                                    if (tvFullDiamondNum != null && gift.price != null) {
                                        val balance = tvFullDiamondNum.toInt()
                                        // For example, a balance of 100 minus 3 gifts at price 10
                                        // gives 70. A negative result shows 0, and a parse failure
                                        // re-queries the real balance.
                                        val left = balance - num * gift.price.toInt()
                                        findViewById<TextView>(R.id.tvFullDiamondNum).text =
                                            (if (left < 0) 0 else left).toString()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    queryUserBalance()
                                }
                            }

                            override fun showError(code: Int?, msg: String?) {
                                // Error code 10001 opens a yes/no dialog whose confirm handler is
                                // GiftRechargeConfirmListener. Other errors use the default
                                // handling.
                                if (code != null && code == 10001) {
                                    val dialog = ConfirmDialog(context)
                                    dialog.setMessage(msg.toString())
                                    dialog.messageTextSize = 14f
                                    dialog.setCancelText("否")
                                    dialog.setConfirmText("是")
                                    dialog.setConfirmListener(GiftRechargeConfirmListener(this@JqPlayer))
                                    dialog.show()
                                } else {
                                    super.showError(code, msg)
                                }
                            }
                        })
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The balance is refreshed on every open, because purchases only adjust the label locally.
        findViewById<LinearLayout?>(R.id.llFullGiftContainer)?.visibility = View.VISIBLE
        queryUserBalance()
    }

    private fun closeGiftPanel() {
        findViewById<LinearLayout?>(R.id.llFullGiftContainer)?.visibility = View.GONE
    }

    /**
     * The number panel replaces the bottom bar content and clears its background. The keyboard is
     * then requested for the gift input, and the layout listener later closes the panel when the
     * keyboard hides.
     */
    private fun openInputNumPanel() {
        val llInputNumContainer = findViewById<LinearLayout?>(R.id.llInputNumContainer)
        if (llInputNumContainer?.visibility == View.VISIBLE) {
            return
        }
        findViewById<LinearLayout?>(R.id.llInputNumContainer)?.visibility = View.VISIBLE

        findViewById<ConstraintLayout?>(R.id.clFullScreenBottomBarContent)?.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.layout_bottom)?.setBackgroundResource(R.color.transparent)

        findViewById<AppCompatEditText?>(R.id.acetGiftInput)?.requestFocus()
        findViewById<AppCompatEditText?>(R.id.acetGiftInput)?.let { view ->
            try {
                // Show the soft keyboard
                val imm = view.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(view, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reverses openInputNumPanel, restoring the bar content and background. It does nothing when
     * the panel is not open.
     */
    private fun closeInputNumPanel() {
        if (findViewById<LinearLayout?>(R.id.llInputNumContainer)?.visibility != View.VISIBLE) {
            return
        }

        Log.i(TAG, "closeInputNumPanel")
        findViewById<LinearLayout?>(R.id.llInputNumContainer)?.visibility = View.GONE
        findViewById<ConstraintLayout?>(R.id.clFullScreenBottomBarContent)?.visibility = View.VISIBLE
        findViewById<LinearLayout?>(R.id.layout_bottom)?.setBackgroundResource(R.drawable.shape_bg_jq_player_bottom_bar)
    }

    // Slides three quarters of the data button out to the right
    private fun pushDataBtn() {
        // The offset is taken from the current width. For example, a width of 80 slides the button
        // 60 to the right, leaving a quarter visible.
        if (currentDataBtnState == 2) return
        findViewById<RelativeLayout>(R.id.rlFullDataBtn)?.visibility = View.VISIBLE
        val fab1Move = ObjectAnimator.ofFloat(
            findViewById<RelativeLayout>(R.id.rlFullDataBtn),
            "translationX",
            0f,
            findViewById<RelativeLayout>(R.id.rlFullDataBtn).width * 3 / 4.0f
        )
        fab1Move.duration = 200
        fab1Move.start()
        currentDataBtnState = 2
    }

    // Slides the data button back in
    private fun pullDataBtn() {
        if (currentDataBtnState == 1) return
        findViewById<RelativeLayout>(R.id.rlFullDataBtn)?.visibility = View.VISIBLE
        val fab1Move = ObjectAnimator.ofFloat(
            findViewById<RelativeLayout>(R.id.rlFullDataBtn),
            "translationX",
            findViewById<RelativeLayout>(R.id.rlFullDataBtn).width * 3 / 4.0f,
            0f
        )
        fab1Move.duration = 200
        fab1Move.start()
        currentDataBtnState = 1
    }

    /**
     * Only football matches with an id load events. Team logos come from ballInfoBean when set.
     * The container is hidden, not removed, when there is no data or the request fails.
     */
    private fun showEventBar() {
        val matchType = roomDetailBean?.getMatchType()
        val matchId = roomDetailBean?.match_id
        if (matchType == 1 && matchId != null) {
            NetworkApi.getFootballData(
                context, mapOf(
                    Pair(
                        "gameId",
                        matchId
                    )
                ), 7,
                object : ResultCallback<FbEventResultBean>(FbEventResultBean::class.java) {
                    override fun onSuccess(response: FbEventResultBean) {
                        if (response.data != null) {
                            response.data?.let {
                                ballInfoBean?.let { b ->
                                    findViewById<SimpleDraweeView>(R.id.sdvHomeLogo)
                                        ?.setImageURI(b.home_team_logo)
                                    findViewById<SimpleDraweeView>(R.id.sdvAwayLogo)
                                        ?.setImageURI(b.away_team_logo)
                                }
                                findViewById<LiveEventBar>(R.id.lebHomeEventBar)
                                    .bindEventBean(it, true)
                                findViewById<LiveEventBar>(R.id.lebAwayEventBar)
                                    .bindEventBean(it, false, false)
                                findViewById<ConstraintLayout>(R.id.clEventBarContainer)?.visibility = View.VISIBLE
                            }
                        } else {
                            findViewById<ConstraintLayout>(R.id.clEventBarContainer)?.visibility = View.INVISIBLE
                        }
                    }

                    override fun showError(code: Int?, msg: String?) {
                        super.showError(code, msg)
                        findViewById<ConstraintLayout>(R.id.clEventBarContainer)?.visibility = View.INVISIBLE
                    }
                })
        }
    }

    /**
     * Both sports parse into FbInfoBeanResult. Each callback drops the result if the panel closed
     * before the response arrived.
     */
    private fun queryMatchInfo(matchType: Int, matchId: Long, isMatch: Boolean) {
        if (matchType == 1) {
            NetworkApi.getFootballData(
                context, mapOf(
                    Pair(
                        "gameId",
                        matchId
                    )
                ), 0,
                object : ResultCallback<FbInfoBeanResult>(FbInfoBeanResult::class.java) {
                    override fun onSuccess(response: FbInfoBeanResult) {
                        response.data?.let(::onGetMatchInfo)
                    }

                    private fun onGetMatchInfo(info: BallInfoBean) {
                        if (!isShowingRealTimeDataView) return
                        this@JqPlayer.onGetMatchInfo(matchType, matchId, isMatch, info)
                    }
                })
        } else {
            NetworkApi.getBasketballData(
                context, mapOf(Pair("gameId", matchId)), 0,
                object : ResultCallback<FbInfoBeanResult>(FbInfoBeanResult::class.java) {
                    override fun onSuccess(response: FbInfoBeanResult) {
                        response.data?.let(::onGetMatchInfo)
                    }

                    private fun onGetMatchInfo(info: BallInfoBean) {
                        if (!isShowingRealTimeDataView) return
                        this@JqPlayer.onGetMatchInfo(matchType, matchId, isMatch, info)
                    }
                })
        }
    }

    /**
     * Fills the match view and the two team tabs. Each tab label uses only the first element of
     * the team name when the name is not empty.
     */
    private fun onGetMatchInfo(
        matchType: Int,
        matchId: Long,
        isMatch: Boolean,
        info: BallInfoBean
    ) {
        findViewById<RealtimeDataView>(R.id.rlLayoutRealTimeDataView)
            ?.showMatch(matchType, matchId, isMatch, info)
        findViewById<SimpleDraweeView>(R.id.sdvCtrlHomeLogo)
            ?.setImageURI(info.home_team_logo)
        info.home_team_name?.let {
            if (it.isNotEmpty())
                findViewById<TextView>(R.id.tvCtrlHomeName)?.text =
                    info.home_team_name!![0]
        }
        info.away_team_name?.let {
            if (it.isNotEmpty())
                findViewById<TextView>(R.id.tvCtrlAwayName)?.text =
                    info.away_team_name!![0]
        }
        findViewById<SimpleDraweeView>(R.id.sdvCtrlAwayLogo)
            ?.setImageURI(info.away_team_logo)
    }

    /**
     * The full-screen data button toggles the panel: if a visible panel was closed, nothing else
     * happens.
     */
    private fun onRealtimeClick() {
        if (hideRealTimeDataViewIfNeeded()) {
            return
        }
        showRealTimeDataView()
    }

    private fun queryUserBalance() {
        NetworkApi.getWalletBalance(context, object :
            ResultCallback<StringDataResult>(StringDataResult::class.java) {
            // A cached balance is handled like a fresh one. Only a string that matches the number
            // pattern replaces the label, so empty or non-numeric data leaves the old value.
            override fun onCacheSuccess(response: StringDataResult?) {
                if (response != null) {
                    onSuccess(response)
                }
            }

            override fun onSuccess(response: StringDataResult) {
                val data = response.data
                if (!TextUtils.isEmpty(data)) {
                    data?.let {
                        if (it.isNotEmpty()) {
                            if ("^(\\-|\\+)?\\d+(\\.\\d+)?$".toPattern().matcher(it).matches()) {
                                findViewById<TextView?>(R.id.tvFullDiamondNum)?.text = it
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Needs the engine, view and parser to be ready, which happens after full screen is first set
     * up, and silently does nothing before that. Own messages get priority 1, a white border and a
     * black shadow.
     */
    fun addDanmaku(msg: String, isYouHandle: Boolean) {
        if (danmakuContext == null) return
        if (findViewById<DanmakuView>(R.id.dvDanmakuView) == null) return
        if (mParser == null) return
        val danmaku: BaseDanmaku =
            danmakuContext!!.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL) ?: return
        danmaku.text = msg
        danmaku.padding = 5
        danmaku.priority = if (isYouHandle) 1 else 0
        danmaku.isLive = false
        // The item is scheduled 1200 ms after the danmaku clock's current time, so it enters
        // shortly after being sent.
        danmaku.setTime(findViewById<DanmakuView?>(R.id.dvDanmakuView)?.currentTime!! + 1200)
        // The text size scales with density. For example, a density of 3 gives (3 − 0.6) × 25 =
        // 60.
        danmaku.textSize =
            ((mParser?.displayer?.density ?: context.resources.displayMetrics.density) - 0.6f) * 25f
        danmaku.textColor = Color.WHITE
        danmaku.textShadowColor = Color.WHITE
        if (isYouHandle) {
            danmaku.borderColor = Color.WHITE
            danmaku.textShadowColor = Color.BLACK
        }
        findViewById<DanmakuView?>(R.id.dvDanmakuView)?.addDanmaku(danmaku)
    }

    /**
     * Only emojis with an image URL are shown. The image is fetched through the Fresco pipeline,
     * and the drawable is posted back to the UI thread before the danmaku is built.
     */
    fun addDanmaku(danmakuContent: EmojiBean, isYouHandle: Boolean) {
        if (danmakuContext == null) return
        if (findViewById<DanmakuView>(R.id.dvDanmakuView) == null) return
        if (mParser == null) return
        val imageUrl = danmakuContent.imageUrl
        val onDrawable: (Drawable) -> Unit = { drawable ->
            post {
                addDanmakuImage(drawable, this, isYouHandle)
            }
        }
        // Load the emoji image with Fresco, then add it as an image danmaku
        if (imageUrl != null) {
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build()
            val imagePipeline = ImagePipelineFactory.getInstance().imagePipeline
            imagePipeline.fetchEncodedImage(request, context).subscribe(
                ThumbnailSubscriber(context, onDrawable),
                Executors.newSingleThreadExecutor()
            )
        }
    }

    /**
     * Builds a scrolling danmaku whose text is the emoji drawn at dp_54 square. It uses the same
     * timing, priority and border rules as text danmaku, but keeps the default size and colors.
     */
    private fun addDanmakuImage(drawable: Drawable, player: JqPlayer, isYouHandle: Boolean) {
        val danmaku: BaseDanmaku =
            player.danmakuContext!!.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL) ?: return

        // 设置表情的尺寸
        val size = player.context.resources.getDimension(R.dimen.dp_54).toInt()
        drawable.setBounds(0, 0, size, size)

        // 创建 SpannableStringBuilder 和 BackgroundColorSpan
        danmaku.text = player.createSpannable(drawable)
        danmaku.padding = 5
        danmaku.priority = if (isYouHandle) 1 else 0
        danmaku.isLive = false
        danmaku.setTime(player.findViewById<DanmakuView?>(R.id.dvDanmakuView)?.currentTime!! + 1200)
        if (isYouHandle) {
            danmaku.borderColor = Color.WHITE
            danmaku.textShadowColor = Color.BLACK
        }
        player.findViewById<DanmakuView?>(R.id.dvDanmakuView)?.addDanmaku(danmaku)
    }

    // 创建 SpannableStringBuilder 和 BackgroundColorSpan
    private fun createSpannable(drawable: Drawable): SpannableStringBuilder {
        // The 6-letter word is fully covered by the image span, so only the emoji is drawn, over a
        // fixed background color span.
        val span = ImageSpan(drawable)
        val spannableStringBuilder = SpannableStringBuilder("bitmap")
        spannableStringBuilder.setSpan(span, 0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(
            BackgroundColorSpan(Color.parseColor("#8A2233B1")),
            0,
            spannableStringBuilder.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableStringBuilder
    }

    /**
     * Posted so the checks run after pending UI work. In screen 1, an input that has focus or any
     * open panel keeps the controls visible. Otherwise the keyboard and panels close before the
     * base dismissal.
     */
    override fun dissmissControlView() {
        post {
            if (screen == 1) {
                val etFull = findViewById<AppCompatEditText>(R.id.acetInputFull)
                if (etFull != null && etFull.hasFocus()) return@post
                val rvEmojiLayout = findViewById<RecyclerView?>(R.id.rvEmojiLayout)
                if (rvEmojiLayout?.visibility == View.VISIBLE) return@post
                val llGiftContainer = findViewById<LinearLayout?>(R.id.llFullGiftContainer)
                if (llGiftContainer?.visibility == View.VISIBLE) return@post
                val llInputNumContainer = findViewById<LinearLayout?>(R.id.llInputNumContainer)
                if (llInputNumContainer?.visibility == View.VISIBLE) return@post
                try {
                    //隐藏软键盘
                    val imm =
                        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(windowToken, 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                closeEmojiPanel()
                closeGiftPanel()
                EventBus.getDefault().post(CloseChatPanel())
            }
            val danmakuView = findViewById<DanmakuView?>(R.id.dvDanmakuView)
            danmakuView?.let { it.alpha = 1f }
            // Not in the normal (0), auto-complete (7) or error (8) state
            if (state != 0 && state != 8 && state != 7) {
                post {
                    if (screen == 1) {
                        if (!isShowingRealTimeDataView) {
                            pushDataBtn()
                        }
                    } else {
                        findViewById<RelativeLayout?>(R.id.rlFullDataBtn)?.visibility = View.GONE
                    }
                }
            }
            super_dissmissControlView()
        }
    }

    /**
     * The timer is a static shared by all players. It is cancelled and replaced so only one
     * pending 4 s dismissal exists.
     */
    override fun startDismissControlViewTimer() {
        cancelDismissControlViewTimer()
        JzvdStd.DISMISS_CONTROL_VIEW_TIMER = Timer()
        mDismissControlViewTimerTask = DismissControlViewTimerTask()
        JzvdStd.DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 4000)
    }

    private fun super_dissmissControlView() {
        super.dissmissControlView()
    }

    override fun unregisterWifiListener(context: Context?) {
        try {
            super.unregisterWifiListener(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateStartImage() {
        super.updateStartImage()
        // Keep the start button hidden unless playback has completed (state 7)
        if (state != 7) {
            startButton.visibility = View.INVISIBLE
        }
    }

    private fun super_startVideo() {
        super.startVideo()
    }

    /**
     * Reverses showNotLive's visibility changes. It only acts while the not-live screen is up, and
     * the loading path calls it before showing the spinner.
     */
    fun hideNotLive() {
        if (!noLiveisVisibility) return
        noLiveisVisibility = false
        findViewById<ConstraintLayout>(R.id.clNotLiveView)?.visibility = View.GONE
        fullscreenButton?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.surface_container)?.visibility = View.VISIBLE
        findViewById<DanmakuView>(R.id.dvDanmakuView)?.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.poster)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOpenTvFull)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOpenTv)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOpenDefinition)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvOpenDefinitionFull)?.visibility = View.VISIBLE
    }

    /**
     * Shows the anchor's avatar, name and follow button, and hides the video, danmaku and cast or
     * source buttons. Controls stay visible, the data panel closes, and every video is released,
     * so playback stops until something restarts it.
     */
    fun showNotLive() {
        if (noLiveisVisibility) return
        Log.i(TAG, "showNotLive")
        findViewById<ViewStub>(R.id.vsNotLive)?.inflate()
        noLiveisVisibility = true
        findViewById<ConstraintLayout>(R.id.clNotLiveView)?.visibility = View.VISIBLE
        findViewById<SimpleDraweeView?>(R.id.sdvUserAvatarNotLive)?.setImageURI(roomDetailBean?.anchor?.user_img)
        findViewById<TextView>(R.id.tvUserNameNoLive).text = roomDetailBean?.anchor?.nickname
        if (context is LiveDetailActivity) {
            (context as LiveDetailActivity).updateFollowState()
            findViewById<TextView?>(R.id.tvFollowAnchor)?.setOnClickListener(context as LiveDetailActivity)
        }

        fullscreenButton?.visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.surface_container)?.visibility = View.INVISIBLE
        findViewById<DanmakuView>(R.id.dvDanmakuView)?.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.poster)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvOpenTvFull)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvOpenTv)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvOpenDefinition)?.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tvOpenDefinitionFull)?.visibility = View.INVISIBLE
        setAllControlsVisiblity(
            View.VISIBLE, View.VISIBLE,
            View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE
        )
        hideRealTimeDataViewIfNeeded()
        Jzvd.releaseAllVideos()
    }

    /**
     * The dialog is created lazily in showLoading, so dismissing before that has nothing to close.
     */
    fun disMissLoading() {
        if (this::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    fun showLoading() {
        if (!this::loadingDialog.isInitialized) {
            loadingDialog = LoadingDialog(context)
        }
        loadingDialog.showDelayed()
    }

    /**
     * Any exception while reading the position returns 0. changeDefinition then resumes from the
     * start.
     */
    override fun getCurrentPositionWhenPlaying(): Long {
        return try {
            super.getCurrentPositionWhenPlaying()
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    class StateChangeListener {}

    /**
     * Removes the keyboard-tracking listener added when the full-screen bottom bar was inflated.
     * It does nothing if that bar never was.
     */
    fun release() {
        onGlobalLayoutListener?.let {
            findViewById<LinearLayout>(R.id.layout_bottom)?.viewTreeObserver?.removeOnGlobalLayoutListener(
                it
            )
        }
    }

    /**
     * The overlay stub is inflated and wired on the first cast. Playback is paused when the
     * overlay first appears, and later events only update the device name.
     */
    private fun showTvWorking(deviceName: String?) {
        if (isAttachedToWindow) {
            val vgTvWorking = findViewById<ViewStub>(R.id.vsTvWorking)
            if (vgTvWorking != null) {
                vgTvWorking.inflate()
                findViewById<TextView>(R.id.tvChangeDevices)?.setOnClickListener {
                    showTvDialog()
                }
                findViewById<TextView>(R.id.tvCloseTv)?.setOnClickListener {
                    // Stopping the cast runs in the background. The overlay hides immediately and
                    // playback resumes, with the system UI flags saved and restored around the
                    // resume.
                    CastScreenManager.runInBackground {
                        CastScreenManager.stopCasting()
                    }
                    hideTvWorking()
                    try {
                        // Resuming playback changes the system UI flags, so keep the current ones
                        val systemUi = JZUtils.SYSTEM_UI
                        Jzvd.goOnPlayOnResume()
                        JZUtils.SYSTEM_UI = systemUi
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                Jzvd.goOnPlayOnPause()
            } else {
                if (findViewById<ConstraintLayout>(R.id.clWorkingView)?.visibility != View.VISIBLE) {
                    Jzvd.goOnPlayOnPause()
                }
            }
            findViewById<TextView>(R.id.tvServerDeviceName)?.text = deviceName
            findViewById<ConstraintLayout>(R.id.clWorkingView)?.visibility = View.VISIBLE
        }
    }

    /**
     * Only hides the overlay. Resuming playback is done by the close button's handler.
     */
    fun hideTvWorking() {
        if (isAttachedToWindow) {
            findViewById<ConstraintLayout>(R.id.clWorkingView)?.let {
                it.visibility = View.GONE
            }
        }
    }

}
