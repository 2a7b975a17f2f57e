/*
 * Hides the live detail screen's main constraint layout once a request succeeds, while failures
 * get only the base class handling and a missing view is ignored.
 */
package app.callback

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import app.net.ResultCallback
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.BaseResult

class HideMainLayoutCallback(
    private val activity: LiveDetailActivity,
    beanClass: Class<BaseResult>
) : ResultCallback<BaseResult>(beanClass) {
    override fun onSuccess(response: BaseResult) {
        val rl: ViewGroup? = activity.findViewById<ConstraintLayout>(ViewIds.clMain)
        rl?.visibility = View.GONE
    }
}
