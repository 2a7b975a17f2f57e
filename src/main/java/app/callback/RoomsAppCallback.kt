/*
 * Accepts rooms app replies and ignores the content of a successful one.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.model.RoomsAppResult

class RoomsAppCallback(clazz: Class<RoomsAppResult>) : ResultCallback<RoomsAppResult>(clazz) {

    override fun onSuccess(response: RoomsAppResult) {
        // no op
    }
}
