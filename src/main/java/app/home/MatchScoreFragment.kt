/*
 * Score page built on MatchLiveFragment with five tabs: immediate, going, schedule, results and
 * follow. Each tab holds a MainTabFragment chosen from its TabItem. The page keeps a copy of the
 * latest score list from QueryScoresSuccessEvent. While the page is visible, MatchChangedEvent
 * score changes become goal notices in up to three ScoreNoticeViews, with an optional sound from
 * the shared SoundPlayer pool and an optional vibration. Follow-count and logout events set the
 * tab badge. Notices can only fire after a score list has arrived, because updateNotice looks each
 * change up in scores.
 */
package app.home

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Bundle
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.net.AccountManager
import app.net.ScoreManager
import app.net.SoundPlayer
import app.res.ViewIds
import com.alibaba.fastjson.JSON
import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.fragment.MatchLiveFragment
import com.evrobex.jqlive.model.LogoutEvent
import com.evrobex.jqlive.model.MatchChangedEvent
import com.evrobex.jqlive.model.MatchScoreBean
import com.evrobex.jqlive.model.MatchScoreTabChangedEvent
import com.evrobex.jqlive.model.QueryFollowsSuccessEvent
import com.evrobex.jqlive.model.QueryScoresSuccessEvent
import com.evrobex.jqlive.model.ScorePayloadBean
import com.evrobex.jqlive.widgets.ScoreNoticeView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MatchScoreFragment : MatchLiveFragment(R.layout.fragment_match_score) {
    /**
     * Replaced whole by a background thread; updateNotice reads it on the main thread and raises
     * its scores in place.
     */
    var scores: List<MatchScoreBean>? = null
    /**
     * Filled with the three notice views on the first MatchChangedEvent that gets through its
     * checks.
     */
    val noticeViews: MutableList<ScoreNoticeView> = ArrayList()

    init {
        initialTab = 0
    }

    override fun createTabItems(): Array<TabItem> {
        val res = arrayOf(
            TabItem(0, getString(R.string.score_tab_immediate)),
            TabItem(1, getString(R.string.score_tab_going)),
            TabItem(2, getString(R.string.score_tab_schedule)),
            TabItem(3, getString(R.string.score_tab_racing_results)),
            TabItem(4, getString(R.string.live_detail_top_follow))
        )
        return res;
    }

    /**
     * gameType picks the page and any unknown value falls back to ScoreListFragment; the TabItem
     * itself goes in as a Serializable argument under game_type_param.
     */
    override fun createTabFragment(item: TabItem): MainTabFragment {
        val fragment: MainTabFragment = when (item.gameType) {
            0 -> ScoreListFragment()
            1 -> LiveScoreFragment()
            2 -> ScoreScheduleFragment()
            3 -> TodayDateTabsFragment()
            4 -> MatchListFragment()
            else -> ScoreListFragment()
        }
        val bundle = Bundle()
        bundle.putSerializable("game_type_param", item)
        fragment.arguments = bundle
        return fragment
    }

    override fun initView() {
        super.initView()
        val ivMatchCalendar = view?.findViewById<ImageView>(ViewIds.ivMatchCalendar)
        ivMatchCalendar?.visibility = View.GONE
        val context = this.context
        // The pool is stored in SoundPlayer and built once, so later instances reuse it and the
        // ring sound loaded into it.
        if (SoundPlayer.soundPool == null) {
            val audioAttrs = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            SoundPlayer.soundPool = SoundPool.Builder()
                .setMaxStreams(16)
                .setAudioAttributes(audioAttrs)
                .build()
            SoundPlayer.soundPool?.load(context, R.raw.ring, 1)
            SoundPlayer.soundPool?.setOnLoadCompleteListener { soundPool: SoundPool, sampleId: Int, status: Int ->
                SoundPlayer.onLoadComplete(
                    soundPool,
                    sampleId,
                    status
                )
            }
        }
    }

    /**
     * Every position posts MatchScoreTabChangedEvent; only 0 to 4 also log a StatService event.
     */
    override fun reportTabSelected(position: Int) {
        EventBus.getDefault().post(MatchScoreTabChangedEvent(position))
        when (position) {
            0 -> StatService.onEvent(safeContext, "ScoreImmediate", "即时")
            1 -> StatService.onEvent(safeContext, "ScoreGoing", "进行中")
            2 -> StatService.onEvent(safeContext, "ScoreSchedule", "赛程")
            3 -> StatService.onEvent(safeContext, "ScoreResult", "赛果")
            4 -> StatService.onEvent(safeContext, "ScoreFollow", "关注")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: QueryScoresSuccessEvent?) {
        val list = event?.list
        if (list != null) {
            // copy the score list off the main thread
            val parseScores = Thread {
                // The JSON round trip builds new MatchScoreBean objects, so the in-place edits
                // made by updateNotice never touch the event's own list.
                scores =
                    JSON.parseArray(JSON.toJSONString(list), MatchScoreBean::class.java)
            }
            parseScores.start()
        }
    }

    /**
     * Merges one payload into the stored score with the same matchId; scores only go up. Example:
     * stored 1-0 with payload 1-1 sets only awayUpdated; payload 0-0 changes no score and returns
     * before any notice. Does nothing while scores is null or empty or no match id equals the
     * payload's.
     */
    fun updateNotice(view: ScoreNoticeView, bean: ScorePayloadBean) {
        val scores = this.scores
        if (scores != null && !scores.isEmpty()) {
            for (score in scores) {
                if (score.matchId == bean.matchId) {
                    // with this prompt setting a logged-in user is only notified about followed matches
                    if (ScoreManager.settings.prompt == 1 && AccountManager.UserSession.getInstance().isLoggedIn()) {
                        val matchId = score.matchId.toLong()
                        // A null followedMatchIds counts as following nothing, so the notice is
                        // dropped.
                        if (ScoreManager.followedMatchIds?.none { it.toLong() == matchId } ?: true)
                            return
                    }
                    val homeUpdated: Boolean = bean.homeScore > score.homeScore
                    if (homeUpdated)
                        score.homeScore = bean.homeScore
                    val awayUpdated: Boolean = bean.awayScore > score.awayScore
                    if (awayUpdated)
                        score.awayScore = bean.awayScore
                    if (!TextUtils.isEmpty(bean.matchStateStr))
                        score.gameStateStr = bean.matchStateStr
                    // A state-text change alone updates the stored bean but shows no notice.
                    if (!homeUpdated && !awayUpdated) return

                    for (view in noticeViews)
                        view.resetTranslation()

                    view.bindScore(score, homeUpdated, awayUpdated)

                    // Plays only once SoundPlayer.soundId is set; it plays once at full volume and
                    // normal rate, and any failure is only printed.
                    if (ScoreManager.settings.sound) {
                        val soundId = SoundPlayer.soundId
                        if (soundId != null) {
                            try {
                                SoundPlayer.soundPool?.play(
                                    soundId,
                                    1.0f,
                                    1.0f,
                                    0,
                                    0,
                                    1.0f
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    if (ScoreManager.settings.shock) {
                        try {
                            val obj = context?.getSystemService(Context.VIBRATOR_SERVICE)
                            if (obj is Vibrator) {
                                obj.vibrate(200)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // The listener captures this score, so tapping the notice opens that match's
                    // live detail.
                    view.onViewClickListener = View.OnClickListener {
                        openLiveDetail(this, score, it)
                    }

                    // Only the first score with this matchId is handled.
                    return
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: QueryFollowsSuccessEvent?) {
        if (event != null) {
            if (event.count != null) {
                val count = event.count!!.toInt()
                if (isAdded) {
                    updateBadge(count)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LogoutEvent?) {
        if (isAdded) {
            updateBadge(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MatchChangedEvent?) {
        // Changes that arrive while the page is detached or not visible are dropped, not queued.
        if (isAdded && visible) {
            val beans = event?.beans
            if (beans != null && beans.isNotEmpty()) {
                if (noticeViews.isEmpty()) {
                    noticeViews.add(requireView().findViewById<ScoreNoticeView>(ViewIds.snvNotice1))
                    noticeViews.add(requireView().findViewById<ScoreNoticeView>(ViewIds.snvNotice2))
                    noticeViews.add(requireView().findViewById<ScoreNoticeView>(ViewIds.snvNotice3))
                }

                for (bean in beans) {
                    // Only matchType 1 changes raise notices.
                    if (bean.matchType != 1)
                        continue

                    // use a hidden notice view if there is one, else reuse the one shown longest
                    for (it in 2 downTo 0) {
                        val view = noticeViews[it]
                        if (view.visibility == View.GONE) {
                            updateNotice(view, bean)
                            break
                        }
                        // All three views are shown, so the one with the smallest showTime is
                        // reused. Example: showTimes 300, 100 and 200 for views 0, 1 and 2 pick
                        // view 1. Hidden views are taken in the order 2, 1, 0.
                        if (it == 0) {
                            var firstView: ScoreNoticeView = noticeViews[2]
                            for (num in 1 downTo 0) {
                                val temp = noticeViews[num]
                                if (firstView.showTime > temp.showTime)
                                    firstView = temp
                            }
                            updateNotice(firstView, bean)
                            break
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * A missing liveInfo passes a null room id; any exception from the navigation is printed
         * and nothing else happens.
         */
        private fun openLiveDetail(fragment: MatchScoreFragment, bs: MatchScoreBean, view: View) {
            try {
                LiveDetailActivity.navigateToDetail(
                    fragment.context,
                    bs.liveInfo?.room_id,
                    bs.matchId,
                    1,
                    bs.gameState
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
