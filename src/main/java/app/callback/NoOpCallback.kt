/*
 * Lets a request be sent when its reply needs no handling; a successful reply is ignored.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.model.BaseResult

class NoOpCallback(clazz: Class<BaseResult>) : ResultCallback<BaseResult>(clazz) {

    override fun onSuccess(response: BaseResult) {
        // no op.
    }
}
