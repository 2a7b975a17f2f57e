package com.evrobex.jqlive.activity

import app.live.core.net.ResultCallback
import com.evrobex.jqlive.model.BaseResult

class CancelFollowCallback(
    private val activity: AnchorOfAttentionActivity,
    private val position: Int,
    clazz: Class<BaseResult>
) : ResultCallback<BaseResult>(clazz) {
    override fun onSuccess(response: BaseResult) {
        activity.mAdapter.x(position)
        activity.mAdapter.notifyItemChanged(position)
    }

}
