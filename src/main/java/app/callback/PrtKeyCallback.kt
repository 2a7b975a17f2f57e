/*
 * Stores the prt switch in SettingsCache and MMKV, and only the exact text "true" turns it on, so
 * null or other casing means off.
 */
package app.callback

import app.net.SettingsCache
import app.net.ResultCallback
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.StringDataResult

class PrtKeyCallback(beanClass: Class<StringDataResult>) : ResultCallback<StringDataResult>(beanClass) {
    override fun onSuccess(response: StringDataResult) {
        SettingsCache.prtEnabled = response.data == "true"
        SettingsCache.prtStatusLoaded = true
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER")
            .encode("is_prt_key", response.data == "true")
    }
}
