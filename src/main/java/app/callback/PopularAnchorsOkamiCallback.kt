/*
 * Turns an Okami anchor reply into AnchorInfoBean items for the popular anchors screen; onResult
 * and onSuccess both go through showOkamiAnchors, and onFinish dismisses the loading dialog.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.activity.PopularAnchorsActivity
import com.evrobex.jqlive.model.AnchorInfoBean
import com.evrobex.jqlive.model.OkamiAnchorResult

class PopularAnchorsOkamiCallback(
    private val activity: PopularAnchorsActivity,
    beanClass: Class<OkamiAnchorResult>?
) : ResultCallback<OkamiAnchorResult>(beanClass) {

    override fun onResult(result: OkamiAnchorResult?) {
        result?.let { showOkamiAnchors(result) }
    }

    override fun onSuccess(bean: OkamiAnchorResult) {
        showOkamiAnchors(bean)
    }

    fun showOkamiAnchors(anchorResult: OkamiAnchorResult){
        val anchors = anchorResult.data
        // A null or empty data list leaves the screen unchanged instead of showing an empty list.
        if( anchors != null && anchors.isNotEmpty() ) {
            val anchorBeans: MutableList<AnchorInfoBean> = ArrayList()
            for (anchor in anchors) {
                // Items are converted one by one by okamiToInfo, so the screen gets them in the
                // reply's order.
                val bean = AnchorInfoBean.okamiToInfo(anchor)
                anchorBeans.add(bean)
            }
            this.activity.showAnchors(anchorBeans)
        }
    }

    override fun onFinish() {
        activity.loadingDialog?.dismiss()
    }
}
