/*
 * Stores the businessId from the one-click login config reply in the default MMKV store under
 * "business_id_key". Errors are only logged under the OnePass tag.
 */
package app.callback

import android.util.Log
import app.net.ResultCallback
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.LoginConfigResult

class OnePassConfigCallback(clazz: Class<LoginConfigResult>) : ResultCallback<LoginConfigResult>(clazz) {

    /**
     * The base showError is not called, so a failure produces only this log line.
     */
    override fun showError(code: Int?, msg: String?) {
        val message = "getOneClickLoginConfig error. code=$code msg=$msg"
        Log.e("OnePass", message)
    }

    override fun onSuccess(response: LoginConfigResult) {
        response.data?.also {
            it.businessId?.also { businessId ->
                MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "MMKV_CRYPT_KEY")
                    .encode("business_id_key", businessId)
            }
        }
    }
}
