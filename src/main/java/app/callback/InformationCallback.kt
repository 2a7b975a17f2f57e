/*
 * Feeds an information lookup into LiveDetailActivity.showTabs, so the tabs are built whether or
 * not the request succeeds. A failure passes no information, and a success passes response.data.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.model.InformationBeanResult

class InformationCallback(
    private val activity: LiveDetailActivity,
    private val type: Int,
    private val id: Long?,
    private val bean: BallInfoBean,
    clazz: Class<InformationBeanResult>
) : ResultCallback<InformationBeanResult>(clazz) {

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        // A null id becomes 0L in both paths.
        activity.showTabs(type, id ?: 0L, bean)
    }

    override fun onSuccess(response: InformationBeanResult) {
        activity.showTabs(type, id ?: 0L, bean, response.data)
    }
}
