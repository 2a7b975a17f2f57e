package com.evrobex.jqlive.activity

import app.live.core.net.ResultCallback
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.GameInfoResultBean

class GameInfoCallback(
    private val callback: (BallInfoBean) -> Unit,
    c: Class<GameInfoResultBean>
) : ResultCallback<GameInfoResultBean>(c) {

    /**
     * Null data is dropped, so callback runs only with a non-null BallInfoBean.
     */
    override fun onSuccess(response: GameInfoResultBean) {
        val data = response.data
        if (data != null) {
            callback(data)
        }
    }
}
