/*
 * Turns the server's time string into a clock offset. On success it stores server time minus local
 * time in NetworkApi.timeOffset, persists it in MMKV and reports true. On error it reports false.
 */
package app.net

import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.StringDataResult
import java.util.regex.Pattern

class ServerTimeCallback(
    private val callback: ((Boolean) -> Unit)?,
    resultClass: Class<StringDataResult>?
) : ResultCallback<BaseResult>(resultClass) {
    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        callback?.invoke(false)
    }

    override fun onSuccess(response: BaseResult) {
        response as StringDataResult
        response.data?.let { time ->
            try { //时间戳正则表达式判断
                if (time.isEmpty()) {
                    false
                } else {
                    // Accepts an optional sign, then digits, then an optional fraction, for
                    // example 123, -5 or 1.5.
                    var pattern = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$")
                    pattern.matcher(time).matches()
                }.also { result ->
                    if (result) {
                        // The server value is in seconds, so "100" becomes 100000 ms. With a local
                        // clock of 95000 ms the offset is +5000, and local time plus the offset
                        // approximates server time.
                        val serverTime = time.toLong() * 1000

                        NetworkApi.timeOffset = serverTime - System.currentTimeMillis()
                        //保存时间差
                        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY").encode(
                            NetworkApi.differenceTimeKey, NetworkApi.timeOffset
                        )
                        callback?.invoke(true)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callback?.invoke(false)
            }
        }
    }
}
