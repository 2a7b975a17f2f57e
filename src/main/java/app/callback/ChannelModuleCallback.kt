/*
 * Turns the channel module response into two feature switches, sharing and IM, kept in
 * SettingsCache for this run and in MMKV for later launches.
 */
package app.callback

import app.net.SettingsCache
import app.net.ResultCallback
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.AppChannelModuleResult

class ChannelModuleCallback(beanClass: Class<AppChannelModuleResult>) :
    ResultCallback<AppChannelModuleResult>(beanClass) {
    override fun onSuccess(response: AppChannelModuleResult) {
        val status = response.data?.status == 1
        SettingsCache.shareEnabled = status
        SettingsCache.shareStatusLoaded = true
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER").encode("is_ex_key", status)

        // Unlike sharing, IM stays on when imStatus is absent, so a null data gives sharing off
        // and IM on.
        val immStatus = response.data?.imStatus == null || response.data?.imStatus == 1
        SettingsCache.imEnabled = immStatus
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER").encode("enable_im_key", immStatus)
    }
}
