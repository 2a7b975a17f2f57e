/*
 * Shows the launch screen, fires the startup network requests, and moves to MainActivity after at
 * least one second. A one-second timer calls checkReadyOrWait. If mainReady is already true it
 * navigates at once; otherwise it shows the loading group and schedules a forced navigation for
 * the remaining four seconds of the five-second cap. All timers share one main-thread Handler,
 * which goToMain and onDestroy clear so no pending callback fires after the screen leaves. A
 * launcher start that lands on top of an existing task finishes immediately instead.
 */
package com.evrobex.jqlive.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.res.ViewIds
import app.callback.BaseActivity
import app.callback.ChannelModuleCallback
import app.callback.DomainSelectCallback
import app.callback.OnePassConfigCallback
import app.callback.PrtKeyCallback
import app.callback.RoomTagsCallback
import app.callback.RoomsAppCallback
import app.callback.SplashBannerCallback
import app.net.NetworkApi
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.model.AppChannelModuleResult
import com.evrobex.jqlive.model.BannerResult
import com.evrobex.jqlive.model.LoginConfigResult
import com.evrobex.jqlive.model.RoomTagsResult
import com.evrobex.jqlive.model.RoomsAppResult
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.utils.DomainManager

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    /**
     * Total display time is capped at maxSplashDelay. The wait timeout starts at minSplashDelay
     * and lasts maxSplashDelay - minSplashDelay, so 1000 + 4000 = 5000 ms.
     */
    private val minSplashDelay = 1000L
    private val maxSplashDelay = 5000L
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Read when the minimum delay expires; true means navigation happens immediately.
     */
    var mainReady = false
    /**
     * Set to true once the screen enters the loading state that waits for the timeout.
     */
    var waitingForTimeout = false

    /**
     * Returns false for a null context, for no active network, or for any exception while
     * querying. A null ConnectivityManager makes the !! throw, and that exception is caught here.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context != null) {
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetworkInfo = connectivityManager!!.activeNetworkInfo
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnected
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // When the launcher intent reaches an activity that is not the task root, finishing here
        // returns the user to the existing task instead of running startup again.
        if (!isTaskRoot) {
            val intent = getIntent()
            val action = intent.action
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                && Intent.ACTION_MAIN == action
            ) {
                Log.e("===-->SplashActivity", "finish()")
                finish()
                return
            }
        }



        // Non-production domains are announced with a toast, so the environment is visible at
        // every launch.
        if (DomainManager.domainType != DomainManager.DomainType.PRO) {
            val sBuilder = StringBuilder()
            sBuilder.append("当前处于")
            sBuilder.append(DomainManager.domainTypeName)
            sBuilder.append("环境")
            ToastUtils.show(sBuilder.toString())
        }

        // Posting defers the timers and requests until after onCreate returns.
        mainHandler.post { this.requestStartupData() } // 发起所有网络请求
    }

    // 最小延迟到期后调用：数据已就绪则跳转，否则显示加载并等待超时
    private fun checkReadyOrWait() {
        if (mainReady) {
            goToMain()
        } else {
            // mainReady为false说明数据还在加载，进入“等待模式”
            waitingForTimeout = true
            findViewById<LinearLayout?>(ViewIds.llLoadingGroup)?.visibility = View.VISIBLE

            // 启动一个最大时限的Timeout，超时后强制跳转
            mainHandler.postDelayed({
                onWaitTimeout()
            }, (maxSplashDelay - minSplashDelay))
        }
    }


    private fun onWaitTimeout() {
        goToMain()
    }

    private fun requestStartupData() {
        // 设置最小延迟计时器, 使得启动页至少显示1秒
        mainHandler.postDelayed({
            checkReadyOrWait()
        }, minSplashDelay)


        // The candidate servers from DomainManager are passed to DomainSelectCallback together
        // with this activity.
        var serverBeans = DomainManager.getServerCandidates()
        NetworkApi.getSystemTime(this, DomainSelectCallback(
            0,
            serverBeans,
            this,
            StringDataResult::class.java
        ),3)

        NetworkApi.getWithCache(
            null,
            url = "live-passport" + "/v1.5/user/getOneClickLoginConfig",
            params = mutableMapOf<String, String>().apply {
                put("packageName", "com.foalser.info.bd")
            },
            callback = OnePassConfigCallback(LoginConfigResult::class.java),
        )
        // IF_NONE_CACHE_REQUEST is an OkGo cache mode that uses a cached response when one exists
        // and requests the network only otherwise.
        NetworkApi.getRoomTags(this, CacheMode.IF_NONE_CACHE_REQUEST, RoomTagsCallback(
            RoomTagsResult::class.java))

        NetworkApi.getRooms(
            this, 0, 1, 40, CacheMode.IF_NONE_CACHE_REQUEST,
            RoomsAppCallback(RoomsAppResult::class.java))

        NetworkApi.getBanners(
            this, "1,4,5",CacheMode.IF_NONE_CACHE_REQUEST,
            SplashBannerCallback(this,
                BannerResult::class.java))
        // NO_CACHE makes the channel module and promotion status requests always go to the
        // network.
        NetworkApi.getWithCache(
            null,
            url = "live-api" + "/v1.5.9/appVersion/getAppChannelModule",
            params = NetworkApi.addCommonParams(null),
            callback = ChannelModuleCallback(AppChannelModuleResult::class.java),
            cacheMode = CacheMode.NO_CACHE,
        )
        NetworkApi.getWithCache(
            null,
            url = "live-api" + "/v1.5.9/appVersion/getAppChannelPromotionStatus",
            params = NetworkApi.addCommonParams(null),
            callback = PrtKeyCallback(StringDataResult::class.java),
            cacheMode = CacheMode.NO_CACHE,
        )

    }

    /**
     * Finishing and clearing the Handler stop any pending timer from calling goToMain again and
     * starting MainActivity twice.
     */
    fun goToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish() // 结束Splash界面
        // 清除所有未执行的延迟任务
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // Also drops pending timers when the screen is destroyed before either fires, for example
        // when the user leaves early.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


}
