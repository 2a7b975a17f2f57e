/*
 * Builds the tab strip for the competition details screen, with one clickable title per string in
 * titles and a rounded line indicator. Tapping a title sets the activity's ViewPager2 to that
 * title's index, so titles must be in the same order as the pager's pages.
 */
package app.callback

import android.content.Context
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.res.ViewIds
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.CompetitionDetailsActivity
import com.evrobex.jqlive.widgets.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView

class CompetitionTabAdapter(private val activity: CompetitionDetailsActivity, private val titles: List<String>): CommonNavigatorAdapter() {
    override fun getCount(): Int {
        return titles.size
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        // Without a context or its resources, the sizes fall back to zero
        val height = context?.resources?.getDimension(R.dimen.dp_40) ?: 0.0f
        val radius = context?.resources?.getDimension(R.dimen.dp_10) ?: 0.0f
        indicator.lineHeight = height
        indicator.roundRadius = radius
        // The colour comes from the activity's resources, not from the context argument.
        indicator.setColors(activity.resources.getColor(R.color.default_background))
        // Only the first two corners get the radius; the last two stay square.
        indicator.setCornerRadii(radius,radius, 0.0f,0.0f)
        return indicator
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        // The context argument is ignored here: the view, its text size and its clip colour all
        // come from the activity's context.
        val clipPagerTitleView = ClipPagerTitleView(activity.activityContext)
        clipPagerTitleView.text = titles[index]
        // 0xffffffff is opaque white as an ARGB value; toInt() is needed because the literal is a
        // Long.
        clipPagerTitleView.textColor = 0xffffffff.toInt()
        clipPagerTitleView.textSize = activity.activityContext.resources.getDimension(R.dimen.sp_14)
        clipPagerTitleView.clipColor = activity.activityContext.resources.getColor(R.color.competition_tab_selector)
        // Each listener captures its own index, so a tap selects its own page; the pager is looked
        // up by id on every click.
        clipPagerTitleView.setOnClickListener { view: View -> activity.findViewById<ViewPager2>(ViewIds.viewPager).currentItem = index }
        return clipPagerTitleView
    }
}
