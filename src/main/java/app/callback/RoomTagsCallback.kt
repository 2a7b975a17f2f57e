/*
 * Accepts room tag replies and does nothing with a successful one.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.model.RoomTagsResult

class RoomTagsCallback(clazz: Class<RoomTagsResult>) : ResultCallback<RoomTagsResult>(clazz) {

    override fun onSuccess(response: RoomTagsResult) {
        // no op
    }
}
