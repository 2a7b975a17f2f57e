/*
 * Function object that shows or hides a FirstHomePager's popular label and popularity anchor block
 * together, based on its Boolean argument.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import kotlin.jvm.internal.Lambda

class PopularityVisibilityLambda(val fragment: FirstHomePager) :
        Lambda<Unit>(1),
        Function1<Boolean?, Unit> {
    override fun invoke(visible: Boolean?) {
        // A null argument throws at the !! before either view changes; GONE also removes both
        // views from layout.
        if (visible!!) {
            fragment.view?.findViewById<TextView?>(ViewIds.tvPopular)?.visibility = View.VISIBLE
            fragment.view?.findViewById<ConstraintLayout?>(ViewIds.clPopularityAnchor)?.visibility = View.VISIBLE
        }else{
            fragment.view?.findViewById<TextView?>(ViewIds.tvPopular)?.visibility = View.GONE
            fragment.view?.findViewById<ConstraintLayout?>(ViewIds.clPopularityAnchor)?.visibility = View.GONE
        }
    }
}
