/*
 * Probes server domains in turn by asking each for the server time, and settles on the first that
 * answers. A failure while the network is up stores the next bean in DomainManager.beanCache and
 * retries with a fresh callback carrying index + 1. A success saves that bean, refreshes the
 * server list, records the clock offset and lets the splash screen go on. mainReady marks that
 * probing is over either way.
 */
package app.callback

import android.view.View
import android.widget.LinearLayout
import app.res.ViewIds
import app.net.NetworkApi
import app.net.ResultCallback
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.SplashActivity
import com.evrobex.jqlive.model.DomainIndexChanged
import com.evrobex.jqlive.model.GetServerResult
import com.evrobex.jqlive.model.ServerBean
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.utils.DomainManager
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class DomainSelectCallback(
    private val index: Int,
    private val beans: Array<ServerBean>,
    private val activity: SplashActivity,
    beanClass: Class<StringDataResult>
) : ResultCallback<StringDataResult>(beanClass){
    override fun showError(code: Int?, message: String?) {
        super.showError(code, message)

        //返回失败解决策略
        if (activity.isNetworkAvailable(activity)) {
            val d = beans
            val n = d.size
            // Trace with n = 3: failures at index 0, 1 and 2 try beans 1, 2 and then 0 again (as
            // index 3), and a failure at index 3 stops retrying and only sets mainReady.
            if (n > 0 && index + 1 <= n) {
                val next = d[(index + 1) % n]
                DomainManager.beanCache[DomainManager.domainType] = next
                NetworkApi.getSystemTime(
                    activity,
                    DomainSelectCallback(
                        index + 1,
                        beans,
                        activity,
                        StringDataResult::class.java
                    ),
                    3
                )
            }
            if (index == n) {
                activity.mainReady = true
            }
        } else {
            activity.mainReady = true
        }
    }

    override fun onSuccess(response: StringDataResult) {
        if (index != 0) {
            EventBus.getDefault().post(DomainIndexChanged(index))
        }
        val d = beans
        val n = d.size
        if (n > 0) {
            // index % n maps the wrapped-around index n back to bean 0, and priority 100 plus the
            // saved JSON mark this bean as the chosen one for its domain type.
            val best = d[index % n]
            best.priority = 100
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                .encode("domain_selected_save_key" + DomainManager.domainType.value, JSON.toJSONString(best))
        }
        if (index == 2 && !activity.isFinishing()) {
            activity.findViewById<LinearLayout>(ViewIds.llLoadingGroup)?.visibility =
                View.VISIBLE
        }

        val callback = ServerListCallback(GetServerResult::class.java)
        NetworkApi.getWithCache(
            null,
            "live-passport" + "/v1.5.9/server/getServers", callback = callback
        )
        // Any parse failure is printed and skipped, leaving the previous timeOffset in place.
        try {
            val pattern = "^(\\-|\\+)?\\d+(\\.\\d+)?\$"
            if (!response.data.isNullOrEmpty()) {
                val p = Pattern.compile(pattern)
                val m = p.matcher(response.data)
                if (m.matches()) {
                    // The server sends seconds and the offset is server millis minus local millis,
                    // e.g. server 1000 s against local 999000 ms gives 1000 ms.
                    val currentServerTime = response.data.toLong() * 1000
                    NetworkApi.timeOffset = currentServerTime - System.currentTimeMillis()
                    MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
                        .encode(NetworkApi.differenceTimeKey, NetworkApi.timeOffset)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        activity.mainReady = true
        // If the splash wait already ran out, this callback moves on to the main screen itself.
        if (activity.waitingForTimeout) {
            activity.goToMain()
        }
    }
}
