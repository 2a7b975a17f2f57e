/*
 * Shows the live status of one football match: the text-event list, an optional animation web view
 * and a row of match videos. `newInstance` stores the match settings in the arguments bundle, and
 * `initView`, `loadData` and `onResume` read them back from there. `loadData` fills `allEvents`
 * and `goalEvents`, and both the goal-only switch and later reloads choose between these two lists
 * through `goalOnly`. `onResume` starts a 60-second `DetailCountdownTimer` while the match state
 * is 1..5, and `onPause` cancels it and clears the pending handler work of the situation view.
 */
package com.evrobex.jqlive.activity.competitiondetails.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.mobstat.StatService
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.Event
import com.evrobex.jqlive.activity.competitiondetails.bean.FbMatchResultBean
import com.evrobex.jqlive.activity.competitiondetails.bean.VideoMsg
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.FlashReplaceBean

import app.adapter.TextLiveAdapter
import app.competition.analysis.BaseVideoFragment
import app.competition.analysis.DetailCountdownTimer
import app.net.SettingsCache
import app.net.NetworkApi
import app.net.ResultCallback

import kotlinx.android.synthetic.main.fragment_competition_football_match.*

/**
 * 足球比赛赛况
 */
class MatchFootBallFragment : BaseVideoFragment(R.layout.fragment_competition_football_match) {

    companion object {
        /**
         * `animationUrl` may be null. `initView` treats null and empty the same way: the animation
         * toggle is hidden and no config request is made.
         */
        fun newInstance(gameType: Int, gameId: Long, gameState: Int, removeLiveVideo: Boolean, animationUrl: String?): MatchFootBallFragment {
            val fragment = MatchFootBallFragment()
            val bundle = Bundle()
            bundle.putInt("COMMON_GAME_TYPE", gameType)
            bundle.putInt("COMPETITION_GAME_STATE", gameState)
            bundle.putLong("COMPETITION_FRAGMENT_GAMEID", gameId)
            bundle.putBoolean("COMPETITION_FRAGMENT_REMOVE_LIVE_VIDEO", removeLiveVideo)
            bundle.putString("COMPETITION_FRAGMENT_ANIMATION_URL", animationUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    lateinit var mLiveAdapter: TextLiveAdapter
    // Remembered so that a reload in `loadData` keeps showing the list the switch last selected.
    private var goalOnly = false
    // True while the animation web view is shown and the hide icon is displayed. Each click on
    // `ivAnimation` flips it.
    private var animationHidden = false
    // Both lists are replaced on every successful load that has a non-empty event list.
    // `goalEvents` is always a filtered copy of `allEvents`.
    private var allEvents: MutableList<Event> = arrayListOf()
    private var goalEvents: MutableList<Event> = arrayListOf()

    override fun initView() {
        super.initView()

        rvTextLive.layoutManager = LinearLayoutManager(context)
        mLiveAdapter = TextLiveAdapter().also {
            rvTextLive.adapter = it
        }
        mLiveAdapter.addChildClickViewIds(R.id.inLeft, R.id.inRight)
        // Only events that carry a `video` open a player. Tapping any other event does nothing.
        mLiveAdapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as Event
            item.video?.also {
                openVideo(it)
            }
        }
        // May be null here. Null is not equal to 0, so the dotted line still appears when the list
        // is empty.
        val gameState = arguments?.getInt("COMPETITION_GAME_STATE")

        val animationUrl = arguments?.getString("COMPETITION_FRAGMENT_ANIMATION_URL")
        if (animationUrl.isNullOrEmpty()){
            ivAnimation.visibility = View.GONE
            csvSituationView?.hideWebViews()
        }else{
            //请求动画比赛信息
            NetworkApi.getFlashReplaceConf(safeContext,object :ResultCallback<FlashReplaceBeanResult>(FlashReplaceBeanResult::class.java){
                override fun onSuccess(result: FlashReplaceBeanResult) {
                    csvSituationView?.setReplaceData(result.data)
                }

                // Shows the animation and marks it as shown, so the first click on `ivAnimation`
                // hides it again.
                override fun onFinish() {
                    animationHidden = true
                    ivAnimation.setImageResource(R.drawable.ic_hide_animation)
                    csvSituationView?.showWebView(animationUrl)
                }
            })
        }


        // 点击切换动画显示状态
        ivAnimation.setOnClickListener {
            animationHidden = !animationHidden
            if (animationHidden) {
                csvSituationView?.showWebView(animationUrl)
                ivAnimation.setImageResource(R.drawable.ic_hide_animation)
            } else {
                csvSituationView?.hideWebViews()
                ivAnimation.setImageResource(R.drawable.ic_show_animation)
            }
        }

        // Swaps the adapter between the two cached lists without a new request. Example: with
        // `goalEvents` empty and the game state 2, switching on leaves the list empty and shows
        // `vDottedLine`.
        switchLive.setOnCheckedChangeListener { buttonView, isChecked ->
            StatService.onEvent(safeContext, "CompetitionGoal", "赛况-仅进球")
            goalOnly = isChecked
            if (goalOnly) {
                mLiveAdapter.setList(goalEvents)
            } else {
                mLiveAdapter.setList(allEvents)
            }
            if (mLiveAdapter.data.isEmpty() && gameState != 0) {
                vDottedLine.visibility = View.VISIBLE
            } else {
                vDottedLine.visibility = View.GONE
            }
        }
    }

    override fun loadData() {
        // A missing arguments bundle sends `gameId` 0 to the request.
        val gameId = arguments?.getLong("COMPETITION_FRAGMENT_GAMEID") ?: 0L
        val gameState = arguments?.getInt("COMPETITION_GAME_STATE")
        val removeLiveVideo = arguments?.getBoolean("COMPETITION_FRAGMENT_REMOVE_LIVE_VIDEO", false)
        NetworkApi.getFootballData(context, mapOf("gameId" to gameId), 1, object :
            ResultCallback<FbMatchResultBean>(FbMatchResultBean::class.java) {
            override fun onSuccess(result: FbMatchResultBean) {
                val matchBean = result.data
                matchBean?.video?.also {
                    val videos = it as MutableList<VideoMsg>
                    // Videos of type "3" are dropped when `removeLiveVideo` is true or the ex key
                    // is enabled. A null `removeLiveVideo` counts as not true, so every video is
                    // kept.
                    if (removeLiveVideo != true && !SettingsCache.isExKeyEnabled()) {
                        mVideoAdapter.setList(videos)
                    } else {
                        mVideoAdapter.setList(videos.filter { video -> video.video_type != "3" })
                    }
                }
                // The video row also stays hidden when the ex key is enabled, even if the adapter
                // holds videos.
                if (mVideoAdapter.data.isEmpty() || SettingsCache.isExKeyEnabled()) {
                    recyclerViewVideo?.visibility = View.GONE
                } else {
                    recyclerViewVideo?.visibility = View.VISIBLE
                }
                matchBean?.also {
                    //赛况
                    csvSituationView?.setViewData(it)
                }
                //赛况信息
                matchBean?.event?.also {
                    // An empty event list leaves the previous lists and the adapter unchanged.
                    if (it.isNotEmpty()) {
                        allEvents = it as MutableList<Event>
                        // Kinds 1, 7 and 8 count as goal events. Example: events with kinds [1, 3,
                        // 7] give `goalEvents` [1, 7].
                        goalEvents = it.filter { evt ->
                            evt.kind == "1" || evt.kind == "7" || evt.kind == "8"
                        }.toMutableList()
                        if (goalOnly) {
                            mLiveAdapter.setList(goalEvents)
                        } else {
                            mLiveAdapter.setList(allEvents)
                        }
                    }
                }
                // A missing state becomes -1, which takes the non-live branch: the timer is
                // cancelled and `tvEnd` is shown.
                processGameState(gameState ?: -1)
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Stops the periodic refresh and any queued situation-view callbacks while the fragment is
        // paused. `onResume` starts them again.
        countDownTimer?.cancel()
        csvSituationView?.mHandler?.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // 恢复之后才重新判断 显示隐藏刷新
        arguments?.getInt("COMPETITION_GAME_STATE")?.also {
            processGameState(it)
            // The data is reloaded only when `isRefreshing` is already set, so the first live
            // resume skips the reload and only sets the flag. Every live resume creates a new
            // 60000 ms timer.
            if (it in 1..5 && isVisible) {
                if (isRefreshing) {
                    loadData()
                }
                countDownTimer = DetailCountdownTimer(this, 60000L).start()
                isRefreshing = true
            } else {
                countDownTimer?.cancel()
            }
        }
    }

    // State 0 hides the end label, the begin row and the animation. States 1..5 on a visible
    // fragment show the animation and hide the end label. Every other state shows the end label.
    private fun processGameState(gameState: Int) {
        when {
            gameState in 1..5 && isVisible -> {
                mSVGAKninghtood?.visibility = View.VISIBLE
                tvEnd?.visibility = View.GONE
            }
            else -> {
                countDownTimer?.cancel()
                mSVGAKninghtood?.visibility = View.GONE
                if (gameState == 0) {
                    tvEnd?.visibility = View.GONE
                } else {
                    tvEnd?.visibility = View.VISIBLE
                }
            }
        }
        rlBegin?.visibility = if (gameState != 0) View.VISIBLE else View.GONE
        // Keeps the same rule as the switch listener: the dotted line appears only for an empty
        // event list in a state other than 0.
        if (mLiveAdapter.data.isEmpty() && gameState != 0) {
            vDottedLine?.visibility = View.VISIBLE
        } else {
            vDottedLine?.visibility = View.GONE
        }
    }

    // Gives `ResultCallback` a concrete class to parse the config response into. `data` holds the
    // replacement entries passed to `setReplaceData`.
    class FlashReplaceBeanResult(val data: ArrayList<FlashReplaceBean>) : BaseResult()
}
