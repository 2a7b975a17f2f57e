/*
 * Drives the inline player used in video lists, on top of BasePlayer and Jzvd. It reports each
 * Jzvd state change to an optional OnStateChangeListener, where only the playing state counts as
 * started. It forwards surface taps to onSurfaceContainerClick and posts a click count for videoId
 * when start is clicked. A long press on the surface switches to 3x speed, and lifting or
 * cancelling the touch returns to 1x, with tvSpeed's visibility as the shared flag. The changeUi
 * overrides apply their own control visibilities only in normal and fullscreen modes.
 */
package com.evrobex.jqlive.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.res.ViewIds
import app.net.NetworkApi
import app.net.ResultCallback
import cn.jzvd.Jzvd
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.BaseResult

class VideoListPlayer : BasePlayer {
    /**
     * onPlayStarted fires only on entering the playing state. onPlayStopped fires from every other
     * state hook, so several onPlayStopped calls in a row are expected, for example preparing then
     * error.
     */
    abstract class OnStateChangeListener {
        abstract fun onPlayStarted()
        abstract fun onPlayStopped()
    }

    /**
     * When null, clickStart sends no click-count request.
     */
    var videoId: Long? = null
    var onSurfaceContainerClick: View.OnClickListener? = null
    var onStateChangeListener: OnStateChangeListener? = null

    override fun getLayoutId(): Int = R.layout.layout_video_list_player

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        showBarOnFirstStart = false
    }

    override fun init(context: Context?) {
        super.init(context)
        // Returns false, so the event still reaches the long-click and click handling. Only UP and
        // CANCEL are checked, to undo a speed-up.
        findViewById<FrameLayout>(ViewIds.surface_container)?.setOnTouchListener { view, event ->
            onSpeedTouchEvent(this, view, event)
        }
        findViewById<FrameLayout>(ViewIds.surface_container)?.setOnLongClickListener { view ->
            onSpeedLongClick(this, view)
        }
    }

    override fun updateStartImage() {
        if (state == Jzvd.STATE_PLAYING) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.mipmap.ic_video_pause)
            replayTextView.visibility = View.GONE
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.visibility = View.INVISIBLE
            replayTextView.visibility = View.GONE
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.drawable.jz_click_replay_selector)
            replayTextView.visibility = View.VISIBLE
        } else {
            startButton.setImageResource(R.mipmap.ic_video_play)
            replayTextView.visibility = View.GONE
        }
    }

    /**
     * This and the next two overrides do nothing outside normal and fullscreen modes, because the
     * base class is not called there.
     */
    override fun changeUiToPreparing() {
        if (screen == Jzvd.SCREEN_NORMAL || screen == Jzvd.SCREEN_FULLSCREEN) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE,false)
            updateStartImage()
        }
    }

    override fun changeUiToNormal() {
        if (screen == Jzvd.SCREEN_NORMAL || screen == Jzvd.SCREEN_FULLSCREEN) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.VISIBLE,
                View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE,false)
            updateStartImage()
        }
    }

    /**
     * Unlike the two overrides above, this one does not refresh the start image.
     */
    override fun changeUiToPlayingClear() {
        if (screen == Jzvd.SCREEN_NORMAL || screen == Jzvd.SCREEN_FULLSCREEN) {
            setAllControlsVisiblity(View.INVISIBLE, View.INVISIBLE, View.INVISIBLE,
                View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE,false)
        }
    }

    override fun onStatePlaying() {
        // In each state hook, the listener is told before the base class handles the state.
        onStateChangeListener?.onPlayStarted()
        super.onStatePlaying()
    }

    override fun onStatePreparing() {
        onStateChangeListener?.onPlayStopped()
        super.onStatePreparing()
    }

    override fun onStatePreparingPlaying() {
        onStateChangeListener?.onPlayStopped()
        super.onStatePreparingPlaying()
    }

    override fun onStatePreparingChangeUrl() {
        onStateChangeListener?.onPlayStopped()
        super.onStatePreparingChangeUrl()
    }

    override fun onStatePause() {
        onStateChangeListener?.onPlayStopped()
        super.onStatePause()
    }

    override fun onStateNormal() {
        onStateChangeListener?.onPlayStopped()
        super.onStateNormal()
    }

    override fun onStateError() {
        Log.i("JZVD", "onStateError")
        onStateChangeListener?.onPlayStopped()
        super.onStateError()
    }

    override fun onStateAutoComplete() {
        Log.i("JZVD", "onStateAutoComplete")
        onStateChangeListener?.onPlayStopped()
        super.onStateAutoComplete()
    }

    override fun clickStart() {
        // The count request is sent after the base start handling runs. Its response is ignored,
        // and a null videoId means no request is sent.
        super.clickStart()
        videoId?.let {
            NetworkApi.upClickNum(context, it, object : ResultCallback<BaseResult>(BaseResult::class.java) {
                // The result of the request is not used
                override fun onSuccess(response: BaseResult) {}
            })
        }
    }

    override fun clickSurfaceContainer() {
        super.clickSurfaceContainer()
        // Passes the surface container view itself, after the base class has handled the tap.
        onSurfaceContainerClick?.onClick(findViewById<FrameLayout>(ViewIds.surface_container))
    }

    companion object {
        private fun onSpeedTouchEvent(player: VideoListPlayer, v: View?, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (player.findViewById<TextView?>(ViewIds.tvSpeed)?.visibility == View.VISIBLE) {
                    player.mediaInterface.setSpeed(1f)
                    player.findViewById<TextView?>(ViewIds.tvSpeed)?.visibility = View.GONE
                }
            }
            return false
        }

        private fun onSpeedLongClick(player: VideoListPlayer, v: View?): Boolean {
            if (player.findViewById<TextView?>(ViewIds.tvSpeed)?.visibility == View.GONE) {
                player.mediaInterface.setSpeed(3f)
                player.findViewById<TextView?>(ViewIds.tvSpeed)?.visibility = View.VISIBLE
            }
            // Returning true consumes the long press, so no click is performed when the finger
            // lifts.
            return true
        }
    }
}
