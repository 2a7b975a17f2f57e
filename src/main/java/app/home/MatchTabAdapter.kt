/*
 * Supplies the tab strip for the match live screen: one title per tab item, a line indicator, and
 * clicks that move the fragment's ViewPager to the tapped tab. Each title view is wrapped in a
 * badge view, and the wrapper for index 4 is stored on the fragment so it can show a badge there
 * later.
 */
package app.home

import android.content.Context
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.foalser.info.bd.R
import com.evrobex.jqlive.fragment.MatchLiveFragment
import com.evrobex.jqlive.widgets.BoldBadgePagerTitleView
import com.evrobex.jqlive.widgets.BoldClipPagerTitleView
import com.evrobex.jqlive.widgets.LinePagerIndicator
import app.res.ViewIds
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class MatchTabAdapter(
   private val items: Array<MatchLiveFragment.TabItem>,
   private val fragment: MatchLiveFragment
) : CommonNavigatorAdapter() {
   override fun getCount(): Int {
      return this.items.size
   }

   /**
    * Dimension lookups fall back to 0 when the context is null. The colour -1 is opaque white in
    * ARGB. Only the first two corner radii are set; the last two are 0.
    */
   override fun getIndicator(context: Context?): IPagerIndicator {
      val indicator = LinePagerIndicator(context)
      val lineHeight = context?.resources?.getDimension(R.dimen.dp_36) ?: 0.0f
      val cornerRadius = context?.resources?.getDimension(R.dimen.dp_10) ?: 0.0f
      indicator.setLineHeight(lineHeight)
      indicator.setRoundRadius(cornerRadius)
      indicator.setColors(-1)
      indicator.setCornerRadii(cornerRadius, cornerRadius, 0.0f, 0.0f)
      return indicator
   }

   /**
    * The context parameter is non-null, so the fallbacks here apply only to missing resources. The
    * divider width falls back to 1 pixel, the colours to white.
    */
   override fun getTitleView(context: Context, index: Int): IPagerTitleView {
      val badgeView = BoldBadgePagerTitleView(context)
      val titleView = BoldClipPagerTitleView(context)
      titleView.setText(this.items[index].tabName)
      titleView.setTextColor(-1)
      val dividerPadding = context?.resources?.getDimension(R.dimen.dp_10)?.toInt() ?: 0
      titleView.setDividerPadding(dividerPadding)
      val dividerWidth = context?.resources?.getDimension(R.dimen.dp_0_5)?.toInt() ?: 1
      titleView.setDividerWidth(dividerWidth)
      titleView.setShowDivider(true)
      titleView.setDividerColor(context?.resources?.getColor(R.color.transparent_66) ?: -1)
      titleView.setClipColor(context?.resources?.getColor(R.color.blue_match_tab_text) ?: -1)
      val fragment = this.fragment
      titleView.setOnClickListener { onTabClick(fragment, index, it) }
      badgeView.setInnerPagerTitleView(titleView)
      // Badges are not cleared by this view on its own; whoever sets them must clear them.
      badgeView.setAutoCancelBadge(false)
      // Only the fifth tab keeps a badge reference; with fewer than five items the field is never
      // set here.
      if (index == 4) {
         this.fragment.badgeTitleView = badgeView
      }

      return badgeView
   }

   companion object {
      /**
       * The pager is looked up at click time, so a click after the fragment view is destroyed does
       * nothing. The second argument asks for an animated page change.
       */
      private fun onTabClick(fragment: MatchLiveFragment, index: Int, view: View) {
         val pager = fragment.getView()?.findViewById<View>(ViewIds.vpMatchViewPager) as ViewPager?
         pager?.setCurrentItem(index, true)
      }
   }
}
