/*
 * Shows the detail screen for one football or basketball match. onCreate reads the match type and
 * id from intent extras, or from a deep-link URI when both extras are missing. It then wires the
 * collapsing-header animation, starts the background video and requests the match data. On
 * success, applyBallInfo fills the header through refreshBallInfo, stores the bean in ballInfo,
 * requests the information data and joins the live chat room. setupTabs builds the tab titles and
 * pager fragments from the information field, so the information tab only appears if that field is
 * set before the call. Live score pushes arrive as group custom messages and are merged into
 * ballInfo; EventBus broadcasts and a header refresh follow only when the merged scores differ
 * from the displayed ones.
 */
package com.evrobex.jqlive.activity

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.baidu.mobstat.StatService
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.google.android.material.appbar.AppBarLayout
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbInfoBeanResult
import com.evrobex.jqlive.activity.competitiondetails.fragment.MatchFootBallFragment
import com.evrobex.jqlive.activity.teamdetail.BasketBallTeamDetailActivity
import com.evrobex.jqlive.activity.teamdetail.FootBallTeamDetailActivity
import com.evrobex.jqlive.dialog.ShareDialogFragment
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.InformationBean
import com.evrobex.jqlive.model.InformationBeanResult
import com.evrobex.jqlive.utils.DomainManager
import com.evrobex.jqlive.utils.ScoreDataChangedBean
import com.evrobex.jqlive.view.CustomTextView
import com.evrobex.jqlive.view.MarqueeTextView
import com.evrobex.jqlive.view.MyVideoView
import app.res.ViewIds
import app.callback.BaseActivity
import app.callback.CompetitionInfoCallback
import app.callback.CompetitionPagerListener
import app.callback.CompetitionTabAdapter
import app.competition.analysis.AnalysisFragment
import app.competition.analysis.BasketballLineupFragment
import app.competition.analysis.BasketballMatchFragment
import app.competition.analysis.FootballIndexFragment
import app.competition.analysis.FootballLineupFragment
import app.competition.analysis.KbAnalysisFragment
import app.competition.analysis.MatchInformationFragment
import app.adapter3.FragmentPageAdapter
import app.base.BaseFragment
import app.net.ChatImManager
import app.net.SettingsCache
import app.net.NetworkApi
import app.net.MessageParser
import app.net.ResultCallback
import app.net.ScoreManager
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Date

class CompetitionDetailsActivity : BaseActivity() {
    /**
     * A value of 1 selects the football path everywhere: data request, team detail screen,
     * fragment set and information type 5. Any other value takes the basketball branch. onCreate
     * overwrites this from the intent extra, which defaults to 0.
     */
    private var matchType: Int = 1
    /**
     * Comes from the "COMMON_GAME_ID" extra or the "match_id" query parameter. It is sent as
     * "gameId" for match data and as "matchId" for information, and it is appended to the share
     * link.
     */
    private var gameId: Long = 0
    private lateinit var matchFootBallFragment: MatchFootBallFragment
    private lateinit var lineupFootballFragment: FootballLineupFragment
    private lateinit var analysisFootBallFragment: AnalysisFragment
    private lateinit var indexFootBallFragment: FootballIndexFragment
    private lateinit var matchBasketBallFragment: BasketballMatchFragment
    private lateinit var lineupBasketballFragment: BasketballLineupFragment
    private lateinit var analysisBasketBallFragment: KbAnalysisFragment
    /**
     * setupTabs fills this only while it is empty. The same list instance backs the ViewPager2
     * adapter and sets its offscreen limit.
     */
    private var fragments: MutableList<BaseFragment> = mutableListOf()
    /**
     * Stays null until applyBallInfo has refreshed the header. Live pushes only update the screen
     * when this is non-null and has a matching game_id.
     */
    private var ballInfo: BallInfoBean? = null
    /**
     * Holds element 0 of the team name list, or stays empty. When both names are empty, sharing
     * opens the dialog without a share bean.
     */
    var homeTeamName = ""
    var awayTeamName = ""
    /**
     * These two ratios, like the other scroll fields, are a dimension divided by dp_180 and are
     * set in onCreate. The header listener multiplies them by the AppBarLayout offset.
     */
    private var backIconOffsetY: Float = 0f
    private var scoreOffsetX: Float = 0f

    // Filled in by the information request callback
    var information: InformationBean? = null

    companion object {
        /**
         * Opens the team detail screen for the home team: the football screen when matchType is 1,
         * otherwise the basketball screen. home_team_id is passed under "TEAM_DETAIL_ID".
         */
        fun openHomeTeamDetail(
                activity: CompetitionDetailsActivity,
                match: BallInfoBean,
                view: View?
        ) {
            if (activity.matchType != 1) {
                activity.activityContext.startActivity<BasketBallTeamDetailActivity>("TEAM_DETAIL_ID" to match.home_team_id)
            } else {
                activity.activityContext.startActivity<FootBallTeamDetailActivity>("TEAM_DETAIL_ID" to match.home_team_id)
            }
        }

        fun openAwayTeamDetail(
                match: BallInfoBean,
                activity: CompetitionDetailsActivity,
                view: View?
        ) {
            // A null away_team_id returns early, and an empty id opens nothing in either branch.
            val teamId = match.away_team_id ?: return
            if (activity.matchType == 1) {
                if (teamId.isNotEmpty()) {
                    activity.activityContext.startActivity<FootBallTeamDetailActivity>("TEAM_DETAIL_ID" to teamId)
                }
            } else {
                if (teamId.isNotEmpty()) {
                    activity.activityContext.startActivity<BasketBallTeamDetailActivity>("TEAM_DETAIL_ID" to teamId)
                }
            }
        }

        @JvmStatic
        fun setupTabs(activity: CompetitionDetailsActivity, bean: BallInfoBean) {
            val tabs = mutableListOf(
                    activity.resources.getString(R.string.competition_detail_tab_match),
                    activity.resources.getString(R.string.competition_detail_tab_lineup)
            )
            if (!SettingsCache.analysisHidden) {
                tabs.add(activity.resources.getString(R.string.competition_detail_tab_analysis))
            }
            (if (activity.information?.qingbao != null) {
                tabs.add(activity.resources.getString(R.string.competition_detail_tab_information))
            } else if (activity.information?.recommend != null) {
                tabs.add(activity.resources.getString(R.string.competition_detail_tab_information))
            } else {
                true
            }).also {
                // The index title needs sharing disabled and analysis shown. The same two checks
                // guard the index fragment in both sport branches.
                if (!SettingsCache.getShareEnabled() && !SettingsCache.analysisHidden) {
                    tabs.add(activity.resources.getString(R.string.competition_detail_tab_index))
                }
            }
            // Built on every call, before the guard below. A game_state of null maps to -1 here
            // and in the football match fragment.
            activity.indexFootBallFragment = FootballIndexFragment.newInstance(
                    activity.matchType,
                    activity.gameId,
                    bean.game_state?.toInt() ?: -1
            )
            // Only the first call fills the list. Later calls keep the existing pages but still
            // rebuild the indicator and the pager adapter.
            if (activity.fragments.size < 1) {
                when (activity.matchType) {
                    // 足球
                    1 -> {
                        activity.matchFootBallFragment = MatchFootBallFragment.newInstance(
                                activity.matchType, activity.gameId,
                                bean.game_state?.toInt() ?: -1, false, bean.flashUrl
                        )
                        activity.lineupFootballFragment =
                                FootballLineupFragment.newInstance(activity.gameId, bean)
                        activity.fragments.add(activity.matchFootBallFragment)
                        activity.fragments.add(activity.lineupFootballFragment)
                        if (SettingsCache.analysisHidden.not()) {
                            activity.analysisFootBallFragment =
                                    AnalysisFragment.newInstance(
                                            activity.matchType,
                                            activity.gameId,
                                            bean
                                    )
                            activity.fragments.add(activity.analysisFootBallFragment)
                        }
                        // Added when either qingbao or recommend is non-null, which is the same
                        // rule used for the title. The first argument is 1 here and 2 in the
                        // basketball branch. Team names use element 0 of each name list.
                        if (activity.information?.qingbao != null || activity.information?.recommend != null) {
                            activity.fragments.add(
                                    MatchInformationFragment.newInstance(
                                            1,
                                            activity.gameId,
                                            bean.game_state,
                                            bean.home_team_name?.get(0),
                                            bean.away_team_name?.get(0),
                                            activity.information
                                    )
                            )
                        }
                        if (!SettingsCache.getShareEnabled() && !SettingsCache.analysisHidden) {
                            activity.fragments.add(activity.indexFootBallFragment)
                        }
                    }
                    // 篮球
                    else -> {
                        // All three basketball fragments are created. The analysis one is only
                        // added to the list when analysis is not hidden.
                        activity.matchBasketBallFragment =
                                BasketballMatchFragment.newInstance(activity.gameId, bean, false)
                        activity.lineupBasketballFragment =
                                BasketballLineupFragment.newInstance(activity.gameId, bean)
                        activity.analysisBasketBallFragment =
                                KbAnalysisFragment.newInstance(activity.gameId, bean)
                        activity.fragments.add(activity.matchBasketBallFragment)
                        activity.fragments.add(activity.lineupBasketballFragment)
                        if (SettingsCache.analysisHidden.not()) {
                            activity.fragments.add(activity.analysisBasketBallFragment)
                        }
                        if (activity.information?.qingbao != null || activity.information?.recommend != null) {
                            activity.fragments.add(
                                    MatchInformationFragment.newInstance(
                                            2,
                                            activity.gameId,
                                            bean.game_state,
                                            bean.home_team_name?.get(0),
                                            bean.away_team_name?.get(0),
                                            activity.information
                                    )
                            )
                        }
                        // The index page in the basketball branch is the same
                        // FootballIndexFragment instance, built with the activity's matchType.
                        if (!SettingsCache.getShareEnabled() && !SettingsCache.analysisHidden) {
                            activity.fragments.add(activity.indexFootBallFragment)
                        }
                    }
                }
            }

            // The navigator gets its titles from the same tabs list, in adjust mode, so tab count
            // and page count must match for the indicator to track the pager.
            val commonNavigator = CommonNavigator(activity.activityContext).also {
                it.isAdjustMode = true
                it.adapter = CompetitionTabAdapter(activity, tabs)
            }
            activity.findViewById<MagicIndicator>(ViewIds.miTabs).navigator = commonNavigator
            val pageAdapter = FragmentPageAdapter(activity, activity.fragments)
            activity.findViewById<ViewPager2>(ViewIds.viewPager).adapter = pageAdapter
            // A limit equal to the page count keeps every created page alive, so switching tabs
            // does not rebuild the fragments.
            activity.findViewById<ViewPager2>(ViewIds.viewPager).offscreenPageLimit = activity.fragments.size
            activity.findViewById<ViewPager2>(ViewIds.viewPager).requestDisallowInterceptTouchEvent(false)
            activity.findViewById<ViewPager2>(ViewIds.viewPager).registerOnPageChangeCallback(CompetitionPagerListener(activity))
            // If game_state parses to 0 and there are at least three tabs, the pager opens on
            // index 2, the third tab. With analysis hidden, that tab is information or index
            // instead.
            if (bean.game_state?.toInt() == 0 && tabs.size > 2) {
                activity.findViewById<ViewPager2>(ViewIds.viewPager).currentItem = 2
            }
        }

        @JvmStatic
        fun applyBallInfo(activity: CompetitionDetailsActivity, info: BallInfoBean) {
            // Element 0 of each name list, or "" when the list is null. These feed the share title
            // and the empty check in onShareClicked.
            activity.homeTeamName = info.home_team_name?.get(0) ?: ""
            activity.awayTeamName = info.away_team_name?.get(0) ?: ""
            activity.findViewById<SimpleDraweeView>(ViewIds.sdvHomeIcon).setOnClickListener {
                openHomeTeamDetail(activity, info, it)
            }
            activity.findViewById<SimpleDraweeView>(ViewIds.sdvAwayIcon).setOnClickListener {
                openAwayTeamDetail(info, activity, it)
            }
            // Information type 5 is requested for football and 6 for basketball.
            // CompetitionInfoCallback receives the result, parsed as InformationBeanResult.
            val infoType = if (activity.matchType == 1) 5 else 6
            NetworkApi.getFootballData(
                activity.activityContext, mapOf<String, Any>("matchId" to activity.gameId), infoType,
                CompetitionInfoCallback(activity, info, InformationBeanResult::class.java)
            )
            // 刷新球队信息
            activity.refreshBallInfo(true, info)
            // Stored only after the first refresh, so a push can never merge into the bean before
            // the header has been drawn from it.
            activity.ballInfo = info
            // Joining happens after ballInfo is set, so the listener's game_id check has a stored
            // bean to compare against.
            ChatImManager.joinLiveRoom(activity.messageListener)
        }

        @JvmStatic
        fun trackTabClick(activity: CompetitionDetailsActivity, position: Int) {
            // Records a statistics event per tab position. Positions 0 to 3 have fixed event
            // names; any other position records nothing.
            when (position) {
                0 -> StatService.onEvent(activity.activityContext, "MatchCompetition", "")
                1 -> StatService.onEvent(activity.activityContext, "MatchLineup", "")
                2 -> StatService.onEvent(activity.activityContext, "MatchAnalysis", "")
                3 -> StatService.onEvent(activity.activityContext, "IndexAnalysis", "")
            }
        }

        @JvmStatic
        fun onVideoCompletion(activity: CompetitionDetailsActivity, mp: MediaPlayer?) {
            // Restarts the same video on completion, so the background loops.
            activity.findViewById<MyVideoView>(ViewIds.videoBgView).start()
        }

        @JvmStatic
        fun onVideoError(
                activity: CompetitionDetailsActivity,
                mp: MediaPlayer?,
                what: Int,
                extra: Int
        ): Boolean {
            // Shows a fallback image on the video view. Returning true marks the error as handled,
            // so VideoView does not show its default error dialog.
            activity.findViewById<MyVideoView>(ViewIds.videoBgView).setBackgroundResource(R.mipmap.icon_video_bg)
            return true
        }

        @JvmStatic
        fun onBackClicked(activity: CompetitionDetailsActivity, it: View?) {
            activity.finish()
        }

        @JvmStatic
        fun onShareClicked(activity: CompetitionDetailsActivity, view: View?) {
            StatService.onEvent(activity.activityContext, "MatchShare", "")
            // Both names are empty until applyBallInfo runs, so a share before data arrives gets a
            // null bean.
            if (activity.awayTeamName.isEmpty() && activity.homeTeamName.isEmpty()) {
                ShareDialogFragment.newInstance(null)
                        .show(
                                (activity.activityContext as BaseActivity).supportFragmentManager,
                                "share_fragment"
                        )
            } else {
                // The title is the header title text, a space, then the home and away names joined
                // with nothing between them. The link is the current server's h5Web base followed
                // by the game id, e.g. base + "123" for gameId 123.
                ShareDialogFragment
                        .newInstance(
                                ShareDialogFragment.ShareBean.create(
                                        activity.findViewById<TextView>(ViewIds.tvTitle).text.toString() + " " + activity.homeTeamName + "" + activity.awayTeamName,
                                        DomainManager.getCurrentServer().h5Web + activity.gameId.toString() + "",
                                        activity.resources.getString(R.string.share_normal_content),
                                        null
                                )
                        )
                        .show(
                                (activity.activityContext as BaseActivity).supportFragmentManager,
                                "share_fragment"
                        )
            }
        }
    }

    override fun hasCustomStatusBar(): Boolean {
        return true
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: BallInfoBean) {
    }

    /**
     * Passed to both joinLiveRoom and leaveRoom, so the same instance joins and leaves. Only
     * onGroupCustomMessage does any work.
     */
    private val messageListener = object : ChatImManager.ChatListener {
        override fun onGroupTextMessage(groupId: String?, msgId: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
        }

        override fun onC2CMessage(msgId: String?, sender: V2TIMUserInfo?, text: String?) {
        }

        override fun onJoinSuccess() {
        }

        override fun onMemberEnter(groupID: String?, memberList: List<V2TIMGroupMemberInfo?>?) {
        }

        override fun onGroupCustomMessage(
            groupId: String?,
            msgId: String?,
            sender: V2TIMGroupMemberInfo?,
            customData: String?
        ) {
            // Any parse or view exception is caught and printed, so a malformed push does not
            // escape the listener.
            try {
                // 解析消息
                val message = MessageParser.parseMessage(customData)
                // Only ScoreDataChangedBean messages are handled. The topic and payload are parsed
                // into a list of match beans, and a null list is skipped.
                if (message is ScoreDataChangedBean) {
                    val list =
                        MessageParser.parseBallInfos(
                            message.data?.topic,
                            message.data?.payload
                        )
                    if (list != null) {
                        for (bean in list) {
                            val current = ballInfo
                            // Beans for other matches are ignored, and so is every bean while the
                            // stored game_id is null.
                            if (current?.game_id != null && current.game_id == bean.game_id) {
                                // Merge takes the pushed bean and the stored one. The code below
                                // reads current as the merged state.
                                BallInfoBean.merge(bean, current)
                                val s4 =
                                    findViewById<CustomTextView>(ViewIds.tvHomeScore).text.toString()
                                val s5 =
                                    findViewById<CustomTextView>(ViewIds.tvAwayScore).text.toString()
                                // Compares against the text on screen, not the previous bean. For
                                // example, home shown as "1" with a merged home_score of "2"
                                // triggers the update. A null score never equals the shown text,
                                // which is "0" or blank, so it also triggers.
                                if (current.home_score != s4 || current.away_score != s5) {
                                    // The refresh string is posted before the bean itself. Then
                                    // refreshBallInfo(false) updates the header text without
                                    // reloading the logos.
                                    EventBus.getDefault().post("COMPETITION_FRAGMENT_REFRESH_DATA")
                                    EventBus.getDefault().post(current)
                                    Log.e(
                                        "===--->eventBus",
                                        "-------------直播比分更换，发送消息出去啦"
                                    )
                                    refreshBallInfo(false, current)
                                }
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_competition_details)
        // Both extras default to 0, so a launch without extras falls through to the URI check
        // below.
        matchType = intent.getIntExtra("COMMON_GAME_TYPE", 0)
        gameId = intent.getLongExtra("COMMON_GAME_ID", 0)

        if (SettingsCache.getShareEnabled()) {
            findViewById<ImageView>(ViewIds.ivShare).visibility = View.GONE
        } else {
            findViewById<ImageView>(ViewIds.ivShare).visibility = View.VISIBLE
        }
        // The URI is used only when both values are non-positive. A missing query parameter yields
        // 0.
        if (matchType <= 0 && gameId <= 0) {
            // 没有数据尝试解析 uri
            this.matchType = intent.data?.getQueryParameter("match_type")?.toInt() ?: 0
            this.gameId = intent.data?.getQueryParameter("match_id")?.toLong() ?: 0
        }
        // Each ratio is a target distance divided by dp_180. For example, dp_90 / dp_180 = 0.5, so
        // after 180dp of scroll the team icons have moved 90dp.
        val topMargin = resources.getDimension(R.dimen.dp_180)
        iconScrollWidth = resources.getDimension(R.dimen.dp_10) / topMargin
        scoreOffsetX = resources.getDimension(R.dimen.dp_30) / topMargin
        timeScrollHeight = resources.getDimension(R.dimen.dp_20) / topMargin
        teamScrollHeight = resources.getDimension(R.dimen.dp_90) / topMargin
        backIconOffsetY = resources.getDimension(R.dimen.dp_190) / topMargin
        findViewById<AppBarLayout>(ViewIds.appBar).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val alphaFactor = 1.0f - -verticalOffset / topMargin
            setScaleAndAlpha(findViewById<TextView>(ViewIds.tvTitle), alphaFactor)
            setScaleAndAlpha(findViewById<TextView>(ViewIds.tvCompetitionDate), alphaFactor)
            setScaleAndAlpha(findViewById<TextView>(ViewIds.tv_center), alphaFactor)
            setScaleAndAlpha(findViewById<MarqueeTextView>(ViewIds.tvHomeTeamName), alphaFactor)
            setScaleAndAlpha(findViewById<MarqueeTextView>(ViewIds.tvAwayTeamName), alphaFactor)
            setScaleAndAlpha(findViewById<TextView>(ViewIds.tvHalfScore), alphaFactor)
            findViewById<TextView>(ViewIds.tvCompetitionTime).translationY =
                    -verticalOffset.toFloat() * timeScrollHeight
            // -verticalOffset is positive while the bar scrolls up, so these views move down and
            // partly offset the scroll.
            findViewById<ImageView>(ViewIds.ivBack).translationY = -verticalOffset * backIconOffsetY
            findViewById<SimpleDraweeView>(ViewIds.sdvHomeIcon).translationY = -verticalOffset * teamScrollHeight
            // The home icon moves right and the away icon moves left as the bar collapses. The
            // scores below move the other way: home left, away right.
            findViewById<SimpleDraweeView>(ViewIds.sdvHomeIcon).translationX = -verticalOffset * iconScrollWidth
            findViewById<SimpleDraweeView>(ViewIds.sdvAwayIcon).translationY = -verticalOffset * teamScrollHeight
            findViewById<SimpleDraweeView>(ViewIds.sdvAwayIcon).translationX = verticalOffset * iconScrollWidth
            findViewById<CustomTextView>(ViewIds.tvHomeScore).translationY =
                    -verticalOffset * teamScrollHeight
            findViewById<CustomTextView>(ViewIds.tvHomeScore).translationX =
                    verticalOffset * this.scoreOffsetX
            findViewById<CustomTextView>(ViewIds.tvAwayScore).translationY =
                    -verticalOffset * teamScrollHeight
            findViewById<CustomTextView>(ViewIds.tvAwayScore).translationX =
                    -verticalOffset * this.scoreOffsetX

            // The time label stops shrinking at 0.8. The icons and scores below stop at 0.6. For
            // example, a factor of 0.7 gives the time 0.8 and the icons and scores 0.7.
            if (alphaFactor > 0.8f) {
                findViewById<TextView>(ViewIds.tvCompetitionTime).also { view ->
                    view.scaleX = alphaFactor
                    view.scaleY = alphaFactor
                }
            } else {
                findViewById<TextView>(ViewIds.tvCompetitionTime).also { view ->
                    view.scaleX = 0.8f
                    view.scaleY = 0.8f
                }
            }

            if (alphaFactor > 0.6f) {
                findViewById<SimpleDraweeView>(ViewIds.sdvHomeIcon).also { view ->
                    view.scaleX = alphaFactor
                    view.scaleY = alphaFactor
                }
                findViewById<CustomTextView>(ViewIds.tvHomeScore).also { view ->
                    view.scaleX = alphaFactor
                    view.scaleY = alphaFactor
                }

                findViewById<SimpleDraweeView>(ViewIds.sdvAwayIcon).also { view ->
                    view.scaleX = alphaFactor
                    view.scaleY = alphaFactor
                }
                findViewById<CustomTextView>(ViewIds.tvAwayScore).also { view ->
                    view.scaleX = alphaFactor
                    view.scaleY = alphaFactor
                }
            } else {
                findViewById<SimpleDraweeView>(ViewIds.sdvHomeIcon).also { view ->
                    view.scaleX = 0.6f
                    view.scaleY = 0.6f
                }
                findViewById<CustomTextView>(ViewIds.tvHomeScore).also { view ->
                    view.scaleX = 0.6f
                    view.scaleY = 0.6f
                }
                findViewById<SimpleDraweeView>(ViewIds.sdvAwayIcon).also { view ->
                    view.scaleX = 0.6f
                    view.scaleY = 0.6f
                }
                findViewById<CustomTextView>(ViewIds.tvAwayScore).also { view ->
                    view.scaleX = 0.6f
                    view.scaleY = 0.6f
                }
            }
        })
        findViewById<ImageView>(ViewIds.ivBack).setOnClickListener {
            onBackClicked(this, it)
        }
        findViewById<ImageView>(ViewIds.ivShare).setOnClickListener {
            onShareClicked(this, it)
        }

        // The video starts before the match request, so it runs while data loads.
        playBackgroundVideo()
        if (matchType == 1) {
            // Type 0 requests the match data. Both sports parse the result as FbInfoBeanResult. An
            // error or null data closes the screen.
            NetworkApi.getFootballData(activityContext, mapOf("gameId" to gameId), 0, object : ResultCallback<BaseResult>(
                FbInfoBeanResult::class.java) {
                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    finish()
                }

                override fun onSuccess(result: BaseResult) {
                    val bean = (result as FbInfoBeanResult).data
                    if (bean == null) {
                        finish()
                    } else {
                        applyBallInfo(this@CompetitionDetailsActivity, bean)
                    }
                }

            })
        } else {
            NetworkApi.getBasketballData(activityContext, mapOf("gameId" to gameId), 0, object : ResultCallback<BaseResult>(
                FbInfoBeanResult::class.java) {
                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    finish()
                }

                override fun onSuccess(result: BaseResult) {
                    val bean = (result as FbInfoBeanResult).data
                    if (bean == null) {
                        finish()
                    } else {
                        applyBallInfo(this@CompetitionDetailsActivity, bean)
                    }
                }

            })
        }
    }

    /**
     * Set in onCreate before the offset listener can fire, and read only by that listener.
     */
    private var iconScrollWidth: Float = 0f
    private var timeScrollHeight: Float = 0f
    private var teamScrollHeight: Float = 0f

    override fun onDestroy() {
        super.onDestroy()
        ChatImManager.leaveRoom(messageListener)
    }

    override fun onRestart() {
        // Playback is stopped in onStop, so it is set up and started again here.
        playBackgroundVideo()
        super.onRestart()
    }

    private fun playBackgroundVideo() {
        // The URI is built only from the package name. On error, onVideoError shows the fallback
        // background.
        findViewById<MyVideoView>(ViewIds.videoBgView).setVideoURI(Uri.parse("android.resource://$packageName"))
        findViewById<MyVideoView>(ViewIds.videoBgView).start()

        findViewById<MyVideoView>(ViewIds.videoBgView).setOnCompletionListener {
            onVideoCompletion(this, it)
        }
        findViewById<MyVideoView>(ViewIds.videoBgView).setOnErrorListener { mp, what, extra ->
            onVideoError(this, mp, what, extra)
        }
    }

    override fun onStop() {
        // Stops playback whenever the screen leaves view; onRestart is what resumes it.
        findViewById<MyVideoView>(ViewIds.videoBgView).stopPlayback()
        super.onStop()
    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    fun refreshBallInfo(needReloadView: Boolean, updateInfo: BallInfoBean) {
        val tvTitle = findViewById<TextView>(ViewIds.tvTitle)
        // Union name element 0 and round are joined with three spaces, then trimmed at both ends.
        val titleText = "${updateInfo.union_name?.get(0)}   ${updateInfo.round}"
        tvTitle.text = titleText.trim()
        val dateF = SimpleDateFormat("yyyy-MM-dd  HH:mm")
        // gtime is multiplied by 1000 before building the Date, so it is taken as seconds. Null
        // becomes 0.
        val date = Date((updateInfo.gtime ?: 0) * 1000)
        findViewById<TextView>(ViewIds.tvCompetitionDate).text = dateF.format(date)

        // Indexes the name lists below. A null name list makes the !! throw.
        val language: Int = ScoreManager.settings.language

        if (needReloadView) {

            // Logos load with the thumbnail query only when sharing is disabled and the logo URL
            // is non-null.
            if (SettingsCache.getShareEnabled().not()) {
                updateInfo.home_team_logo?.let { url ->
                    findViewById<SimpleDraweeView>(ViewIds.sdvHomeIcon).setImageURI("$url?imageMogr2/thumbnail/144x144")
                }
                updateInfo.away_team_logo?.let { url ->
                    findViewById<SimpleDraweeView>(ViewIds.sdvAwayIcon).setImageURI("$url?imageMogr2/thumbnail/144x144")
                }
            } else {
                findViewById<SimpleDraweeView>(ViewIds.sdvHomeIcon).setImageURI("")
                findViewById<SimpleDraweeView>(ViewIds.sdvAwayIcon).setImageURI("")
            }
        }
        findViewById<MarqueeTextView>(ViewIds.tvHomeTeamName).text =
            "${updateInfo.home_team_name!![language]}${if (this.matchType == 2) "" else ""}"
        findViewById<MarqueeTextView>(ViewIds.tvAwayTeamName).text =
            "${updateInfo.away_team_name!![language]}${if (this.matchType == 2) "" else ""}"

        // A null or empty score shows "0". The state check below may blank it again.
        findViewById<CustomTextView>(ViewIds.tvHomeScore).text =
            if (updateInfo.home_score.isNullOrEmpty()) "0" else updateInfo.home_score.toString()
        findViewById<CustomTextView>(ViewIds.tvAwayScore).text =
            if (updateInfo.away_score.isNullOrEmpty()) "0" else updateInfo.away_score.toString()

        findViewById<TextView>(ViewIds.tv_center).text = "-"
        findViewById<TextView>(ViewIds.tvHalfScore).text =
            "(${updateInfo.home_half_score}-${updateInfo.away_half_score})"

        // For states "1" and "3", the half label and two spaces go before state_str. Any other
        // state shows state_str alone.
        val text = when (updateInfo.game_state) {
            "1" -> getString(R.string.competition_detail_first_half) + "  " + updateInfo.state_str
            "3" -> getString(R.string.competition_detail_second_half) + "  " + updateInfo.state_str
            else -> updateInfo.state_str
        }
        // A state above 0, or exactly -1, shows the half score. A null state counts as 0. Other
        // states blank both scores and the dash and hide the half score; INVISIBLE keeps its space
        // in the layout.
        if ((updateInfo.game_state?.toInt() ?: 0) > 0 || updateInfo.game_state?.toInt() == -1) {
            findViewById<TextView>(ViewIds.tvHalfScore).visibility = View.VISIBLE
        } else {
            findViewById<CustomTextView>(ViewIds.tvHomeScore).text = ""
            findViewById<CustomTextView>(ViewIds.tvAwayScore).text = ""
            findViewById<TextView>(ViewIds.tv_center).text = ""
            findViewById<TextView>(ViewIds.tvHalfScore).visibility = View.INVISIBLE
        }
        findViewById<TextView>(ViewIds.tvCompetitionTime).text = text
        findViewById<TextView>(ViewIds.tvCompetitionTime).visibility = View.VISIBLE
    }

    /**
     * Applies one factor to scale and alpha, e.g. 0.5 gives half size at half opacity.
     */
    fun setScaleAndAlpha(view: View, factor: Float) {
        view.scaleX = factor
        view.scaleY = factor
        view.alpha = factor
    }
}
