/*
 * A ConstraintLayout panel that shows live data for one match: a football or basketball situation
 * view, a play-progress bar, a score title and, in the other mode, a table of odds. showMatch is
 * the entry point. It animates, stores the sport type and game id, builds the sport-specific
 * situation view on first use, joins the chat room, fills the title and progress, and starts a
 * 60-second main-thread polling loop in refreshSituation. Score-change custom messages for the
 * same game_id are merged into ballInfo and trigger title, situation or progress refreshes.
 * onDetachedFromWindow leaves the room, cancels the timer and drops pending polls.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import app.net.ChatImManager
import app.net.MessageParser
import app.net.NetworkApi
import app.net.ResultCallback
import app.live.ui.HideTimerTask
import com.foalser.info.bd.R
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.BkMatchBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbMatchBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbMatchResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.KbMatchResultBean
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.BkOddsAndDetailResult
import com.evrobex.jqlive.model.FbOddsAndDetailResult
import com.evrobex.jqlive.model.SimpleOddsBean
import com.evrobex.jqlive.utils.ScoreDataChangedBean
import com.evrobex.jqlive.view.CirclePercentBar
import com.evrobex.jqlive.view.CustomTextView
import java.util.Timer

class RealtimeDataView : ConstraintLayout, ChatImManager.ChatListener {

    /**
     * Match snapshot stored by showMatch. Score messages merge into it, and the title, progress
     * and basketball team names are read from it.
     */
    private var ballInfo: BallInfoBean? = null
    /**
     * Created once, on the first showMatch call, with its type chosen by that call's sport type.
     * Later calls reuse it whatever their sport type, so the is-checks in refreshSituation decide
     * whether a response reaches it.
     */
    private var situationView: View? = null
    private var refreshTimer: Timer? = null
    /**
     * Odds from the previous response, used as the baseline when colouring the rolling-ball row.
     */
    private var oddsBean: SimpleOddsBean? = null
    /**
     * Main-looper handler, created lazily in refreshSituation. Its queue holds the one pending
     * periodic refresh.
     */
    private var handler: Handler? = null
    /**
     * simpleData value of the last animated showMatch. It starts as null, so the first call always
     * differs and always animates.
     */
    private var lastVisible: Boolean? = null
    /**
     * Every constructor inflates the same layout into this view, so the ViewIds lookups below
     * resolve against it.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.layout_realtime_data_view, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.layout_realtime_data_view, this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, R.layout.layout_realtime_data_view, this)
    }

    /**
     * simpleData true shows the situation view and hides the odds container, and false does the
     * reverse. The fade plays when the mode changes or the view was hidden. Example: the view is
     * visible after a call with true; another call with true skips the animation, then a call with
     * false plays it.
     */
    fun showMatch(sportType: Int, gameId: Long, simpleData: Boolean, ballInfoBean: BallInfoBean) {
        val shouldAnimate = lastVisible != simpleData || !isViewVisible()
        if (shouldAnimate) {
            this.startAnimation(
                AnimationUtils.loadAnimation(
                    context,
                    R.anim.anim_fade_right
                )
            )
            lastVisible = simpleData
        }
        this.visibility = VISIBLE
        this.sportType = sportType
        this.gameId = gameId
        // The situation view is built and attached only once; later calls only update and toggle
        // it.
        if (situationView == null) {
            // Sport type 1 takes the football branch. Any other value, including 0, builds the
            // basketball view.
            if (sportType == 1) {
                // Restyles the football view's labels and counters to white and its numbers to
                // 15sp. Each lookup is null-safe, so an id missing from that layout is skipped.
                val fbSituationView = FbSituationView(context).also { view ->
                    // 设置文字颜色为白色
                    view.findViewById<CustomTextView>(ViewIds.tvHomeKick)?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeYellowCard)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeRedCard)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeRate)?.setTextColor(Color.WHITE)
                    view.findViewById<TextView>(ViewIds.tvHomeLabel)?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayRate)?.setTextColor(Color.WHITE)
                    view.findViewById<TextView>(ViewIds.tvAwayLabel)?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayKick)?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayYellowCard)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayRedCard)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<TextView>(ViewIds.tvAttackLabel)?.setTextColor(Color.WHITE)
                    view.findViewById<TextView>(ViewIds.tvShootLabel)?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeAttack)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayAttack)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeShootRight)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayShootRight)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<TextView>(ViewIds.tvDangerousAttackLabel)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<TextView>(ViewIds.tvDeviantAttackLabel)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeDangerousOffense)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayDangerousOffense)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeShotOff)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayShotOff)
                        ?.setTextColor(Color.WHITE)
                    view.findViewById<CirclePercentBar>(ViewIds.circle_bar)
                        ?.setCenterTextColor(Color.WHITE)

                    // 设置字体大小为15
                    view.findViewById<CustomTextView>(ViewIds.tvHomeKick)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeYellowCard)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeRedCard)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayKick)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayYellowCard)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayRedCard)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeAttack)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayAttack)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeShootRight)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayShootRight)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeDangerousOffense)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayDangerousOffense)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvHomeShotOff)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                    view.findViewById<CustomTextView>(ViewIds.tvAwayShotOff)
                        ?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                }
                situationView = fbSituationView
                fbSituationView.hideWebViews()
            } else {
                // Only the two circle bars of the basketball view get white centre text.
                situationView = BkSituationView(context).also { view ->
                    view.findViewById<CirclePercentBar>(ViewIds.cpbLeft)
                        ?.setCenterTextColor(Color.WHITE)
                    view.findViewById<CirclePercentBar>(ViewIds.cpbRight)
                        ?.setCenterTextColor(Color.WHITE)
                }
            }
            // -1 is MATCH_PARENT, so the situation view fills the container in both directions.
            findViewById<RelativeLayout>(ViewIds.rlRealTimeDataContainer)
                ?.addView(situationView, ViewGroup.LayoutParams(-1, -1))
        }
        // visibility was set to VISIBLE just above, so this block runs on every call.
        if (isViewVisible()) {
            ballInfo = ballInfoBean
            // Registers this view as the room listener, so score messages arrive in
            // onGroupCustomMessage.
            ChatImManager.joinLiveRoom(this)
            setWindowTitle(ballInfoBean)
            updateProgress(this.sportType, ballInfoBean)
            // Fetches at once and starts the 60-second polling cycle.
            refreshSituation()
        }

        if (simpleData) {
            situationView?.visibility = VISIBLE
            findViewById<ConstraintLayout>(ViewIds.clSimpleOdds)?.visibility = GONE
        } else {
            situationView?.visibility = GONE
            // A ViewStub removes itself from the hierarchy when inflated, so this lookup succeeds
            // only once. The odds load and the timer setup therefore happen at most once per view.
            findViewById<ViewStub>(R.id.vsSimpleOdds)?.let {
                it.inflate()
                loadOdds()
                refreshTimer?.cancel()
                if (refreshTimer == null) {
                    refreshTimer = Timer()
                }
                // First run after 30 seconds, then every 30 seconds.
                refreshTimer!!.schedule(HideTimerTask(this), 30000L, 30000L)
            }
            findViewById<ConstraintLayout>(ViewIds.clSimpleOdds)?.visibility = VISIBLE
        }
    }


    private var sportType: Int = 0
    private var gameId: Long = 0

    /**
     * Checks only this view's own visibility flag, not its parents' or whether it is on screen.
     */
    fun isViewVisible(): Boolean {
        return visibility == VISIBLE
    }

    /**
     * Each call clears the pending post and schedules itself 60 seconds later, so at most one
     * refresh is pending and any call restarts the countdown. Example: a poll at t=0 and a score
     * message at t=20s mean the next poll runs at t=80s, not t=60s.
     */
    fun refreshSituation() {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }
        handler?.removeCallbacksAndMessages(null)
        handler?.postDelayed(
            { refreshSituation() },
            60 * 1000L
        )
        if (sportType == 1) {
            NetworkApi.getFootballData(
                context,
                mapOf("gameId" to gameId),
                1,
                object : ResultCallback<BaseResult>(
                    FbMatchResultBean::class.java
                ) {
                    // Responses that arrive after the view was hidden are dropped. A null data
                    // field leaves the view unchanged.
                    override fun onSuccess(result: BaseResult) {
                        val response = result as FbMatchResultBean
                        if (!isViewVisible()) {
                            return
                        }
                        val matchBean: FbMatchBean? = response.data
                        if (matchBean != null) {
                            val situationView = situationView
                            // The football data is applied only if the existing situation view is
                            // the football one.
                            if (situationView is FbSituationView) {
                                situationView.setViewData(matchBean)
                            }
                        }
                    }
                })
        } else {
            NetworkApi.getBasketballData(
                context,
                mapOf("gameId" to gameId),
                1,
                object : ResultCallback<BaseResult>(
                    KbMatchResultBean::class.java
                ) {
                    // Same flow as the football branch. The basketball view also gets team names
                    // from the stored ballInfo when one exists.
                    override fun onSuccess(result: BaseResult) {
                        val response = result as KbMatchResultBean
                        if (!isViewVisible()) {
                            return
                        }
                        val matchBean: BkMatchBean? = response.data
                        if (matchBean != null) {
                            val situationView = situationView
                            if (situationView is BkSituationView) {
                                situationView.setViewData(matchBean)
                                if (ballInfo != null) {
                                    situationView.setTeamName(ballInfo!!)
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * Both branches call getGameOdds with the same arguments and differ only in the result class
     * used to parse the response. In both cases the odds part goes through setOddsViewByBean, and
     * any exception from binding is printed rather than thrown.
     */
    fun loadOdds() {
        if (sportType == 1) {
            NetworkApi.getGameOdds(
                context,
                gameId,
                sportType,
                object : ResultCallback<BaseResult>(
                    FbOddsAndDetailResult::class.java
                ) {
                    override fun onSuccess(result: BaseResult) {
                        val resultBean = result as FbOddsAndDetailResult
                        try {
                            setOddsViewByBean(resultBean.data?.odds)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            NetworkApi.getGameOdds(
                context,
                gameId,
                sportType,
                object : ResultCallback<BaseResult>(
                    BkOddsAndDetailResult::class.java
                ) {
                    override fun onSuccess(result: BaseResult) {
                        val resultBean = result as BkOddsAndDetailResult
                        try {
                            setOddsViewByBean(resultBean.data?.odds)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        }
    }

    /**
     * Filled lazily in bindOddsTexts with nine views each: indices 0-2 are the initial row, 3-5
     * the immediate row and 6-8 the rolling-ball row.
     */
    private val firstTextViews: MutableList<TextView> =
        ArrayList<TextView>()
    private val secondTextViews: MutableList<TextView> =
        ArrayList<TextView>()

    /**
     * On the first response the baseline is seeded with that same response, so the rolling-row
     * comparison finds no change and shows white. After binding, the new response becomes the
     * baseline for the next call. A null response is stored as null, so the next response seeds
     * the baseline again.
     */
    private fun setOddsViewByBean(oddsBean: SimpleOddsBean?) {
        if (!isViewVisible()) {
            return
        }
        if (this.oddsBean == null) {
            this.oddsBean = oddsBean
        }
        if (oddsBean != null) {
            // The y list feeds the first group of views and the d list the second, with the
            // baseline's matching list used for comparison.
            bindOddsTexts(firstTextViews, oddsBean.y, this.oddsBean?.y)
            bindOddsTexts(secondTextViews, oddsBean.d, this.oddsBean?.d)
        }
        this.oddsBean = oddsBean
    }

    /**
     * Needs exactly nine odds values, otherwise nothing is written. Empty values show as "-".
     * Colouring needs a baseline list of nine values too; without one, the texts are written and
     * the colours stay as they were.
     */
    fun bindOddsTexts(
        texts: List<TextView?>,
        odds: List<String?>?,
        oddsOri: List<String?>?
    ) {
        if (odds == null || odds.size != 9) {
            return
        }
        // Looked up on first use, because the views exist only after the odds ViewStub is
        // inflated. If a view is missing, the !! throws, and the try block in loadOdds catches it.
        // The add order sets the index mapping: initial, then immediate, then rolling.
        if (firstTextViews.isEmpty() || secondTextViews.isEmpty()) {
            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvInitialData1)!!)
            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvInitialData2)!!)
            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvInitialData3)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvInitialData4)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvInitialData5)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvInitialData6)!!)

            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvImmediateData1)!!)
            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvImmediateData2)!!)
            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvImmediateData3)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvImmediateData4)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvImmediateData5)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvImmediateData6)!!)

            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvRollingBallData1)!!)
            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvRollingBallData2)!!)
            firstTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvRollingBallData3)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvRollingBallData4)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvRollingBallData5)!!)
            secondTextViews.add(findViewById<CustomTextView?>(ViewIds.ctvRollingBallData6)!!)
        }
        if (texts.size != 9) {
            return
        }
        for (i in 0..8) {
            texts[i]!!.text = if (TextUtils.isEmpty(odds[i])) "-" else odds[i]
        }
        if (oddsOri == null || oddsOri.size != 9) {
            return
        }
        // The immediate values at 3-5 are compared with the initial value in the same column
        // (i-3). The rolling values at 6-8 are compared with the same index of the previous
        // response. Example: odds[3]="0.90" and odds[0]="0.85" give a delta of 0.05, so the text
        // turns red.
        try {
            // 即时数据与初始数据对比，滚球数据与上次数据对比
            for (i in 3..5) {
                colorByDelta(odds[i], odds[i - 3], texts[i]!!)
            }
            for (i in 6..8) {
                colorByDelta(odds[i], oddsOri[i], texts[i]!!)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Parses both strings as floats and uses a ±0.001 band, so tiny float differences count as
     * unchanged. A rise turns the text red, a fall green, and anything else white. If either
     * string is empty the existing colour is kept. A non-numeric value throws, the exception is
     * printed and the colour stays.
     */
    fun colorByDelta(cur: String?, pre: String?, textView: TextView) {
        try {
            if (TextUtils.isEmpty(cur) || TextUtils.isEmpty(pre)) {
                return
            }
            val curFloat = cur!!.toFloat()
            val preFloat = pre!!.toFloat()
            val delta = curFloat - preFloat
            if (delta > 0.001) {
                textView.setTextColor(context.resources.getColor(R.color.red_match_active))
                return
            }
            if (delta < -0.001) {
                textView.setTextColor(context.resources.getColor(R.color.green_match_active))
                return
            }
            textView.setTextColor(Color.WHITE)
        } catch (ignore: java.lang.Exception) {
            ignore.printStackTrace()
        }
    }

    /**
     * Makes the progress bar visible and passes it the sport type and match snapshot to render.
     */
    fun updateProgress(sportType: Int, ballInfo: BallInfoBean) {
        findViewById<PlayProgress>(ViewIds.ppRealtimePlayerProgress)?.visibility = VISIBLE
        findViewById<PlayProgress>(ViewIds.ppRealtimePlayerProgress)?.bindState(sportType, ballInfo)
    }

    /**
     * Join, member, text and C2C events are ignored; this view reacts only to group custom
     * messages.
     */
    override fun onJoinSuccess() {
    }

    override fun onMemberEnter(groupId: String?, members: List<V2TIMGroupMemberInfo?>?) {
    }

    override fun onGroupTextMessage(
        groupId: String?,
        sender: String?,
        info: V2TIMGroupMemberInfo?,
        message: String?
    ) {
    }

    /**
     * Only ScoreDataChangedBean messages are handled. Their topic and payload are parsed into
     * match entries, and only an entry with the same non-null game_id as the stored ballInfo is
     * used. A score change merges the entry, rewrites the title and calls refreshSituation, which
     * also restarts the 60-second countdown. A game_state or state_str change merges the entry and
     * redraws the progress. A null entry throws on !!, and the outer catch ends the loop.
     */
    override fun onGroupCustomMessage(
        groupId: String?,
        sender: String?,
        info: V2TIMGroupMemberInfo?,
        customData: String?
    ) {
        try {
            if (!isViewVisible()) {
                return
            }
            val baseCustemMsgBean = MessageParser.parseMessage(customData)
            if (baseCustemMsgBean is ScoreDataChangedBean) {
                val resultBeanList: Iterable<BallInfoBean?>? = MessageParser.parseBallInfos(
                    baseCustemMsgBean.data?.topic,
                    baseCustemMsgBean.data?.payload
                )
                if (resultBeanList != null) {
                    for (resultBean in resultBeanList) {
                        if (ballInfo != null && ballInfo!!.game_id != null && ballInfo!!.game_id == resultBean!!.game_id) {
                            if ((ballInfo!!.home_score != resultBean.home_score) || (ballInfo!!.away_score != resultBean.away_score)) {
                                BallInfoBean.merge(resultBean, ballInfo!!)
                                setWindowTitle(ballInfo!!)
                                refreshSituation()
                            }
                            if ((ballInfo!!.game_state != resultBean.game_state) || (ballInfo!!.state_str != resultBean.state_str)) {
                                BallInfoBean.merge(resultBean, ballInfo!!)
                                updateProgress(sportType, ballInfo!!)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onC2CMessage(userId: String?, info: V2TIMUserInfo?, content: String?) {}

    /**
     * Uses the first element of each team-name list, or an empty string when the list is null or
     * empty. It builds "home score - score away" and colours both scores golden. Spans are placed
     * using lengths recorded before and after each score is appended. Example: "Lions" 2, "Bears"
     * 1 gives "Lions 2 - 1 Bears", with spans covering 6-7 and 10-11.
     */
    private fun setWindowTitle(ballInfo: BallInfoBean) {
        val homeTeamName: String = if (ballInfo.home_team_name != null && ballInfo.home_team_name!!.isNotEmpty()){
            ballInfo.home_team_name!![0].orEmpty()
        } else {
            ""
        }
        val awayTeamName: String = if (ballInfo.away_team_name != null && ballInfo.away_team_name!!.isNotEmpty()){
            ballInfo.away_team_name!![0].orEmpty()
        } else {
            ""
        }
        val homeScore = ballInfo.home_score
        val awayScore = ballInfo.away_score
        val ssb = SpannableStringBuilder()
        ssb.append(homeTeamName)
        ssb.append(" ")
        val homeStart = ssb.length
        ssb.append(homeScore)
        val homeEnd = ssb.length
        ssb.append(" - ")
        val awayStart = ssb.length
        ssb.append(awayScore)
        val awayEnd = ssb.length
        ssb.append(" ")
        ssb.append(awayTeamName)
        val color = context.resources.getColor(R.color.golden_score)
        ssb.setSpan(ForegroundColorSpan(color), homeStart, homeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        ssb.setSpan(ForegroundColorSpan(color), awayStart, awayEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(ViewIds.tvWindowTitle)?.text = ssb
    }

    /**
     * Detaching leaves the chat room, cancels the 30-second timer and removes the pending refresh,
     * so no polling continues once the view is off the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ChatImManager.leaveRoom(this)
        refreshTimer?.cancel()
        handler?.removeCallbacksAndMessages(null)
    }
}
