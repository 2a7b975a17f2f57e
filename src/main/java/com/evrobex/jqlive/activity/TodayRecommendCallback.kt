/*
 * Stores today's recommendation count on the activity and, when some items are unseen, attaches a
 * numeric badge to the pager title. It compares against the date and count saved by the page
 * change listener when the recommend tab was viewed.
 */
package com.evrobex.jqlive.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import app.net.MmkvStore
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.TodayRecommendCountResult
import com.evrobex.jqlive.widgets.BoldBadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

// 获取今日推荐数的回调
class TodayRecommendCallback(
    private val activity: LiveDetailActivity,
    private val context: Context,
    private val titleView: BoldBadgePagerTitleView,
    c: Class<TodayRecommendCountResult>
) : ResultCallback<TodayRecommendCountResult>(c) {

    override fun onSuccess(response: TodayRecommendCountResult) {
        val recommendCount = response.data?.recommendCount
        // A null or zero count leaves the activity's count and the title untouched.
        if (recommendCount != null && recommendCount > 0) {
            activity.todayRecommendCount = recommendCount
            // 日期按当前时间减去12小时计算
            val preDate = MmkvStore.getCurrentUserStore().decodeString(activity.readTodayRecommendKey + activity.anchorUid)
            val now = activity.dateFormat.format(System.currentTimeMillis() - 12 * 3600 * 1000L)
            val preCount = MmkvStore.getCurrentUserStore().decodeInt(activity.todayRecommendNumKey + activity.anchorUid) // 默认就是0
            // 计算红点的逻辑。
            // 如果没有记录当天的数据则需要显示全部，如果有记录当天的数据则只显示差值。
            val dotCount = if (preDate == now) recommendCount - preCount else recommendCount
            // A zero or negative difference adds no badge.
            if (dotCount > 0) {
                val badgeView = LayoutInflater.from(context).inflate(R.layout.layout_title_badge, null) as TextView
                badgeView.text = dotCount.toString()
                titleView.setBadgeView(badgeView)
                // The badge is anchored to the right and top edges of the title content.
                titleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, activity.resources.getDimension(R.dimen.dp_0).toInt()))
                titleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, 0))
            }
        }
    }
}
