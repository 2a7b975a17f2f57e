/*
 * Keeps a MagicIndicator tab strip in step with a ViewPager2 on the league table detail screen,
 * and reports each tab the user lands on to Baidu Mobstat. Every callback finds the miTabs view on
 * the owner activity and passes the same event to its navigator when one is set. On page selection
 * the shared eventParams map is then refilled, so it holds only the current tab's title when the
 * event is sent.
 */
package app.anchor.detail;

import androidx.viewpager2.widget.ViewPager2;

import app.res.ViewIds;

import com.baidu.mobstat.StatService;

import java.util.Map;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DataDetailPagerListener extends ViewPager2.OnPageChangeCallback {
    /**
     * The caller passes this map in, and it is rewritten on every page selection; anything it held
     * before is cleared first.
     */
    public final Map<String, String> eventParams;
    public final BaseLeagueTableDetailActivity owner;

    public DataDetailPagerListener(BaseLeagueTableDetailActivity baseLeagueTableDetailActivity, Map<String, String> map) {
        this.owner = baseLeagueTableDetailActivity;
        this.eventParams = map;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // The view is looked up on every callback, not cached; the navigator may still be unset,
        // which is why there is a null check.
        IPagerNavigator navigator = ((MagicIndicator) this.owner.findViewById(ViewIds.miTabs)).getNavigator();
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        IPagerNavigator navigator = ((MagicIndicator) this.owner.findViewById(ViewIds.miTabs)).getNavigator();
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int position) {
        IPagerNavigator navigator = ((MagicIndicator) this.owner.findViewById(ViewIds.miTabs)).getNavigator();
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
        // After clearing, the map holds exactly one entry, keyed "类型", with owner.titles at this
        // position, so titles must be indexed in the same order as the pages.
        this.eventParams.clear();
        this.eventParams.put("类型", this.owner.titles.get(position));
        StatService.onEvent(this.owner.getActivityContext(), "DataDetailTab", "资料库-详情页", 1, this.eventParams);
    }
}
