/*
 * Drives the detail-screen video player on top of BasePlayer and the Jzvd state machine. init
 * wires three gestures. The share icon asks the hosting VideoDetailActivity for its share dialog,
 * and the voice icon mutes and unmutes the music stream. A long press on the video surface plays
 * at 3x until touchActionUp restores 1x, and tvSpeed's visibility is the on/off flag between those
 * two. setScreenFullscreen and setScreenNormal resize the top and bottom bars through
 * applyLayoutParams and dimenToPixels. pendingSeekPosition is set from outside and is read once
 * playback reaches the playing state.
 */
package com.evrobex.jqlive.widgets.player

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import app.res.ViewIds
import cn.jzvd.Jzvd
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.VideoDetailActivity

class VideoDetailPlayer : BasePlayer {
    /**
     * Resume position in milliseconds, read by onStatePlaying. It is cleared only when it is used,
     * so a value of 1000 or less is skipped and kept as it is.
     */
    var pendingSeekPosition = 0L

    override fun getLayoutId(): Int = R.layout.layout_video_detail_player

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context?) {
        super.init(context)
        findViewById<ImageView>(ViewIds.ivPlayerShare)?.setOnClickListener { view ->
            onShareClick(context, view)
        }
        // isStreamMute exists only from API 23, so below that the voice icon is neither synced nor
        // clickable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            // Matches the icon to the current system mute state, so a stream that is already muted
            // shows as selected on first display.
            if (audio?.isStreamMute(AudioManager.STREAM_MUSIC) == true) {
                findViewById<ImageView>(ViewIds.ivVoice)?.isSelected = true
            }
            findViewById<ImageView>(ViewIds.ivVoice)?.setOnClickListener { view ->
                toggleMute(context, this, view)
            }
        }
        // The speed-up started here is undone in touchActionUp, not in this listener.
        findViewById<FrameLayout>(ViewIds.surface_container)?.setOnLongClickListener { view ->
            onLongPressSpeedUp(this, view)
        }
    }

    /**
     * Maps the Jzvd state to the start icon and the replay label. Only auto-complete shows the
     * replay label. In the last branch the button's visibility is not touched, so it keeps
     * whatever the base class set.
     */
    override fun updateStartImage() {
        if (state == Jzvd.STATE_PLAYING) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.mipmap.ic_video_player_pause)
            replayTextView.visibility = View.GONE
        } else if (state == Jzvd.STATE_ERROR) {
            startButton.visibility = View.INVISIBLE
            replayTextView.visibility = View.GONE
        } else if (state == Jzvd.STATE_AUTO_COMPLETE) {
            startButton.visibility = View.VISIBLE
            startButton.setImageResource(R.mipmap.ic_video_player_refresh)
            replayTextView.visibility = View.VISIBLE
        } else {
            startButton.setImageResource(R.mipmap.ic_video_player_play)
            replayTextView.visibility = View.GONE
        }
    }

    override fun onStatePlaying() {
        super.onStatePlaying()
        // Seeks one second before the saved spot, so 65000 resumes at 64000. The field is then
        // cleared, so a later pause and resume does not jump back again.
        if (pendingSeekPosition > 1000) {
            mediaInterface.seekTo(pendingSeekPosition - 1000)
            pendingSeekPosition = 0
        }
    }

    override fun clickBack() {
        // A screen value of -1 is handled like the normal screen and finishes the activity. For
        // other screen modes, Jzvd.backPress is tried first, and gotoNormalScreen is the fallback
        // when it returns false.
        if (screen != -1 && screen != Jzvd.SCREEN_NORMAL) {
            if (!Jzvd.backPress()) {
                gotoNormalScreen()
            }
        } else {
            (context as? Activity)?.finish()
        }
    }

    /**
     * getDimension already returns pixels scaled for the display density. toInt truncates the
     * fraction, so 42.75 becomes 42.
     */
    fun dimenToPixels(dimenRes: Int): Int {
        return context.resources.getDimension(dimenRes).toInt()
    }

    fun applyLayoutParams(
        target: View?,
        width: Int? = null,
        height: Int? = null,
        marginLeft: Int? = null,
        marginTop: Int? = null,
        marginRight: Int? = null,
        marginBottom: Int? = null
    ) {
        // Works only for children of a LinearLayout. Any other params type, or a null view, makes
        // the call a no-op. The existing params object is changed in place.
        val params = target?.layoutParams as? LinearLayout.LayoutParams ?: return
        if (width != null) params.width = width
        if (height != null) params.height = height
        // Margins are written only when at least one side is given. Each missing side keeps its
        // current value, so passing marginLeft alone leaves top, right and bottom unchanged.
        if (marginLeft != null || marginTop != null || marginRight != null || marginBottom != null) {
            params.setMargins(
                marginLeft ?: params.leftMargin,
                marginTop ?: params.topMargin,
                marginRight ?: params.rightMargin,
                marginBottom ?: params.bottomMargin
            )
        }
    }

    /**
     * Runs after the base fullscreen switch, so these sizes replace the ones it set: taller bars,
     * larger back and share buttons, 14sp time labels and the larger seek thumb. Share and, on API
     * 23+, the voice icon become visible, and the fullscreen button is hidden.
     */
    override fun setScreenFullscreen() {
        super.setScreenFullscreen()
        fullscreenButton.setImageResource(R.mipmap.ic_video_detail_player_full_screen)
        findViewById<View?>(ViewIds.vStateBarBg)?.visibility = View.VISIBLE
        applyLayoutParams(findViewById(ViewIds.layout_top), height = dimenToPixels(R.dimen.dp_65))
        val topSize = dimenToPixels(R.dimen.dp_42)
        applyLayoutParams(findViewById(ViewIds.back), width = topSize, height = topSize, marginLeft = dimenToPixels(R.dimen.dp_37))
        findViewById<ImageView?>(ViewIds.back)?.visibility = View.VISIBLE
        applyLayoutParams(findViewById(ViewIds.ivPlayerShare), width = topSize, height = topSize, marginRight = dimenToPixels(R.dimen.dp_28))
        findViewById<ImageView?>(ViewIds.ivPlayerShare)?.visibility = View.VISIBLE

        applyLayoutParams(findViewById(ViewIds.layout_bottom), height = dimenToPixels(R.dimen.dp_63))
        findViewById<LinearLayout?>(ViewIds.layout_bottom)?.setPadding(0, 0, 0, 0)
        val progressImageSize = dimenToPixels(R.dimen.dp_24)
        applyLayoutParams(findViewById(ViewIds.start), width = progressImageSize, height = progressImageSize)
        applyLayoutParams(findViewById(ViewIds.start_layout), marginLeft = dimenToPixels(R.dimen.dp_47))
        applyLayoutParams(findViewById(ViewIds.current), marginLeft = dimenToPixels(R.dimen.dp_32))
        findViewById<TextView?>(ViewIds.current)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        findViewById<SeekBar?>(ViewIds.bottom_seek_progress)?.thumb = context.getDrawable(R.drawable.shape_video_seek_poster_16)
        applyLayoutParams(findViewById(ViewIds.total), marginRight = dimenToPixels(R.dimen.dp_30))
        findViewById<TextView?>(ViewIds.total)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById<ImageView?>(ViewIds.ivVoice)?.visibility = View.VISIBLE
        }
        findViewById<ImageView?>(ViewIds.fullscreen)?.visibility = View.GONE
    }

    /**
     * Every value that setScreenFullscreen sets is set back here to the compact size. A size
     * changed in one method must also be changed in the other, or switching modes leaves mixed
     * sizes.
     */
    override fun setScreenNormal() {
        super.setScreenNormal()
        findViewById<View?>(ViewIds.vStateBarBg)?.visibility = View.GONE
        applyLayoutParams(findViewById(ViewIds.layout_top), height = dimenToPixels(R.dimen.dp_45))
        val topSize = dimenToPixels(R.dimen.dp_38)
        applyLayoutParams(findViewById(ViewIds.back), width = topSize, height = topSize, marginLeft = dimenToPixels(R.dimen.dp_13))
        findViewById<ImageView?>(ViewIds.back)?.visibility = View.VISIBLE
        val smallShareSize = dimenToPixels(R.dimen.dp_36)
        applyLayoutParams(findViewById(ViewIds.ivPlayerShare), width = smallShareSize, height = smallShareSize, marginRight = dimenToPixels(R.dimen.dp_14))
        findViewById<ImageView?>(ViewIds.ivPlayerShare)?.visibility = View.GONE

        applyLayoutParams(findViewById(ViewIds.layout_bottom), height = dimenToPixels(R.dimen.dp_36))
        findViewById<LinearLayout?>(ViewIds.layout_bottom)?.setPadding(0, 0, 0, dimenToPixels(R.dimen.dp_10))
        val progressImageSize = dimenToPixels(R.dimen.dp_20)
        applyLayoutParams(findViewById(ViewIds.start), width = progressImageSize, height = progressImageSize)
        applyLayoutParams(findViewById(ViewIds.start_layout), marginLeft = dimenToPixels(R.dimen.dp_19))
        applyLayoutParams(findViewById(ViewIds.current), marginLeft = dimenToPixels(R.dimen.dp_15))
        findViewById<TextView?>(ViewIds.current)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        findViewById<SeekBar?>(ViewIds.bottom_seek_progress)?.thumb = context.getDrawable(R.drawable.shape_video_seek_poster)
        applyLayoutParams(findViewById(ViewIds.total), marginRight = dimenToPixels(R.dimen.dp_15))
        findViewById<TextView?>(ViewIds.total)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        // Hidden on every API level, while setScreenFullscreen shows it only on API 23+.
        findViewById<ImageView?>(ViewIds.ivVoice)?.visibility = View.GONE
        findViewById<ImageView?>(ViewIds.fullscreen)?.visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.fullscreen).setImageResource(R.mipmap.ic_video_detail_player_full_screen)
    }

    /**
     * Ends the long-press speed-up when the finger lifts. A visible tvSpeed is the only sign that
     * 3x playback is active.
     */
    override fun touchActionUp() {
        super.touchActionUp()
        if (findViewById<TextView?>(ViewIds.tvSpeed)?.visibility == View.VISIBLE) {
            mediaInterface.setSpeed(1f)
            findViewById<TextView?>(ViewIds.tvSpeed)?.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Opens the share dialog only when the player's context is a VideoDetailActivity. In any
         * other host the tap does nothing.
         */
        private fun onShareClick(context: Context?, v: View?) {
            (context as? VideoDetailActivity)?.showShareDialog()
        }

        /**
         * Reads the live mute state instead of the icon's selected flag, so the action follows the
         * system, and the icon is then set to match. With a null AudioManager, only the icon
         * changes, to selected.
         */
        private fun toggleMute(context: Context?, player: VideoDetailPlayer, v: View?) {
            val audio = context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audio?.isStreamMute(AudioManager.STREAM_MUSIC) == true) {
                audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, 100, 0)
                player.findViewById<ImageView?>(ViewIds.ivVoice)?.isSelected = false
            } else {
                audio?.adjustStreamVolume(AudioManager.STREAM_MUSIC, -100, 0)
                player.findViewById<ImageView?>(ViewIds.ivVoice)?.isSelected = true
            }
        }

        /**
         * Starts 3x playback only when it is not already sped up, so repeated long presses do not
         * repeat the call. Returning false leaves the long click unconsumed.
         */
        private fun onLongPressSpeedUp(player: VideoDetailPlayer, v: View?): Boolean {
            if (player.findViewById<TextView?>(ViewIds.tvSpeed)?.visibility == View.GONE) {
                player.mediaInterface.setSpeed(3f)
                player.findViewById<TextView?>(ViewIds.tvSpeed)?.visibility = View.VISIBLE
            }
            return false
        }
    }
}
