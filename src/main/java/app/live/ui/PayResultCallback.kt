/*
 * Turns a prepay response into a payment request. It uses WeChat Pay through the WeChat Open SDK
 * when rechargeView.payType is 1, and rechargeView.payWithAlipay for any other type.
 */
package app.live.ui

import app.net.ResultCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.evrobex.jqlive.model.PrepayAppResult
import com.evrobex.jqlive.widgets.RechargeView

class PayResultCallback constructor(val rechargeView: RechargeView, cls: Class<PrepayAppResult>) :
    ResultCallback<PrepayAppResult>(cls) {
    override fun onSuccess(result: PrepayAppResult) {
        // 1: WeChat Pay
        if (rechargeView.payType == 1) {
            val bean = result.data
            val api = WXAPIFactory.createWXAPI(rechargeView.context, null)
            // The API is stored on rechargeView before use, and the request below is sent through
            // that stored instance.
            rechargeView.wxApi = api
            api?.registerApp(bean.v_appId)
            val payReq = PayReq()
            payReq.appId = bean.v_appId
            payReq.nonceStr = bean.v_noncestr
            payReq.packageValue = bean.v_package
            payReq.partnerId = bean.v_partnerid
            payReq.prepayId = bean.v_prepayId
            payReq.timeStamp = bean.v_timestamp
            payReq.sign = bean.v_sign
            rechargeView.wxApi?.sendReq(payReq)
        } else {
            val bean = result.data
            val orderStr = bean.a_orderInfo.toString()
            // Runs on a new thread so the payment call does not block the thread that delivered
            // this result.
            Thread { rechargeView.payWithAlipay(orderStr) }.start()
        }
    }
}
