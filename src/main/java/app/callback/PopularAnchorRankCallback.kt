/*
 * Shows the popular anchor ranking: the rows of a reply reach showAnchors through either onResult
 * or onSuccess, and onFinish dismisses the loading dialog if there is one.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.activity.PopularAnchorsActivity
import com.evrobex.jqlive.model.PopularAnchorRankResult

class PopularAnchorRankCallback(
    private val activity: PopularAnchorsActivity,
    beanClass: Class<PopularAnchorRankResult>?
): ResultCallback<PopularAnchorRankResult>( beanClass ) {

    override fun onResult(result: PopularAnchorRankResult?) {
        // A null result is ignored, so the list stays as it was.
        result?.let {
            this.activity.showAnchors(it.data.rows)
        }
    }

    override fun onSuccess(bean: PopularAnchorRankResult) {
        this.activity.showAnchors(bean.data.rows)
    }

    override fun onFinish() {
        activity.loadingDialog?.dismiss()
    }
}
