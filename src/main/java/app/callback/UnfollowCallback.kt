/*
 * Finishes an unfollow that UnfollowConfirmListener already shows as done. A failure restores the
 * followed state. A success broadcasts the unfollow and lowers the displayed fan count by one in
 * the header and the anchor fragment.
 */
package app.callback

import android.widget.TextView
import app.res.ViewIds
import app.net.ResultCallback
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class UnfollowCallback(
    private val activity: LiveDetailActivity,
    beanClass: Class<BaseResult>
) : ResultCallback<BaseResult>(beanClass) {
    override fun showError(code: Int?, message: String?) {
        super.showError(code, message)
        activity.updateFollowState(true)
    }

    override fun onSuccess(response: BaseResult) {
        val msg = EventMsg("LIVE_DETAIL_FOLLOW_ANCHOR", false)
        EventBus.getDefault().post(msg)
        val strFanCount: String =
            activity.findViewById<TextView>(ViewIds.tvFans)?.text.toString().replace("粉丝", "")

        // As in FollowCallback, only a plain numeric label is changed, and the event is posted
        // before this, so it goes out even when the count stays.
        if (!strFanCount.isNullOrEmpty()) {
            val pattern = "^(\\-|\\+)?\\d+(\\.\\d+)?$"
            val p = Pattern.compile(pattern)
            val m = p.matcher(strFanCount)
            if (m.matches()) {
                activity.findViewById<TextView>(ViewIds.tvFans)?.text =
                    "${(strFanCount.toInt() - 1).toLong().toW()}粉丝"
                activity.anchorFragment?.setFanNum("${(strFanCount.toInt() - 1).toLong().toW()}")
            }
        }
    }
}

// 粉丝数格式化：负数显示0，10万及以上以w为单位
private fun Long?.toW(): String {
    if (this == null || this < 0L) return "0"
    // Example: a count of 0 drops to -1 and shows "0", and 100001 drops to 100000 and shows
    // "10.0w".
    return if (this < 100000L) this.toString() else String.format("%.1fw", this / 10000.0f)
}
