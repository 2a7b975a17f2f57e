/*
 * Shows a football match's technical statistics and an optional embedded web page. setViewData
 * reads the bean's technic block and writes each home and away value into its text view. It also
 * animates four progress bars from 0 to the home share given by calculatePercent, and sets a
 * circular bar from the home ball rate. showWebView loads a URL into the DWebView, whose client
 * swaps listed image URLs for streams taken from replaceList, so setReplaceData must fill that
 * list first. When the user is logged in, showWebView also schedules one request to the enter
 * endpoint ten seconds later on the main-thread handler, cancelling any request still pending.
 */
package com.evrobex.jqlive.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import app.res.ViewIds
import app.net.AccountManager
import app.net.NetworkApi
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.FbMatchBean
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.FlashReplaceBean
import com.evrobex.jqlive.view.CirclePercentBar
import com.evrobex.jqlive.view.CustomTextView
import java.io.IOException
import java.net.URL
import wendu.dsbridge.DWebView

class FbSituationView : LinearLayout {
    /**
     * Starts empty, so shouldInterceptRequest finds no match until setReplaceData has been called.
     */
    private var replaceList: List<FlashReplaceBean> = ArrayList()

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Every constructor inflates the same layout into this view, so the ViewIds lookups below
        // resolve against its children.
        inflate(context, R.layout.layout_fb_situation, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.layout_fb_situation, this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_fb_situation, this)
    }

    /**
     * Does nothing when technic is null. Most text views are null-checked, so a layout without
     * them is skipped, but the dangerous-offense text views and the progress bars are used without
     * a check, so the layout must contain them.
     */
    fun setViewData(bean: FbMatchBean) {
        var technic = bean.technic
        if (technic != null) {
            val tvHomeKick = findViewById<CustomTextView>(ViewIds.tvHomeKick)
            if (tvHomeKick != null) {
                tvHomeKick.setText(technic.corner?.home)
            }

            val tvAwayKick = findViewById<CustomTextView>(ViewIds.tvAwayKick)
            if (tvAwayKick != null) {
                tvAwayKick.setText(technic.corner?.away)
            }

            val tvHomeYellowCard = findViewById<CustomTextView>(ViewIds.tvHomeYellowCard)
            if (tvHomeYellowCard != null) {
                tvHomeYellowCard.setText(technic.yellow_card?.home)
            }

            val tvAwayYellowCard = findViewById<CustomTextView>(ViewIds.tvAwayYellowCard)
            if (tvAwayYellowCard != null) {
                tvAwayYellowCard.setText(technic.yellow_card?.away)
            }

            val tvHomeRedCard = findViewById<CustomTextView>(ViewIds.tvHomeRedCard)
            if (tvHomeRedCard != null) {
                tvHomeRedCard.setText(technic.red_card?.home)
            }

            val tvAwayRedCard = findViewById<CustomTextView>(ViewIds.tvAwayRedCard)
            if (tvAwayRedCard != null) {
                tvAwayRedCard.setText(technic.red_card?.away)
            }

            val tvHomeAttack = findViewById<CustomTextView>(ViewIds.tvHomeAttack)
            if (tvHomeAttack != null) {
                tvHomeAttack.setText(technic.attack?.home)
            }

            val tvAwayAttack = findViewById<CustomTextView>(ViewIds.tvAwayAttack)
            if (tvAwayAttack != null) {
                tvAwayAttack.setText(technic.attack?.away)
            }

            val pbAttack = findViewById<ProgressBar>(ViewIds.pbAttack)
            // A missing value counts as 1, so the bar falls back toward a split; for example, a
            // missing home value and away "3" give calculatePercent(1, 3) = 25. The strings are
            // parsed with toInt, so they must be plain integers.
            val homeAttack :Int = technic.attack?.home?.toInt() ?: 1
            val awayAttack :Int = technic.attack?.away?.toInt() ?: 1
            animateProgress(pbAttack, calculatePercent(homeAttack, awayAttack))

            val tvHomeShootRight = findViewById<CustomTextView>(ViewIds.tvHomeShootRight)
            if (tvHomeShootRight != null) {
                tvHomeShootRight.setText(technic.shoot?.home)
            }

            val tvAwayShootRight = findViewById<CustomTextView>(ViewIds.tvAwayShootRight)
            if (tvAwayShootRight != null) {
                tvAwayShootRight.setText(technic.shoot?.away)
            }

            val pbShootRight = findViewById<ProgressBar>(ViewIds.pbShootRight)
            val homeShootRight :Int = technic.shoot?.home?.toInt() ?: 1
            val awayShootRight :Int = technic.shoot?.away?.toInt() ?: 1
            animateProgress(pbShootRight, calculatePercent(homeShootRight, awayShootRight))

            val tvHomeDangerousOffense = findViewById<CustomTextView>(ViewIds.tvHomeDangerousOffense)
            tvHomeDangerousOffense.setText(technic.attack_danger?.home)

            val tvAwayDangerousOffense = findViewById<CustomTextView>(ViewIds.tvAwayDangerousOffense)
            tvAwayDangerousOffense.setText(technic.attack_danger?.away)

            val pbDangerousOffense = findViewById<ProgressBar>(ViewIds.pbDangerousOffense)
            val homeDanger :Int = technic.attack_danger?.home?.toInt() ?: 1
            val awayDanger :Int = technic.attack_danger?.away?.toInt() ?: 1
            animateProgress(pbDangerousOffense, calculatePercent(homeDanger, awayDanger))

            val tvHomeShotOff = findViewById<CustomTextView>(ViewIds.tvHomeShotOff)
            if (tvHomeShotOff != null) {
                tvHomeShotOff.setText(technic.shoot_no?.home)
            }

            val tvAwayShotOff = findViewById<CustomTextView>(ViewIds.tvAwayShotOff)
            if (tvAwayShotOff != null) {
                tvAwayShotOff.setText(technic.shoot_no?.away)
            }

            val pbShotOff = findViewById<ProgressBar>(ViewIds.pbShotOff)
            val homeShotOff :Int = technic.shoot_no?.home?.toInt() ?: 1
            val awayShotOff :Int = technic.shoot_no?.away?.toInt() ?: 1
            animateProgress(pbShotOff, calculatePercent(homeShotOff, awayShotOff))

            val tvHomeRate = findViewById<CustomTextView>(ViewIds.tvHomeRate)
            if (tvHomeRate != null) {
                tvHomeRate.setText(technic.ball_rate?.home)
            }

            val tvAwayRate = findViewById<CustomTextView>(ViewIds.tvAwayRate)
            if (tvAwayRate != null) {
                tvAwayRate.setText(technic.ball_rate?.away)
            }
            // The home rate may carry a percent sign, so "62%" becomes 62f for the circle bar; a
            // null rate leaves the bar unchanged.
            val ballRateStr = technic.ball_rate?.home?.replace("%", "")
            if (ballRateStr != null) {
                val ballPer = ballRateStr.toFloat()
                val circleBar = findViewById<CirclePercentBar>(ViewIds.circle_bar)
                circleBar.setValue(ballPer)
            }
        }
    }
    
    /**
     * Runs on every animation frame; the cast to Int holds because animateProgress builds the
     * animator with ofInt.
     */
    private fun updateProgress(progressBar: ProgressBar, valueAnimator: ValueAnimator) {
        val progress = valueAnimator.animatedValue as Int
        progressBar.progress = progress
    }

    /**
     * Runs the bar from 0 to progress over 2000 ms, slowing near the end. Each call starts a new
     * animator and does not stop earlier ones on the same bar.
     */
    fun animateProgress(progressBar: ProgressBar, progress: Int) {
        val valueAnimator = ValueAnimator.ofInt(0, progress)
        valueAnimator.setDuration(2000)
        valueAnimator.setInterpolator(DecelerateInterpolator())
        valueAnimator.addUpdateListener(
            ValueAnimator.AnimatorUpdateListener { updateProgress(progressBar, it) })
        valueAnimator.start()
    }

    // Share of the home value in percent; equal values give 50
    fun calculatePercent(homeAttack: Int, awayAttack: Int): Int {
        val sum = homeAttack + awayAttack
        if (homeAttack == awayAttack) {
            return 50
        }
        // Checked after equality, so 0 against 0 still returns 50 rather than reaching a division
        // by a zero sum.
        if (homeAttack == 0) {
            return 0
        }
        if (awayAttack == 0) {
            return 100
        }
        // Integer division truncates, so 2 against 1 gives 200 / 3 = 66, and 1 against 2 gives 33.
        return homeAttack * 100 / sum
    }

    /**
     * Both lookups are null-checked, so a layout without either web container is left as it is.
     */
    fun hideWebViews() {
        val ll = findViewById<LinearLayout>(ViewIds.llWebView)
        if(ll != null) {
            ll.visibility = GONE
        }
        val dWebView = findViewById<DWebView>(ViewIds.dWebView)
        if(dWebView  != null) {
            dWebView.visibility = GONE
        }
    }

    fun showWebView(url: String?) {
        // A null or empty URL hides the web area instead of loading anything.
        if (url == null || url.isEmpty()) {
            hideWebViews()
        } else {
            findViewById<LinearLayout>(ViewIds.llWebView).visibility = VISIBLE
            findViewById<DWebView>(ViewIds.dWebView).visibility = VISIBLE
            findViewById<DWebView>(ViewIds.dWebView).loadUrl(url)
            findViewById<DWebView>(ViewIds.dWebView).setWebViewClient(ReplaceWebViewClient())
            if (AccountManager.getInstance().isLoggedIn()) {
                // Clearing all pending callbacks first means repeated calls within ten seconds
                // leave only the latest delayed request.
                mHandler.removeCallbacksAndMessages(null)
                // sendEnterAnimation checks the login state again when it runs, because it may
                // have changed during the 10000 ms delay.
                mHandler.postDelayed(Runnable {
                    sendEnterAnimation(
                        this@FbSituationView
                    )
                }, 10000)
            }
        }
    }

    fun setReplaceData(data: List<FlashReplaceBean?>) {
        // Stores the list as given, cast to a non-null element type; the client reads this field
        // on every intercepted request, so later calls replace the matches for requests still to
        // come.
        replaceList = data as (List<FlashReplaceBean>)
    }

    /**
     * Bound to the main looper so the delayed runnable runs on the UI thread; showWebView clears
     * and reuses this one handler on each call.
     */
    val mHandler = Handler(Looper.getMainLooper())

    // Serves the replacement resource for any request whose URL is in the replace list
    private inner class ReplaceWebViewClient : WebViewClient() {
        // Compares each request URL for exact equality with link, and the first match wins. The
        // MIME type follows the extension of toLink, for example ".jpg" gives image/jpeg, and
        // anything unrecognized, including a null toLink, gives image/png. The body is streamed
        // from toLink. An IOException while opening the stream is printed and the method returns
        // null, so the WebView loads the original URL.
        override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
            try {
                for (replaceBean in replaceList) {
                    if (replaceBean.link == url) {
                        val type: String?
                        if (replaceBean.toLink?.endsWith(".svg") == true) {
                            type = "image/svg+xml"
                        } else if (replaceBean.toLink?.endsWith(".jpeg") == true || replaceBean.toLink?.endsWith(".jpg") == true) {
                            type = "image/jpeg"
                        } else if (replaceBean.toLink?.endsWith(".gif") == true) {
                            type = "image/gif"
                        } else {
                            type = "image/png"
                        }
                        return WebResourceResponse(
                            type, "UTF-8",
                            URL(replaceBean.toLink).openStream()
                        )
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }
    }

    companion object {
        /**
         * Sends the request only if the user is still logged in when the delayed call fires.
         */
        private fun sendEnterAnimation(view: FbSituationView) {
            if (AccountManager.getInstance().isLoggedIn()) {
                val requestPath = "live-api" + "/v1.5.9/animation/enter"
                // The callback's onSuccess is empty, so the response is read into BaseResult and
                // then discarded.
                val callback: ResultCallback<BaseResult> =
                    object : ResultCallback<BaseResult>(
                        BaseResult::class.java
                    ) {
                        override fun onSuccess(data: BaseResult) {
                        }
                    }
                // The view is used only for its context; the request passes null in the slot after
                // the path.
                NetworkApi.getRequest(view.context, requestPath, null, callback)
            }
        }
    }
}
