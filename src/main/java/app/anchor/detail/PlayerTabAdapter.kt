/*
 * Supplies the tab strip for a MagicIndicator CommonNavigator from the host activity's titles
 * list. A click on a tab jumps the host's ViewPager2 to the matching page. The count, the titles
 * and the indicator colour are all read from the host, so titles must be filled before the
 * navigator asks for views.
 */
package app.anchor.detail

import android.content.Context
import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class PlayerTabAdapter(val host: BaseLeagueTableDetailActivity) : CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return host.titles.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // If the navigator passes no context, both sizes fall back to 0f, giving a zero-height
        // indicator with no rounding.
        val x1 = context?.resources?.getDimension(R.dimen.dp_40) ?: 0f
        val x2= context?.resources?.getDimension(R.dimen.dp_10) ?: 0f
        indicator.lineHeight = x1
        indicator.roundRadius = x2
        indicator.setColors(host.resources.getColor(R.color.default_background))
        // The first two corner radii get the dp_10 value and the last two get 0f.
        indicator.setCornerRadii(x2,x2,0f,0f)
        return indicator
    }

    override fun getTitleView(context: Context?, i: Int): IPagerTitleView {
        val simplePagerTitleView = ClipPagerTitleView(host.activityContext)
        simplePagerTitleView.text = host.titles[i]
        simplePagerTitleView.setTextColor(Color.WHITE)
        simplePagerTitleView.setTextSize(host.activityContext.resources.getDimension(R.dimen.sp_14))
        simplePagerTitleView.setClipColor(host.activityContext.resources.getColor(R.color.competition_tab_selector))
        // The title at index i maps straight to page i of the pager.
        simplePagerTitleView.setOnClickListener {
            host.findViewById<ViewPager2>(R.id.viewPager2).currentItem = i
        }

        return simplePagerTitleView
    }
}
