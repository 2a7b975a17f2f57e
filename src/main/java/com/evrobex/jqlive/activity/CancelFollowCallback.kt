/*
 * Removes an unfollowed anchor's row from AnchorOfAttentionActivity's adapter once cancelAttention
 * succeeds, using the row position captured at tap time.
 */
package com.evrobex.jqlive.activity

import app.net.ResultCallback
import com.evrobex.jqlive.model.BaseResult

class CancelFollowCallback(
    private val activity: AnchorOfAttentionActivity,
    private val position: Int,
    clazz: Class<BaseResult>
) : ResultCallback<BaseResult>(clazz) {
    override fun onSuccess(response: BaseResult) {
        activity.mAdapter.removeAt(position)
        activity.mAdapter.notifyItemChanged(position)
    }

}
