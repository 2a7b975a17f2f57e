/*
 * Unwraps a successful parsed response and hands its non-null data to the caller's lambda, doing
 * nothing otherwise.
 */
package com.evrobex.jqlive.activity

import app.net.ResultCallback
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbInfoBeanResult

class GameInfoCallback(
    private val callback: (BallInfoBean) -> Unit,
    c: Class<FbInfoBeanResult>
) : ResultCallback<FbInfoBeanResult>(c) {

    override fun onSuccess(response: FbInfoBeanResult) {
        val data = response.data
        // A null payload is dropped silently and the lambda is not invoked.
        if (data != null) {
            callback(data)
        }
    }
}
