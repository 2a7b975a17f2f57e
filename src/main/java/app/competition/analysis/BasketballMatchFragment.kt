/*
 * Shows a basketball match's statistics, best players and video list inside a video-capable base
 * fragment, driven by the game id, team bean and video flag that newInstance stores in the
 * arguments Bundle. initView builds the count list and fills team names and logos. loadData then
 * requests match data and hands the response to countAdapter, the video adapter, the situation
 * view and a new best-player adapter. onResume starts a 60-second DetailCountdownTimer while the
 * game state counts as live, and onPause cancels it. EventBus BallInfoBean events re-run
 * updateTeamInfo on the main thread, and two tab labels switch which content panel is visible.
 */
package app.competition.analysis

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BasketBallCountAdapter
import app.adapter.BestPlayerAdapter
import app.net.SettingsCache
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.KbMatchResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.VideoMsg
import com.evrobex.jqlive.view.RecyclerViewAtViewPager2
import com.evrobex.jqlive.widgets.BkSituationView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BasketballMatchFragment :
    BaseVideoFragment(R.layout.fragment_competition_basketball_match) {

    companion object {
        /**
         * The Bundle keys written here must match the ones read back in loadData, initView and
         * onResume. removeLiveVideo defaults to false, so callers that omit it keep the full video
         * list unless SettingsCache.getIsExKey() is true.
         */
        fun newInstance(
            gameId: Long,
            ballInfoBean: BallInfoBean,
            removeLiveVideo: Boolean = false
        ): BasketballMatchFragment {
            val basketballFragment = BasketballMatchFragment();
            val bundle = Bundle();
            bundle.putLong("COMPETITION_FRAGMENT_GAMEID", gameId);
            bundle.putParcelable("COMPETITION_FRAGMENT_BALLINFOBEAN", ballInfoBean);
            bundle.putBoolean("COMPETITION_FRAGMENT_REMOVE_LIVE_VIDEO", removeLiveVideo);
            basketballFragment.arguments = bundle;
            return basketballFragment;
        }
    }

    /**
     * Assigned in initView and used by loadData's success callback, so initView must run before a
     * response arrives or the lateinit access throws.
     */
    lateinit var countAdapter: BasketBallCountAdapter

    /**
     * Returning true asks the base fragment to register with EventBus, which is what lets onEvent
     * receive BallInfoBean posts.
     */
    override fun needsEventBus(): Boolean {
        return true;
    }


    override fun loadData() {
        val removeLiveVideo =
            arguments?.getBoolean("COMPETITION_FRAGMENT_REMOVE_LIVE_VIDEO", false);

        // Missing arguments or a missing key fall back to 0, and that value is still sent as the
        // gameId parameter.
        val gameId = arguments?.getLong("COMPETITION_FRAGMENT_GAMEID") ?: 0L

        NetworkApi.getBasketballData(
            safeContext,
            mutableMapOf("gameId" to gameId),
            1,
            object : ResultCallback<KbMatchResultBean>(KbMatchResultBean::class.java) {
                override fun onSuccess(response: KbMatchResultBean) {
                    // detail is passed through as is, so a null detail reaches setList unchanged.
                    countAdapter.setList(response.data?.detail)
                    (response.data?.video as MutableList<VideoMsg>?)?.let {
                        // A null flag counts as false, so full video lists are kept only when
                        // removal was not asked for and SettingsCache.getIsExKey() is false.
                        val isNeedLiveVideo = if (removeLiveVideo != true) {
                            !SettingsCache.getIsExKey()
                        } else false

                        if (isNeedLiveVideo) {
                            mVideoAdapter.setList(it);
                        } else {
                            // Otherwise only videos whose type is not "3" are shown
                            val needAdd = mutableListOf<VideoMsg>();
                            // Example: videos with types "1", "3" and "2" leave "1" and "2" in
                            // needAdd.
                            for (model in it) {
                                if (model.video_type != "3") {
                                    needAdd.add(model);
                                }
                            }
                            mVideoAdapter.setList(needAdd);
                        }
                    }

                    // If the response had no video list, the adapter keeps its earlier contents,
                    // and this check runs against those.
                    var needShowVideo = if (mVideoAdapter.data.isNotEmpty()) {
                        SettingsCache.getIsExKey().not()
                    } else false

                    // The callback can fire after the view is gone, so every lookup here uses safe
                    // calls and the updates are simply skipped.
                    val rlVideo: RecyclerViewAtViewPager2? = view?.findViewById(ViewIds.recyclerViewVideo);

                    if (needShowVideo) {
                        rlVideo?.visibility = View.VISIBLE
                    } else {
                        rlVideo?.visibility = View.GONE
                    }

                    val bsvSituationView = view?.findViewById<BkSituationView>(ViewIds.bsvSituationView);
                    bsvSituationView?.setViewData(response.data);
                    val ballInfoBean = arguments?.getParcelable<BallInfoBean>(
                        "COMPETITION_FRAGMENT_BALLINFOBEAN"
                    )
                    // Only the first entry of each team-name list is used, and null becomes an
                    // empty string for the adapter.
                    val mHName = ballInfoBean?.home_team_name?.get(0)
                    val mGuestName = ballInfoBean?.away_team_name?.get(0)
                    // A new adapter is built on each success and replaces the one already attached
                    // to the list.
                    val bestPlayerAdapter = BestPlayerAdapter(mHName.orEmpty(), mGuestName.orEmpty())
                    val mRvBestPlayerContent = view?.findViewById<RecyclerView>(
                        ViewIds.rvBestPlayerContent
                    )
                    mRvBestPlayerContent?.adapter = bestPlayerAdapter
                    mRvBestPlayerContent?.layoutManager = LinearLayoutManager(context)
                    // If the fragment is detached, the method returns here, so no empty view is
                    // inflated and the best-player list stays unfilled.
                    val inflaterContext = context ?: return
                    val emptyMatchView = LayoutInflater.from(inflaterContext)
                        .inflate(R.layout.layout_data_empty_content, null, false)
                    bestPlayerAdapter.setEmptyView(emptyMatchView)
                    bestPlayerAdapter.setList(response.data?.matchBest)
                }
            })
    }

    override fun initView() {
        super.initView()
        // The non-null assertions mean initView must run while the fragment's view exists.
        view?.findViewById<RecyclerView>(ViewIds.rvTeamCount)!!.layoutManager =
            LinearLayoutManager(safeContext)
        countAdapter = BasketBallCountAdapter()
        view?.findViewById<RecyclerView>(ViewIds.rvTeamCount)!!.adapter = countAdapter

        val ballInfoBean =
            arguments?.getParcelable<BallInfoBean>("COMPETITION_FRAGMENT_BALLINFOBEAN")

        if (ballInfoBean != null) {
            updateTeamInfo(ballInfoBean)
        }

        // The count tab starts selected, but the panels' starting visibility comes from the
        // layout.
        this.view?.findViewById<TextView>(ViewIds.tvCompetitionCount)?.isSelected = true

        this.view?.findViewById<TextView>(
            ViewIds.tvCompetitionCount
        )?.setOnClickListener {
            selectCountTab(it)
        }
        this.view?.findViewById<TextView>(
            ViewIds.tvCompetitionBestPlayer
        )?.setOnClickListener {
            selectBestPlayerTab(it)
        }
    }

    /**
     * Runs on the main thread because it touches views. The new bean only updates the header and
     * is not written back into the arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ballInfoBean: BallInfoBean) {
        updateTeamInfo(ballInfoBean)
    }

    fun updateTeamInfo(ballInfoBean: BallInfoBean) {
        val bsvSituationView = view?.findViewById<BkSituationView>(ViewIds.bsvSituationView);
        bsvSituationView?.setTeamName(ballInfoBean);
        // Each name view shows the first entry of its team's name list.
        view?.findViewById<TextView>(ViewIds.rlTopH_Name)!!.text =
            ballInfoBean.home_team_name?.get(0)
        view?.findViewById<TextView>(ViewIds.rlTopA_Name)!!.text =
            ballInfoBean.away_team_name?.get(0)

        // Logos are loaded only when SettingsCache.getIsExKey() is false; otherwise the views keep
        // whatever they held.
        if (SettingsCache.getIsExKey().not()) {
            view?.findViewById<SimpleDraweeView>(ViewIds.ivH_Logo)!!.apply {
                val img = ballInfoBean.home_team_logo
                val width = 54;
                val height = 54;
                // Since width and height are fixed at 54, the thumbnail branch is taken whenever
                // img is non-null. For example, img "a.png" becomes
                // "a.png?imageMogr2/thumbnail/54x54".
                if (img != null && width != null && height != null && width > 0 && height > 0) {
                    setImageURI("$img?imageMogr2/thumbnail/${width}x$height")
                } else {
                    setImageURI(img)
                }
            }
            view?.findViewById<SimpleDraweeView>(ViewIds.rlTopA_Logo)!!.apply {
                val img = ballInfoBean.away_team_logo
                val width = 54;
                val height = 54;
                if (img != null && width != null && height != null && width > 0 && height > 0) {
                    setImageURI("$img?imageMogr2/thumbnail/${width}x$height")
                } else {
                    setImageURI(img)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val ballInfoBean = arguments?.getParcelable<BallInfoBean>(
            "COMPETITION_FRAGMENT_BALLINFOBEAN"
        )

        Log.e("===--->onResumeBK", "-------------${ballInfoBean?.game_state}")

        ballInfoBean?.game_state?.let {
            // game_state is a string, so parseInt throws NumberFormatException if it is not a
            // plain integer.
            val gameStatus = Integer.parseInt(it)
            // Example: state "3" counts as in progress. State "50" counts only while the fragment
            // is visible, so a hidden fragment with "50" goes to the cancel branch.
            val inProgress = gameStatus in 1..7
            val nowAndVisible = gameStatus == 50 && isVisible

            if (inProgress || nowAndVisible) {
                Log.e("===--->onResumeBK", "-------------1111")
                // This only reloads when isRefreshing is already true. After the first timer start
                // it is set to true, so from then on each live resume fetches fresh data.
                if (isRefreshing) {
                    loadData()
                }
                // The timer receives this fragment and a 60000 ms duration, and the running
                // instance is kept in countDownTimer so that onPause and the non-live branch can
                // cancel it.
                countDownTimer = DetailCountdownTimer(
                    this,
                    60000L
                ).start()
                isRefreshing = true
            } else {
                Log.e("===--->onResumeBK", "-------------2222")
                countDownTimer?.cancel()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The timer is stopped while the fragment is paused, and onResume builds a new one if the
        // game is still live.
        countDownTimer?.cancel()
    }

    /**
     * Marks the count label as selected, shows the count panel and hides the best-player list.
     * selectBestPlayerTab does the mirror image, so exactly one panel is visible after either
     * click.
     */
    private fun selectCountTab(it: View) {
        view?.findViewById<TextView>(ViewIds.tvCompetitionCount)?.isSelected = true
        view?.findViewById<TextView>(ViewIds.tvCompetitionBestPlayer)?.isSelected = false
        view?.findViewById<RecyclerView>(ViewIds.rvBestPlayerContent)?.visibility =
            View.GONE
        view?.findViewById<RelativeLayout>(ViewIds.rlCountContent)?.visibility =
            View.VISIBLE
    }

    private fun selectBestPlayerTab(it: View) {
        view?.findViewById<TextView>(ViewIds.tvCompetitionCount)?.isSelected = false
        view?.findViewById<TextView>(ViewIds.tvCompetitionBestPlayer)?.isSelected = true
        view?.findViewById<RecyclerView>(ViewIds.rvBestPlayerContent)?.visibility =
            View.VISIBLE
        view?.findViewById<RelativeLayout>(ViewIds.rlCountContent)?.visibility =
            View.GONE
    }
}
