/*
 * Banner video player built on BasePlayer. It blocks starting when liveState is set to anything
 * other than 1, and it mutes audio the first time playback reaches the playing state. A start
 * click that is accepted raises the volume to full. The library loading spinner is replaced by an
 * APNG image, which settings flags can suppress.
 */
package com.evrobex.jqlive.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.foalser.info.bd.R
import com.github.penfeizhou.animation.apng.APNGDrawable
import app.net.SettingsCache
import app.net.ToastUtils
import kotlinx.android.synthetic.main.layout_banner_player.*

class BannerPlayer : BasePlayer {
    // When false, the bottom progress bar is forced VISIBLE whatever BasePlayer requests; when
    // true, the requested visibility passes through unchanged.
    var showBottomPro: Boolean = false
    var roomId: Long? = null
    // Null skips the check in clickStart; any other value except 1 shows the toast and stops the
    // start.
    var liveState:Int?=null
    /**
     * 是否利于首次进入静音
     */
    private var muteOnPlay: Boolean = true
    // Called only for an accepted start click made while the player is not already playing, before
    // super.clickStart changes the state.
    var onStartClick: (() -> Unit)? = null
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun getLayoutId(): Int = R.layout.layout_banner_player

    // An accepted click sets full volume before starting, so a user tap undoes the mute applied by
    // onStatePlaying.
    override fun clickStart() {
       if(liveState!=null && liveState!= 1){
           ToastUtils.showMsg("主播已下播")
         return
       }
       else{
           if (state != STATE_PLAYING) onStartClick?.invoke() //非播放状态才回调点击
           mediaInterface?.setVolume(1f, 1f);
           super.clickStart()
       }
    }

    /**
     * 首次播放后,设置为静音
     */
    override fun onStatePlaying() {
        // Only the first entry into playing mutes; the flag is then cleared, so later entries
        // leave the volume as clickStart set it.
        if (muteOnPlay) {
            mediaInterface?.setVolume(0f, 0f);
            muteOnPlay = false
        }
        super.onStatePlaying()
    }

    /**
     * loading使用apng动画，受开关控制
     */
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
        // The library spinner is always passed on as hidden, because vLoading shows the APNG in
        // its place. The seven-argument form reaches this through BasePlayer, so every call does.
        super.setAllControlsVisiblity(
            topCon,
            bottomCon,
            startBtn,
            View.INVISIBLE,
            posterImg,
            if (showBottomPro) bottomPro else View.VISIBLE,
            retryLayout,
            isAnimation
        )
        if (loadingPro == View.VISIBLE){
            // Either flag hides the APNG and returns early; the super call already hid the library
            // spinner, so no loading indicator shows at all.
            if (SettingsCache.prtKeyEnabled  || SettingsCache.getShareEnabled() ){//开关开启时不显示loading
                vLoading?.visibility = View.INVISIBLE
                return
            }
            // The APNG is decoded from assets only once and reused on later showings.
            if (vLoading.drawable == null){
                vLoading?.setImageDrawable(APNGDrawable.fromAsset(vLoading?.context,"apng/ic_video_loading.png"))
            }
            vLoading?.visibility = View.VISIBLE
        } else{
            vLoading?.visibility = View.INVISIBLE
        }
    }



    // The video surface and the poster share one listener, so taps reach it both before and after
    // frames appear.
    fun setOnBgClick(listener: View.OnClickListener) {
        textureViewContainer?.setOnClickListener(listener)
        posterImageView?.setOnClickListener(listener)
    }
}
