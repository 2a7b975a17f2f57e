package app.callback

import app.net.NetworkApi
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.BaseResult

class UnfollowConfirmListener(private val activity: LiveDetailActivity) :
    ConfirmDialog.ConfirmListener {
    /**
     * Marks the anchor as unfollowed before the request; UnfollowCallback sets it back if the
     * request fails. anchorUid must be non-null here.
     */
    override fun onConfirm() {
        activity.updateFollowState(false)
        NetworkApi.cancelAttention(
            activity,
            activity.anchorUid!!,
            UnfollowCallback(activity, BaseResult::class.java)
        )
    }
}
