/*
 * convertResponse builds T from the raw answer, and the Response overloads then choose onResult,
 * onSuccess, onCacheSuccess or showError from the parsed code; subclasses implement onSuccess(T)
 * and may override the other hooks.
 */
package app.net

import android.util.Log
import com.alibaba.fastjson.JSON
import com.evrobex.jqlive.model.BaseResult
import com.lzy.okgo.callback.AbsCallback
import com.lzy.okgo.model.Response

/**
 * The callback of every gateway request. The answer {code, msg, data} is parsed with fastjson into
 * beanClass (BaseResult when null). Code 200 goes to onResult and then onSuccess; any other code,
 * and a failed request, to showError. A cached answer goes to onResult and then onCacheSuccess.
 */
abstract class ResultCallback<T : BaseResult?>(beanClass: Class<out T>?) : AbsCallback<T>() {

    /**
     * Cast once and kept; a null leaves BaseResult as the parse target.
     */
    @Suppress("UNCHECKED_CAST")
    val beanClass: Class<T>? = beanClass as Class<T>?

    abstract fun onSuccess(response: T)

    /** Every successful body, cached or fresh, before onCacheSuccess / onSuccess. */
    open fun onResult(t: T?) {
    }

    open fun onCacheSuccess(response: T?) {
    }

    /** Common handling: the message is logged and shown. */
    open fun showError(code: Int?, msg: String?) {
        Log.w("ResultCallback", "code=$code msg=$msg")
        ToastUtils.showToast(msg)
    }

    @Suppress("UNCHECKED_CAST")
    override fun convertResponse(response: okhttp3.Response): T {
        // A response body can be read only once, so it is copied to text before either parse
        // attempt; a missing body reads as empty.
        val text = response.body()?.string().orEmpty()
        val type: Class<*> = beanClass ?: BaseResult::class.java
        // A refusal whose data does not fit the bean still carries its code and msg; an answer of
        // code 200 that does not fit is a failed request (onError).
        val result = try {
            JSON.parseObject(text, type) as BaseResult?
        } catch (e: Exception) {
            // Example: {"code":500,"msg":"x","data":[]} for a bean whose data is an object falls
            // back to BaseResult and ends in showError(500, "x").
            JSON.parseObject(text, BaseResult::class.java)?.takeIf { it.code != 200 } ?: throw e
        }
        // A null parse result fails the request with "empty body" rather than passing null on.
        return (result ?: throw IllegalStateException("empty body")) as T
    }

    override fun onSuccess(response: Response<T>) {
        val result = response.body()
        when {
            // A null body is reported with the HTTP status code and message.
            result == null -> showError(response.code(), response.message())
            result.code == 200 -> {
                // For every 200 answer, onResult runs before onSuccess with the same object.
                onResult(result)
                onSuccess(result)
            }
            else -> showError(result.code, result.msg)
        }
    }

    override fun onCacheSuccess(response: Response<T>) {
        val result = response.body()
        // Non-200 or null cached bodies are dropped silently, with no showError.
        if (result != null && result.code == 200) {
            onResult(result)
            onCacheSuccess(result)
        }
    }

    override fun onError(response: Response<T>) {
        // super.onError runs first; then the HTTP code and the exception's message, either of
        // which may be null, go to showError.
        super.onError(response)
        showError(response.code(), response.exception?.message)
    }
}
