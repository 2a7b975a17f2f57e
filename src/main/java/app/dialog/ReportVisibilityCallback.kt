/*
 * Handles the visibility response for SecretKeyDialog. When visiable is true, the detail data goes
 * to the listener, the listener is stored on the dialog, and the dialog is dismissed. Otherwise
 * the tvReport text is cleared and the dialog stays open.
 */
package app.dialog

import android.widget.TextView
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.model.AnchorDynamicDetailBeanResult

/**
 * 可见性的滚服结果
 */
internal class ReportVisibilityCallback(val listener: SecretKeyDialog.UnlockListener, val dialog: SecretKeyDialog, beanClass: Class<AnchorDynamicDetailBeanResult>) : ResultCallback<AnchorDynamicDetailBeanResult>(beanClass) {
    override fun onSuccess(response: AnchorDynamicDetailBeanResult) {
        if (response.data?.visiable == true) {
            listener.onDetailLoaded(response.data!!)
            dialog.listener = listener
            dialog.dismiss()
        } else {
            //不可见
            dialog.findViewById<TextView>(ViewIds.tvReport).text = ""
        }
    }
}
