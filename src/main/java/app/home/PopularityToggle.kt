/*
 * Implements a Boolean callback that works on the host's current view. On true it shows tvOkami
 * and clPopularityAnchor. On false it hides tvOkami and asks the host to load popular anchors with
 * the stored cache mode, passing a PopularityVisibilityLambda built on the same host.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lzy.okgo.cache.CacheMode
import app.res.ViewIds

/**
 * 控制「人气」按钮与人气主播栏的可见性：
 * 为 true 时二者均显示；为 false 时隐藏「人气」按钮并加载人气主播数据。
 */
internal class PopularityToggle(
    private val host: FirstHomePager,
    private val cacheMode: CacheMode,
) : Function1<Boolean, Unit> {
    override fun invoke(arg1: Boolean) {
        if (arg1) {
            host.view?.findViewById<TextView>(ViewIds.tvOkami)?.visibility = View.VISIBLE
            // 显示「人气」按钮与人气主播栏
            host.view?.findViewById<ConstraintLayout>(ViewIds.clPopularityAnchor)?.visibility = View.VISIBLE
        } else {
            // 隐藏「人气」按钮，并加载人气主播数据
            host.view?.findViewById<TextView>(ViewIds.tvOkami)?.visibility = View.GONE
            // Only the button is hidden here; the anchor bar's visibility is left unchanged in
            // this branch.
            host.loadPopularAnchors(cacheMode, PopularityVisibilityLambda(host))
        }
    }
}
