/*
 * Finishes a follow request on the live detail screen. A failure reverts the follow state. A
 * success shows a toast, raises the displayed fan count by one in the header and the anchor
 * fragment, and broadcasts the follow over EventBus.
 */
package app.callback

import android.widget.TextView
import app.res.ViewIds
import app.net.ResultCallback
import app.net.ToastUtils
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EventMsg
import org.greenrobot.eventbus.EventBus
import java.util.regex.Pattern

class FollowCallback(
    private val activity: LiveDetailActivity,
    beanClass: Class<BaseResult>
) : ResultCallback<BaseResult>(beanClass) {
    override fun showError(code: Int?, message: String?) {
        super.showError(code, message)
        activity.updateFollowState(false)
    }

    override fun onSuccess(response: BaseResult) {
        ToastUtils.showToastRes(R.string.live_detail_follow_success)
        val strFanCount: String =
            activity.findViewById<TextView>(ViewIds.tvFans)?.text.toString().replace("粉丝", "")

        // The count changes only when the label, minus its suffix, is a plain number, so a label
        // already in "w" form, or the string "null" from a missing view, is left alone.
        if (!strFanCount.isNullOrEmpty()) {
            val p = Pattern.compile("^(\\-|\\+)?\\d+(\\.\\d+)?$")
            val m = p.matcher(strFanCount)
            if (m.matches()) {
                activity.findViewById<TextView>(ViewIds.tvFans)?.text =
                    "${(strFanCount.toInt() + 1).toLong().toW()}粉丝"
                activity.anchorFragment?.setFanNum("${(strFanCount.toInt() + 1).toLong().toW()}")
            }
        }
        val msg = EventMsg("LIVE_DETAIL_FOLLOW_ANCHOR", true)
        EventBus.getDefault().post(msg)
    }
}

// 粉丝数格式化：负数显示0，10万及以上以w为单位
private fun Long?.toW(): String {
    if (this == null || this < 0L) return "0"
    // Example: 123456 becomes 12.3456 and prints as "12.3w", while 99999 stays "99999".
    return if (this < 100000L) this.toString() else String.format("%.1fw", this / 10000.0f)
}
