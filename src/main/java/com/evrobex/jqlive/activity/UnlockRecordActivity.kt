/*
 * Shows two fragment pages in a ViewPager under a tab strip, whose titles and line indicator come
 * from a CommonNavigator adapter. The titles list and the fragments list are kept apart, so their
 * order must match: title 0 goes with InformationFragment2 and title 1 with InformationFragment.
 * The navigator draws one tab per title, and a tap on a tab moves the pager. ViewPagerHelper.bind
 * then keeps the indicator in step with pager scrolls and page changes.
 */
package com.evrobex.jqlive.activity

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.foalser.info.bd.R
import com.evrobex.jqlive.widgets.BoldSimplePagerTitleView
import com.evrobex.jqlive.widgets.LinePagerIndicator
import app.res.ViewIds
import app.adapter2.MatchPagerAdapter
import app.base.BaseFragment
import app.callback.BaseActivity
import app.home.InformationFragment
import app.home.InformationFragment2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 解锁记录
 */
class UnlockRecordActivity : BaseActivity() {
    /**
     * 初始化View
     */
    override fun initView() {
        // The tab count comes from this list; a fragment added without a matching title here would
        // get no tab.
        val commonNavigatorTitles = listOf(
            getString(R.string.record_Information),
            getString(R.string.record_dynamic)
        )
        val fragments = listOf<BaseFragment>(
            InformationFragment2(),
            InformationFragment()
        )
        // The pager uses the activity's supportFragmentManager to add the two fragments.
        val adapter = MatchPagerAdapter(fragments, supportFragmentManager)
        vpContentViewPager?.adapter = adapter
        val commonNavigator = CommonNavigator(this)
        // 设置滚动起始的偏移比例
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            /**
             * 数量
             */
            override fun getCount() = commonNavigatorTitles.size

            /**
             * 绘制指示器布局
             * @param context Context?
             * @return IPagerIndicator?
             */
            override fun getIndicator(context: Context?): IPagerIndicator? {
                // A new indicator is built each time the navigator asks. UIUtil.dip2px turns dp
                // into pixels for the screen density, so 4 dp becomes 12 px at density 3.
                return LinePagerIndicator(context).apply {
                    mode = 2
                    lineHeight = UIUtil.dip2px(context, 4.0).toFloat()
                    lineWidth = UIUtil.dip2px(context, 12.0).toFloat()
                    roundRadius = UIUtil.dip2px(context, 3.0).toFloat()
                    startInterpolator = DecelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(3F)
                    // Colors come from the activity's resources because the context passed in may
                    // be null.
                    val colorStart = this@UnlockRecordActivity.resources.getColor(R.color.blue_indicator_start)
                    val colorEnd = this@UnlockRecordActivity.resources.getColor(R.color.blue_indicator_end)
                    startColor = colorStart
                    endColor = colorEnd
                    yOffset = UIUtil.dip2px(context, 0.0).toFloat()
                }
            }

            /**
             * 绘制指示器下的标题样式
             * @param context Context?
             * @param index Int
             * @return IPagerTitleView?
             */
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView? {
                // Called once for each index from 0 to getCount() - 1, and the index picks the
                // title by position.
                val equalPagerTitleView = BoldSimplePagerTitleView(context)
                equalPagerTitleView.normalColor = resources.getColor(R.color.grey_6)
                equalPagerTitleView.selectedColor = resources.getColor(R.color.black)
                equalPagerTitleView.text = commonNavigatorTitles[index]
                equalPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                // 点击区域
                equalPagerTitleView.setOnClickListener {
                    // Moves the pager with a smooth scroll; the indicator follows through the
                    // ViewPagerHelper binding.
                    vpContentViewPager?.setCurrentItem(index, true)
                }
                // 左右内边距
                val padding = resources.getDimension(R.dimen.dp_13).toInt()
                // Only the left and right padding are set, which widens each tab's tap area
                // without changing its height.
                equalPagerTitleView.setPadding(padding, 0, padding, 0)
                return equalPagerTitleView
            }
        }
        miFbTitleTabs?.setNavigator(commonNavigator)
        // Without this binding the indicator would not follow swipes on the pager.
        ViewPagerHelper.bind(miFbTitleTabs, vpContentViewPager)
    }

    private val vpContentViewPager: ViewPager?
        get() = findViewById(ViewIds.vpContentViewPager)
    private val miFbTitleTabs: MagicIndicator?
        get() = findViewById(ViewIds.miFbTitleTabs)

    /**
     * 生命周期
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unlock_record)
    }
}
