/*
 * Extends the JiaoZi JzvdStd player so the top and bottom control bars fade in and out instead of
 * switching at once. The library's UI-state hooks, overridden here for complete, normal, preparing
 * and playing-clear, all end in the eight-argument setAllControlsVisiblity. That method either
 * sends each bar through changeBarState and updateBarState to animate it, or sets the bars
 * directly and records the result. stateMap holds the last known state of each bar by view id,
 * which turns repeated show or hide requests into no-ops. setUp adds a Referer header and always
 * picks JZMediaExo as the media engine.
 */
package com.evrobex.jqlive.widgets.player

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import cn.jzvd.JZDataSource
import cn.jzvd.JZUtils
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import com.foalser.info.bd.BuildConfig
import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.JZMediaExo

open class BasePlayer : JzvdStd {

    /**
     * When true, the first playing-clear in normal screen keeps both bars shown and starts the
     * dismiss timer instead of hiding them at once.
     */
    var showBarOnFirstStart: Boolean = true
    /**
     * 是否首次播放，首次播放时先不带动画显示bar，再定时隐藏
     */
    private var isFirstPlay: Boolean = true
    /**
     * SHOWING and HIDING mark an animation in flight; SHOW and HIDE are written when an animation
     * ends or when bars are set without animation.
     */
    enum class BarState {
        STATE_SHOW, STATE_HIDE, STATE_SHOWING, STATE_HIDING;
    }

    /**
     * Keyed by view id, so the two bars need different ids to keep separate entries. It starts
     * empty, so the first animated request for a bar always reaches updateBarState.
     */
    private val stateMap = LinkedHashMap<Int, BarState>()

    /**
     * Set to 0 by the constructor. The JiaoZiVideoPlayer version in use has no such field, so the
     * player declares it itself; nothing in the library reads it.
     */
    var doubleTime: Long = 0

    constructor(context: Context) : this(context, null) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        doubleTime = 0
    }

    /**
     * 控制层各状态展示变化，控制重复操作：重复的显示或隐藏不会再次触发动画
     *  @return 返回是否会播放动画，true表示播放动画，否则表示不播放
     */
    private fun changeBarState(isTop: Boolean, state: BarState): Boolean {
        // Example: the bar is at HIDE and SHOW is requested, so the fade starts and true is
        // returned. A second SHOW while SHOWING returns true with no new animation, and SHOW after
        // the fade ended returns false. A HIDE arriving during SHOWING falls to the last branch
        // and starts a new animation.
        val view = (if (isTop) topContainer else bottomContainer)
        val preState = stateMap[view.id]
        if (state == preState) {
            return false  //不处理重复操作
        } else if (state == BarState.STATE_SHOW && preState == BarState.STATE_SHOWING) {
            return true
        } else if (state == BarState.STATE_HIDE && preState == BarState.STATE_HIDING) {
            return true
        } else
            return updateBarState(
                view,
                isTop,
                state
            ) //返回是否会播放动画，true表示播放动画，否则表示不播放
    }
    /**
     * 根据新状态，播放bar动画并更新状态
     */
    private fun updateBarState(view: View, isTop: Boolean, state: BarState): Boolean {
        val context = context
        // Top bar uses the negative fade pair and bottom bar uses fade_up and fade_down, so each
        // slides toward or away from its own edge.
        val anim: Animation = AnimationUtils.loadAnimation(
            context,
            if (isTop) (if (state == BarState.STATE_SHOW) R.anim.anim_negative_fade_down else R.anim.anim_negative_fade_up)
            else (if (state == BarState.STATE_SHOW) R.anim.anim_fade_up else R.anim.anim_fade_down)
        )
        // Marked in progress before the animation starts, so requests made during the fade are
        // recognised by changeBarState.
        stateMap[view.id] = (if (state == BarState.STATE_SHOW) BarState.STATE_SHOWING else BarState.STATE_HIDING)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) = Unit

            override fun onAnimationRepeat(animation: Animation?) = Unit

            override fun onAnimationEnd(animation: Animation?) {
                stateMap[view.id] = state
                // The caller kept the bar VISIBLE for the fade, so a hide becomes INVISIBLE only
                // here, once the animation ends.
                if (state == BarState.STATE_HIDE) view.visibility = INVISIBLE
            }
        })
        view.startAnimation(anim)
        return true
    }
    /**
     * 播放完成：显示控制栏
     */
    override fun changeUiToComplete() {
        // Tiny screen is left unchanged. The seven-argument form is used, so the bars animate in.
        when (screen) {
            SCREEN_NORMAL, SCREEN_FULLSCREEN -> {
                setAllControlsVisiblity(
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE
                )
                updateStartImage()
            }
        }
    }

    /**
     * 普通状态：显示控制栏，无动画
     */
    override fun changeUiToNormal() {
        when (screen) {
            SCREEN_NORMAL, SCREEN_FULLSCREEN -> {
                // Without animation, so stateMap is overwritten to SHOW for both bars directly.
                setAllControlsVisiblity(
                    View.VISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    false
                )
                updateStartImage()
            }
        }
    }


    /**
     * 播放中清屏：只显示bottomProgress，首次播放时先显示bar
     */
    override fun changeUiToPlayingClear() {
        when (screen) {
            SCREEN_NORMAL -> {
                if (showBarOnFirstStart && isFirstPlay) {
                    // Nothing in this class sets isFirstPlay back to true, so this bars-first
                    // display happens once per player instance.
                    isFirstPlay = false
                    setAllControlsVisiblity(
                        View.VISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE,
                        false
                    )
                    updateStartImage()
                    startDismissControlViewTimer()
                } else {
                    // Seven-argument form, so both bars fade out if they are not already hidden.
                    setAllControlsVisiblity(
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.INVISIBLE,
                        View.VISIBLE,
                        View.INVISIBLE
                    )
                }
            }

            SCREEN_FULLSCREEN -> {
                setAllControlsVisiblity(
                    View.INVISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE
                )
            }
        }
    }


    /**
     * 准备状态：显示bar和loading
     */
    override fun changeUiToPreparing() {
        when (screen) {
            SCREEN_NORMAL, SCREEN_FULLSCREEN -> {
                setAllControlsVisiblity(
                    View.VISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.VISIBLE,
                    View.VISIBLE,
                    View.INVISIBLE,
                    View.INVISIBLE,
                    false
                )
                updateStartImage()
            }
        }
    }

    /**
     * 更新指定bar状态为不可见
     */
    override fun dissmissControlView() {
        // Normal, error and completed states keep their bars, so the dismiss does nothing there.
        if (state != STATE_NORMAL
            && state != STATE_ERROR
            && state != STATE_AUTO_COMPLETE
        ) {
            // Deferred with post so the view changes run on the UI thread, whichever thread asked
            // for the dismiss.
            post {
                Log.i("BasePlayerTag", "dissmissControlView")
                changeBarState(true, BarState.STATE_HIDE)
                changeBarState(false, BarState.STATE_HIDE);
                startButton.visibility = View.INVISIBLE
                // In tiny screen the bottom progress bar is not forced visible.
                if (screen != SCREEN_TINY)
                    bottomProgressBar.visibility = View.VISIBLE
            }
        }
    }


    override fun gotoNormalScreen() {
        try {
            gobakFullscreenTime = System.currentTimeMillis();//记录回到正常的时间
            val vg: ViewGroup = JZUtils.scanForActivity(jzvdContext)
                .getWindow().getDecorView() as ViewGroup
            vg.removeView(this)
            // Puts the player back into the last saved container at blockIndex, replacing the view
            // that holds that slot, then pops that container. With an empty list the player is
            // only removed from the decor view.
            if (Jzvd.CONTAINER_LIST.isNotEmpty()) {
                Jzvd.CONTAINER_LIST.last().removeViewAt(blockIndex)
                //此处把jzvdStd加入container
                Jzvd.CONTAINER_LIST.last().addView(this, blockIndex, blockLayoutParams)
                Jzvd.CONTAINER_LIST.pop()
            }
            setScreenNormal()
            JZUtils.showStatusBar(jzvdContext)
            JZUtils.setRequestedOrientation(jzvdContext, Jzvd.NORMAL_ORIENTATION)
            JZUtils.showSystemUI(jzvdContext)
        } catch (e: Exception) {
            // Any exception is printed, and the remaining steps (screen mode, status bar,
            // orientation, system UI) are skipped.
            e.printStackTrace()
        }
    }

    override fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLayout: Int
    ) {
        // Every seven-argument call, including those the library makes, is routed here with
        // animation on.
        setAllControlsVisiblity(
            topCon,
            bottomCon,
            startBtn,
            loadingPro,
            posterImg,
            bottomPro,
            retryLayout,
            true
        )  //默认有动画过度
    }

    /**
     * 控制ui是否有动画，目前只有normal、preparing和第一次onPlaying无动画，其余均有动画
     */
    public open fun setAllControlsVisiblity(
        topCon: Int,
        bottomCon: Int,
        startBtn: Int,
        loadingPro: Int,
        posterImg: Int,
        bottomPro: Int,
        retryLayout: Int,
        isAnimation: Boolean? = true
    ) {
        Log.i("BasePlayerTag", "setAllControlsVisiblity topCon:$topCon bottomCon:$bottomCon isAnimation:$isAnimation")

        // Null and false both take the direct path below.
        if (isAnimation == true) {
            val isNotRepeated: Boolean
            isNotRepeated = changeBarState(
                true,
                if (topCon == View.VISIBLE) BarState.STATE_SHOW else BarState.STATE_HIDE
            )
            // When a fade is running the bar is passed VISIBLE and hidden later in onAnimationEnd.
            // When changeBarState returns false the requested value is applied directly. For
            // example, topCon INVISIBLE with the bar already at HIDE gives false, so INVISIBLE is
            // passed.
            super.setAllControlsVisiblity(
                if (isNotRepeated) View.VISIBLE else topCon,  //播放动画时保持可见，隐藏在动画结束后处理
                changeBarState(
                    false,
                    if (bottomCon == View.VISIBLE) BarState.STATE_SHOW else BarState.STATE_HIDE
                ).let {
                    if (it) View.VISIBLE else bottomCon
                },
                startBtn,
                loadingPro,
                posterImg,
                bottomPro,
                retryLayout
            )
        } else {
            super.setAllControlsVisiblity(
                topCon,
                bottomCon,
                startBtn,
                loadingPro,
                posterImg,
                bottomPro,
                retryLayout
            )
            // Records plain SHOW or HIDE, so a later animated request for the same visibility is a
            // no-op.
            topContainer?.let {
                stateMap[it.id] = if (topCon == VISIBLE) BarState.STATE_SHOW else BarState.STATE_HIDE
            }
            bottomContainer?.let {
                stateMap[it.id] =
                    if (bottomCon == VISIBLE) BarState.STATE_SHOW else BarState.STATE_HIDE
            }
        }
    }


    override fun startVideo() {
        try {
            // Starting is skipped silently when no engine class is set; exceptions from the
            // library start are printed and swallowed.
            if (null != mediaInterfaceClass)
                super.startVideo()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun setUp(url: String?, addHeader: Boolean = true) {
        setUp(JZDataSource(url), addHeader)
    }

    /**
     * The Referer value depends on BuildConfig.CHANNAL_KEY. A null source gets no header but is
     * still passed on. SCREEN_NORMAL and JZMediaExo are always used, whatever engine was set
     * before.
     */
    fun setUp(jzDataSource: JZDataSource?, addHeader: Boolean = true) {
        // 设置视频头
        if (addHeader) {
            var referer: String? = null
            if (BuildConfig.CHANNAL_KEY == "JieBaoTy") {
                referer = "android.video-alt.example";
            } else {
                referer = "android.video-main.example";
            }
            jzDataSource?.headerMap?.put("Referer", referer)
        }
        super.setUp(jzDataSource, SCREEN_NORMAL, JZMediaExo::class.java)
    }
}
