/*
 * A function object that ignores the Boolean it receives, adds signing headers to the stored POST
 * request and then executes it with a callback built from the context and job.
 */
package app.net

import android.content.Context
import com.lzy.okgo.request.PostRequest
import com.evrobex.jqlive.model.BaseResult

class ExecuteRequestAction<T : BaseResult?>(
    private val request: PostRequest<T>?,
    private val params: Map<String, Any?>?,
    private val appContext: Context?, private val job: ResultCallback<T>?,

) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        NetworkApi.addSignHeaders(request, params, null)
        request?.execute(NetworkApi.createCallback(appContext, job))
    }
}
