/*
 * Caches the server list as JSON in MMKV under a key suffixed with the current domain type's
 * value, and an empty list keeps whatever was cached before.
 */
package app.callback

import app.net.ResultCallback
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.GetServerResult
import com.evrobex.jqlive.utils.DomainManager

class ServerListCallback(beanClass: Class<GetServerResult>) : ResultCallback<GetServerResult>(beanClass) {
    override fun onSuccess(response: GetServerResult) {
        val mList = response.data
        if (mList.isNotEmpty()) {
            MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY_PLACEHOLDER").encode(
                "domain_cached_save_key" + DomainManager.domainType.value,
                JSON.toJSONString(mList)
            )
        }
    }
}
