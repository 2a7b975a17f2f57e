/*
 * Passes the data payload of a successful parsed response to the supplied lambda, but only when
 * that payload is non-null.
 */
package com.evrobex.jqlive.activity

import app.net.ResultCallback
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbInfoBeanResult

class FbInfoCallback(
    private val callback: (BallInfoBean) -> Unit,
    c: Class<FbInfoBeanResult>
) : ResultCallback<FbInfoBeanResult>(c) {

    override fun onSuccess(response: FbInfoBeanResult) {
        val itemInfoBean = response.data
        // When data is null the lambda is never called, so the caller gets no signal.
        if (itemInfoBean != null) {
            callback(itemInfoBean)
        }
    }
}
