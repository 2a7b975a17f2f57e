/*
 * Reacts to tab changes in the live detail pager by stopping a visible full-screen gift animation,
 * recording viewed recommendations, sliding the data button and logging Baidu statistics events.
 * It reads and writes shared fields on the activity, mainly pendingTab, which remembers the
 * button's last slide so repeated selections do not replay the animation.
 */
package com.evrobex.jqlive.activity

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import app.res.ViewIds
import app.net.MmkvStore
import com.baidu.mobstat.StatService
import com.opensource.svgaplayer.SVGAImageView

class PageChangeListener(
    private val activity: LiveDetailActivity,
    private val tabState: LiveDetailActivity.TabNavigatorAdapter
) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        Log.i(activity.logTag, "onPageSelected position: $position")
        // 全屏礼物视图可见时处理其动画
        if (activity.findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.getVisibility() == View.VISIBLE) {
            activity.findViewById<SVGAImageView>(ViewIds.sivFullScreenGift)?.let { it.stopAnimation(it.clearsAfterStop) }
        }

        // 1. 记录当天已查看的推荐数
        val recommendTabIndex = tabState.initialIndex
        // Saving today's date and current count lets the recommend badge callback later show only
        // items added after this visit.
        if (activity.todayRecommendCount > 0 &&
            recommendTabIndex != null &&
            position == recommendTabIndex
        ) {
            // 日期按当前时间减去12小时计算
            val now = activity.dateFormat.format(System.currentTimeMillis() - 12 * 3600 * 1000L)
            MmkvStore.getCurrentUserStore().encode(activity.readTodayRecommendKey + activity.anchorUid, now)
            MmkvStore.getCurrentUserStore().encode(activity.todayRecommendNumKey + activity.anchorUid, activity.todayRecommendCount)
        }
        // 2. 非数据tab时，根据页面控制数据按钮的滑入滑出
        if (!tabState.adjust && activity.findViewById<RelativeLayout>(ViewIds.rlDataBtn)?.visibility == View.VISIBLE) {
            when (position) {
                0 -> {
                    // 数据按钮从右边滑入
                    if (activity.pendingTab != 1) {
                        // The button starts three quarters of its width to the right, so a 200 px
                        // button starts at 150 px and reaches 0 in 200 ms.
                        val start = ObjectAnimator.ofFloat(
                            activity.findViewById<RelativeLayout>(ViewIds.rlDataBtn),
                            "translationX", activity.findViewById<RelativeLayout>(ViewIds.rlDataBtn).width * 3 / 4f, 0f
                        )
                        start.duration = 200
                        start.start()
                        // Marks the button as slid in, so selecting page 0 again does not animate.
                        activity.pendingTab = 1
                    }
                }
                else -> {
                    // 数据按钮向右滑出
                    if (activity.pendingTab != 2) {
                        val start = ObjectAnimator.ofFloat(
                            activity.findViewById<RelativeLayout>(ViewIds.rlDataBtn),
                            "translationX", 0f, activity.findViewById<RelativeLayout>(ViewIds.rlDataBtn).width * 3 / 4f
                        )
                        start.duration = 200
                        start.start()
                        // Marks the button as slid out, so moving between other pages does not
                        // animate.
                        activity.pendingTab = 2
                    }
                }
            }
        }
        // 3. 百度“直播间切换的点击事件统计”
        if (tabState.adjust) {
            // When adjust is set, pages 0 to 3 each log their own event and other positions log
            // nothing.
            when (position) {
                0 -> StatService.onEvent(activity.activityContext, "DataCompetition", "数据-赛况")
                1 -> StatService.onEvent(activity.activityContext, "DataLineup", "数据-阵容")
                2 -> StatService.onEvent(activity.activityContext, "DataAnalysis", "数据-分析")
                3 -> StatService.onEvent(activity.activityContext, "DataIndex", "数据-指数")
            }
        } else {
            // Otherwise only page 1 logs an event.
            when (position) {
                1 -> StatService.onEvent(activity.activityContext, "AnchorTab", "主播")
            }
        }
    }
}
