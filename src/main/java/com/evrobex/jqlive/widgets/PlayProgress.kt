/*
 * Draws a match progress bar with a text label that slides to the bar's current position, plus a
 * blinking marker label. bindState sets the bar's max and position from a BallInfoBean: football
 * counts minutes out of 90 and, for positive states, keeps advancing once a minute on a
 * main-thread Handler; basketball counts periods out of 4 without ticking. setProgress clamps the
 * value and calls positionLabel, deferring it to the first layout pass while the view has no
 * width. The tick loop and the blink Timer both stop when the view leaves the window.
 */
package com.evrobex.jqlive.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.isVisible

import app.res.ViewIds

import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.model.ScheduleLiveBean

import java.util.Timer
import java.util.TimerTask

class PlayProgress : RelativeLayout {
    /**
     * Drives the blinking marker; setPrimeVisible cancels any previous one, so only one runs at a
     * time.
     */
    var timer: Timer? = null
    var progressValue = 0

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        View.inflate(context, R.layout.layout_play_progress, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.layout_play_progress, this)
    }

    private val tag = "PlayProgressTag"
    private fun setMax(max: Int) {
        findViewById<ProgressBar>(ViewIds.pbPlayerProgress)?.max = max
    }

    private fun setProgress(pro: Int) {
        Log.i(tag, "setProgress $pro")
        var progress = pro
        // Values above the bar's max are cut to the max, both for the bar and for the label
        // position.
        if (findViewById<ProgressBar>(ViewIds.pbPlayerProgress) != null
            && progress > findViewById<ProgressBar>(ViewIds.pbPlayerProgress).max
        ) {
            progress = findViewById<ProgressBar>(ViewIds.pbPlayerProgress).max
        }
        findViewById<ProgressBar>(ViewIds.pbPlayerProgress)?.progress = progress
        if (width > 0) {
            positionLabel(progress)
        } else {
            // Before the first layout the width is 0, so positioning waits for one global layout
            // pass and the listener removes itself so it fires only once.
            val vto = this@PlayProgress.viewTreeObserver
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    this@PlayProgress.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    positionLabel(progress)
                }
            })
        }
    }

    private fun setText(text: String) {
        findViewById<TextView>(ViewIds.tvPlayerProgressText)?.text = text
    }

    /**
     * 定位进度文字位置
     */
    fun positionLabel(progress: Int) {
        if (findViewById<ProgressBar>(ViewIds.pbPlayerProgress) == null || findViewById<LinearLayout>(
                ViewIds.tvPlayerProgressTextContainer
            ) == null
        ) {
            return
        }
        val max = findViewById<ProgressBar>(ViewIds.pbPlayerProgress).max
        // Centers the label over the fill point, in integer math with the multiply done first.
        // Example: width 900, max 90, progress 45, label width 100 gives 900*45/90 - 50 = 400;
        // progress 0 gives -50, clamped to 0; progress 90 gives 850, clamped to 800 so the label
        // stays inside the view.
        var margin =
            width * progress / max - findViewById<LinearLayout>(ViewIds.tvPlayerProgressTextContainer).width / 2
        if (margin < 0) {
            margin = 0
        } else if (margin > width - findViewById<LinearLayout>(ViewIds.tvPlayerProgressTextContainer).width) {
            margin = width - findViewById<LinearLayout>(ViewIds.tvPlayerProgressTextContainer).width
        }
        val params = findViewById<LinearLayout>(ViewIds.tvPlayerProgressTextContainer).layoutParams as LayoutParams
        params.setMargins(margin, 0, 0, 0)
        findViewById<LinearLayout>(ViewIds.tvPlayerProgressTextContainer).layoutParams = params
    }

    var tickHandler: Handler? = null
    /**分钟更新进度*/
    private fun tickProgress(baseName: String?, state: Int) {
        // Needs tickHandler set by bindState, and reschedules itself on that handler, so the loop
        // runs until its callbacks are removed. The label text uses the incremented minute before
        // the cap below applies.
        progressValue++
        var stateStr = ScheduleLiveBean.fbStateStr(context, baseName, state, progressValue)
        if (TextUtils.isEmpty(stateStr.trim())) {
            stateStr = baseName
        }
        setText(stateStr)
        // Caps the counter at 90 for states 3 and above and at 45 for states 1 and 2; other states
        // are not capped here, though setProgress still limits the bar to its max.
        if (state >= 3) {//下半场
            if (progressValue > 90) {
                progressValue = 90
            }
        } else if (state >= 1) {//上半场
            if (progressValue > 45) {
                progressValue = 45
            }
        }
        setProgress(progressValue)
        tickHandler!!.postDelayed({
            tickProgress(baseName, state)
        }, 1000 * 60 * 1.toLong()) //1分钟
    }

    var ballInfo: BallInfoBean? = null

    /**
     * @param type 1、足球 2、篮球
     */
    fun bindState(type: Int, info: BallInfoBean) {
        ballInfo = info
        // A non-numeric game_state throws on the next line and is caught below, before the bar or
        // text change.
        try {
            val state = info.game_state?.toInt()?:0
            when (type) {
                1 -> {//足球
                    // Example: state 1 with state_str "45+2" takes the part before the plus and
                    // adds one, giving 46; "30" gives 30; unparsable text gives 0. State 2 gives
                    // 45; -1 and other positive states give 90; zero and other negatives give 0.
                    progressValue = when(state){
                        1,3-> {
                            info.state_str?.let {
                                try {
                                    if (it.contains("+")){
                                        it.substring(0,it.indexOf("+")).toInt()+1
                                    }else{
                                        it.toInt()
                                    }
                                }catch (e:Exception){
                                    e.printStackTrace()
                                    0
                                }
                            }?:0
                        }
                        2->45
                        -1->90
                        else -> if (state > 0) 90 else 0
                    }
                    setMax(90)
                    setProgress(progressValue)
                    var stateStr = ScheduleLiveBean.fbStateStr(
                        context,
                        info.state_str,
                        state,
                        progressValue
                    )
                    if (TextUtils.isEmpty(stateStr.trim())) {
                        stateStr = info.state_str
                    }
                    setText(stateStr)
                    // Drops any tick loop from an earlier bind before a new one may start, so
                    // rebinding never runs two loops.
                    tickHandler?.removeCallbacksAndMessages(null) //手动更新，移除分钟刷新
                    val needTick = state > 0 //是否需要每分钟刷新
                    if (state == 1 || state == 3) {
                        setPrimeVisible(true)
                    } else {
                        setPrimeVisible(false)
                    }
                    // A fresh main-looper Handler gets the first tick one minute later, with the
                    // state and text captured now.
                    if (needTick) {
                        tickHandler = Handler(Looper.getMainLooper())
                        val baseName = info.state_str
                        tickHandler?.postDelayed({
                            tickProgress(baseName, state)
                        }, 1000 * 60 * 1.toLong()) //1分钟
                    } else {
                        tickHandler?.removeCallbacksAndMessages(null)
                    }
                }
                2 -> {//篮球
                    setMax(4)
                    // States 1 to 4 map straight to the bar position; 5 to 7 and -1 give 4, 50
                    // gives 2, and all others, including 0, give 0.
                    val progress = if (state == 0) {
                        0
                    } else if (state < 1 || state > 4) {
                        if (state >= 5 && state <= 7) {
                            4
                        } else if (state == 50) {
                            2
                        } else if (state == -1) {
                            4
                        } else {
                            0
                        }
                    } else {
                        state
                    }
                    setProgress(progress)
                    val stateStr = info.state_str
                    if (stateStr != null) {
                        setText(stateStr)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the blink timer and pending minute ticks so neither keeps firing for a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        timer = null
        tickHandler?.removeCallbacksAndMessages(null)
    }

    fun setPrimeVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<TextView>(ViewIds.tvPlayerProgressPrime).isVisible = true
            timer?.cancel()
            timer = Timer()
            // TimerTask runs on a background thread, so each toggle is posted to the view's
            // thread; after a one-second delay the label flips between visible and invisible every
            // second.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    post {
                        if (findViewById<TextView>(ViewIds.tvPlayerProgressPrime).visibility == View.VISIBLE) {
                            findViewById<TextView>(ViewIds.tvPlayerProgressPrime).visibility =
                                View.INVISIBLE
                        } else {
                            findViewById<TextView>(ViewIds.tvPlayerProgressPrime).visibility =
                                View.VISIBLE
                        }
                    }
                }
            }, 1000.toLong(), 1000.toLong())
        } else {
            findViewById<TextView>(ViewIds.tvPlayerProgressPrime).visibility = View.INVISIBLE
            timer?.cancel()
            timer = null
        }
    }
}
