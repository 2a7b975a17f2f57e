/*
 * Links the ViewPager2 on the competition details screen to its MagicIndicator tabs and records
 * tab changes. Scroll state, scroll offset and selection are each passed to the navigator of the
 * miTabs view, so the indicator follows a swipe while it happens. On selection it also calls
 * CompetitionDetailsActivity.trackTabClick with the new position.
 */
package app.callback;

import androidx.viewpager2.widget.ViewPager2;

import app.res.ViewIds;

import com.evrobex.jqlive.activity.CompetitionDetailsActivity;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class CompetitionPagerListener extends ViewPager2.OnPageChangeCallback {
    public final CompetitionDetailsActivity activity;

    public CompetitionPagerListener(CompetitionDetailsActivity activity2) {
        this.activity = activity2;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrollStateChanged(int state) {
        // The base OnPageChangeCallback methods do nothing, so this super call adds no behaviour
        // of its own.
        super.onPageScrollStateChanged(state);
        IPagerNavigator navigator = ((MagicIndicator) this.activity.findViewById(ViewIds.miTabs)).getNavigator();
        // getNavigator can return null until a navigator is attached; in that case the event is
        // simply dropped.
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        IPagerNavigator navigator = ((MagicIndicator) this.activity.findViewById(ViewIds.miTabs)).getNavigator();
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int position) {
        IPagerNavigator navigator = ((MagicIndicator) this.activity.findViewById(ViewIds.miTabs)).getNavigator();
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
        // Tracking runs after the indicator update, whether or not a navigator exists.
        CompetitionDetailsActivity.trackTabClick(this.activity, position);
    }
}
