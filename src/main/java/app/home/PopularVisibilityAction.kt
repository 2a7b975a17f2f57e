/*
 * Toggles the popular-anchor and Okami labels on a FirstHomePager's view and acts as a Boolean
 * callback. When popular anchors are visible, it shows that label and the shared container and
 * stops. Otherwise it hides the popular label, asks the fragment to load Okami anchors with the
 * given cache mode, and then shows or hides the Okami label and the container from that result.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lzy.okgo.cache.CacheMode

class PopularVisibilityAction(
    private val fragment: FirstHomePager,
    private val cacheMode: CacheMode,
) : (Boolean) -> Unit {

    override fun invoke(popularVisible: Boolean) {
        if (popularVisible) {
            fragment.view?.findViewById<TextView>(app.res.ViewIds.tvPopular)?.setVisibility(View.VISIBLE)

            fragment.view?.findViewById<ConstraintLayout>(app.res.ViewIds.clPopularityAnchor)?.setVisibility(View.VISIBLE)
            // Returning here leaves the Okami label as it was and skips the Okami request.
            return
        }

        // 人气主播标签关闭
        fragment.view?.findViewById<TextView>(app.res.ViewIds.tvPopular)?.setVisibility(View.GONE)

        fragment.loadOkamiAnchors(cacheMode = cacheMode) { okamiVisible ->
            // Okami 标签是否显示
            if (okamiVisible) {
                fragment.view?.findViewById<TextView>(app.res.ViewIds.tvOkami)?.setVisibility(View.VISIBLE)

                fragment.view?.findViewById<ConstraintLayout>(app.res.ViewIds.clPopularityAnchor)?.setVisibility(View.VISIBLE)
            } else {
                fragment.view?.findViewById<TextView>(app.res.ViewIds.tvOkami)?.setVisibility(View.GONE)

                fragment.view?.findViewById<ConstraintLayout>(app.res.ViewIds.clPopularityAnchor)?.setVisibility(View.GONE)
            }
        }
    }
}
