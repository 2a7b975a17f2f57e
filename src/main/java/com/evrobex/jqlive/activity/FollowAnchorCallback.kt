/*
 * Broadcasts a LIVE_DETAIL_FOLLOW_ANCHOR event carrying false over EventBus whenever the
 * BaseResult request it is attached to succeeds.
 */
package com.evrobex.jqlive.activity

import app.net.ResultCallback
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import org.greenrobot.eventbus.EventBus

class FollowAnchorCallback(clazz: Class<BaseResult>) : ResultCallback<BaseResult>(clazz){
    override fun onSuccess(response: BaseResult) {
        EventBus.getDefault().post(EventMsg("LIVE_DETAIL_FOLLOW_ANCHOR", false))
    }
}
