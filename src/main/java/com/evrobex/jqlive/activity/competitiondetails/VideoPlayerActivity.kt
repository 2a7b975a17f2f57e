/*
 * Sets up a full-screen player from an intent URL in initView and ties the global state of the
 * Jzvd player to this activity: pausing and resuming follow the activity, and all videos are
 * released when it is destroyed.
 */
package com.evrobex.jqlive.activity.competitiondetails

import android.os.Bundle
import app.callback.BaseActivity
import app.res.ViewIds
import cn.jzvd.Jzvd
import com.evrobex.jqlive.widgets.player.BasePlayer
import com.foalser.info.bd.R

/**
 * Plays one match highlight over the whole screen. The caller passes the playable address
 * (already resolved) in "INTENT_VIDEO_URL"; without one the screen closes.
 */
class VideoPlayerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
    }

    override fun initView() {
        val url = intent.getStringExtra("INTENT_VIDEO_URL")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // The layout must contain this player; a missing view throws here.
        val player = findViewById<BasePlayer>(ViewIds.vpVideoPlayer)!!
        player.setUp(url)
        player.startVideo()
    }

    override fun onBackPressed() {
        // A player in full screen first returns to normal size.
        if (Jzvd.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Pauses whatever Jzvd is playing while the screen is hidden; onResume picks it up again.
        Jzvd.goOnPlayOnPause()
    }

    override fun onResume() {
        super.onResume()
        Jzvd.goOnPlayOnResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Jzvd's methods are static, so this release covers every player, not just this one.
        Jzvd.releaseAllVideos()
    }
}
