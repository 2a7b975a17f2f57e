/*
 * Supplies the tab strip for the expert screen, with one bold title per entry in titles and a
 * single sliding line indicator. Tapping a title looks up the screen's ViewPager and scrolls it to
 * that title's index, so titles must line up one-to-one with the pager's pages.
 */
package app.callback

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.ExpertExplosivesActivity
import com.evrobex.jqlive.widgets.BoldSimplePagerTitleView
import com.evrobex.jqlive.widgets.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class ExpertTabAdapter(private val activity: ExpertExplosivesActivity, private val titles: List<String>) :
    CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return titles.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        indicator.mode = 2
        indicator.lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
        indicator.lineWidth = UIUtil.dip2px(context, 30.0).toFloat()
        indicator.roundRadius = UIUtil.dip2px(context, 2.0).toFloat()
        // The two ends get different interpolators: a plain decelerate on one and a stronger
        // factor of 3 on the other, so they move at different rates during a swipe.
        indicator.startInterpolator = DecelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(3.0f)
        // -1 (white) when no context is available
        indicator.startColor = context?.resources?.getColor(R.color.yellow_indicator_start) ?: -1
        indicator.endColor = context?.resources?.getColor(R.color.yellow_indicator_end) ?: -1
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
        val simplePagerTitleView = BoldSimplePagerTitleView(context)
        simplePagerTitleView.setNormalColor(activity.resources.getColor(R.color.grey_3))
        simplePagerTitleView.setSelectedColor(activity.resources.getColor(R.color.black))
        simplePagerTitleView.text = titles[index]
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // getDimension already returns pixels for dp_13, and the value is truncated to an int
        // before it is used as left and right padding.
        val padding = (activity.resources.getDimension(R.dimen.dp_13)).toInt()
        simplePagerTitleView.setPadding(padding, 0, padding, 0)
        simplePagerTitleView.setOnClickListener { v: View? ->
            val mViewPager = activity.findViewById<ViewPager>(ViewIds.vpContentViewPager) ?: return@setOnClickListener
            mViewPager.setCurrentItem(index, true)
        }
        return simplePagerTitleView
    }

}
