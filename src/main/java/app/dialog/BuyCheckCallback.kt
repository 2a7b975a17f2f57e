/*
 * Handles the purchase-check response for SecretKeyDialog. A non-null choseSideStr is handed to
 * the listener, the listener is stored on the dialog, and the dialog is dismissed. Otherwise
 * nothing changes, and an error message is written into tvReport.
 */
package app.dialog

import android.widget.TextView
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.model.CheckBuyBeanResult

/**
 * 购买验证的返回结果
 */
internal class BuyCheckCallback(val listener: SecretKeyDialog.UnlockListener, val dialog: SecretKeyDialog, beanClass: Class<CheckBuyBeanResult>) : ResultCallback<CheckBuyBeanResult>(beanClass) {
    override fun onSuccess(response: CheckBuyBeanResult) {
        if (response.data?.choseSideStr != null) {
            listener.onSuccess(response.data!!.choseSideStr!!)
            dialog.listener = listener
            dialog.dismiss()
        }
    }

    override fun showError(code: Int?, message: String?) {
        dialog.findViewById<TextView>(ViewIds.tvReport).text = message
    }

}
