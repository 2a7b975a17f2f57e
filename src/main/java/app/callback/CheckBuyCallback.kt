/*
 * Handles a purchase check for MuckrakingActivity. Success reloads the screen's data, while error
 * code 10001 asks the user, in a confirm dialog, whether to recharge. Confirming opens a
 * RechargePopup at the bottom of clRoot, and closing that popup brings back the activity's
 * payDialog if one exists.
 */
package app.callback

import android.view.Gravity
import app.net.ResultCallback
import app.res.ViewIds
import app.dialog.RechargePopup
import androidx.core.widget.NestedScrollView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.MuckrakingActivity
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.CheckBuyBeanResult

class CheckBuyCallback(private val activity: MuckrakingActivity, beanClass: Class<CheckBuyBeanResult>) : ResultCallback<CheckBuyBeanResult>(beanClass) {
    override fun onSuccess(checkBuyBeanResult: CheckBuyBeanResult) {
        activity.loadData()
    }

    /**
     * Overrides without calling super, so any code other than 10001 shows nothing; the server
     * message becomes the dialog text.
     */
    override fun showError(code: Int?, msg: String?) {
        if (code == 10001) {
            val confirmDialog = ConfirmDialog(activity.mCxt)
            confirmDialog.setContent(msg.toString())
            confirmDialog.contentTextSize = 14f
            confirmDialog.setCancelText("否")
            confirmDialog.setOkText("是")
            confirmDialog.setConfirmListener(MuckrakingConfirmListener(activity))
            confirmDialog.show()
        }
    }

    private class MuckrakingConfirmListener(private val activity: MuckrakingActivity) : ConfirmDialog.ConfirmListener {
        override fun onConfirm() {
            // Popup height is the dp_36 dimension plus clRoot's current height in pixels, e.g. 108
            // + 1800 = 1908.
            val height = activity.resources.getDimension(R.dimen.dp_36) + activity.findViewById<NestedScrollView>(ViewIds.clRoot).height
            // lateinit lets the popup's own close lambda refer to the popup; the lambda can only
            // run after the assignment has completed.
            lateinit var rechargePopupWindow: RechargePopup
            rechargePopupWindow = RechargePopup(activity, height.toInt()) {
                rechargePopupWindow.dismiss()
                if (activity.payDialog != null) {
                    activity.payDialog?.show()
                }
            }
            rechargePopupWindow.showAtLocation(activity.findViewById<NestedScrollView>(ViewIds.clRoot), Gravity.BOTTOM, 0, 0)
        }
    }
}
