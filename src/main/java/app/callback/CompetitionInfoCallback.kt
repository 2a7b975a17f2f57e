/*
 * Receives the reply of a competition information request for the details screen: onSuccess stores
 * the reply's data on the activity, and onFinish then builds the tabs from the constructor's ball
 * info bean.
 */
package app.callback

import app.net.ResultCallback
import com.evrobex.jqlive.activity.CompetitionDetailsActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.model.InformationBeanResult

class CompetitionInfoCallback(private val activity: CompetitionDetailsActivity,
                              private val bean: BallInfoBean,
                              beanClass: Class<InformationBeanResult>?
) : ResultCallback<InformationBeanResult>( beanClass ) {

    override fun onSuccess(bean: InformationBeanResult) {
        // Here bean is the reply parameter, which shadows the constructor's BallInfoBean field.
        activity.information = bean.data
    }

    override fun onFinish() {
        CompetitionDetailsActivity.setupTabs(activity, bean)
    }
}
