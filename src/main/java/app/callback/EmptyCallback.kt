/*
 * Accepts a request's result and does nothing with it on success.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.model.BaseResult

class EmptyCallback(beanClass: Class<BaseResult>) : ResultCallback<BaseResult>(beanClass) {
    override fun onSuccess(response: BaseResult) {
        // 无需处理返回结果
    }
}
