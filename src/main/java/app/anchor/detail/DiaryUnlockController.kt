/*
 * Shows the unlock step for one diary entry, chosen by type, and sends the outcome to listener.
 * Type 4 confirms payment, then UnlockCheckCallback checks the unlock and fetches the detail
 * through DiaryDetailCallback. Type 3 opens a key dialog that reports the detail itself. Type 2
 * asks to follow, and FollowAnchorCallback reports null. listener must be set before showDialog
 * for results to arrive, and any other type does nothing.
 */
package app.anchor.detail

import android.content.Context
import android.view.View
import app.dialog.MessageDialog
import app.dialog.SecretKeyDialog
import app.net.NetworkApi
import com.foalser.info.bd.R
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AnchorDynamicDetailBean

/**
 * 解锁逻辑控制器
 */
class DiaryUnlockController(
    val context: Context,
    val userDiaryId: Long,
    val type: Int,
    val anchorId: String?,
    val price: String?
) {
    /**
     * The callbacks read this when they finish. If it is null, their results are dropped.
     */
    var listener: UnlockListener? = null
    /**
     * Only type 4 assigns this.
     */
    var tipDialog: MessageDialog? = null

    interface UnlockListener {
        fun onDataLoaded(data: AnchorDynamicDetailBean?)
    }

    fun showDialog() {
        when (type) {
            4 -> {
                val dialog = MessageDialog(context, StringBuilder().append("是否支付<font color='#0080FF'>").append(price.toString()).append("").toString())
                dialog.setConfirmListener {
                    requestDiaryDetail(it)
                }
                tipDialog = dialog
                dialog.show()
            }
            3 -> {
                val listener =
                    SecretKeyDialog(context, anchorId.toString(), userDiaryId.toString(), true)
                listener.setListener(object : SecretKeyDialog.UnlockListener {

                    override fun onSuccess(msg: String) {

                    }

                    override fun onDetailLoaded(data: AnchorDynamicDetailBean?) {
                        // Forwards the detail loaded by the key dialog, with no extra request.
                        this@DiaryUnlockController.listener?.onDataLoaded(data)
                    }
                })
                listener.show()
            }
            2 -> {
                val dialog = ConfirmDialog(context)
                dialog.setContent(context.getString(R.string.live_detail_publish_data_follow))
                dialog.contentTextSize = 14f
                dialog.setCancelText("")
                dialog.setOkText("")
                dialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        // The follow request is sent with userDiaryId as its id.
                        NetworkApi.putAttention(context, userDiaryId, FollowAnchorCallback(this@DiaryUnlockController))
                    }
                })
                dialog.show()
            }
        }
    }

    private fun requestDiaryDetail(tip: View?) {
        val requestParam = mutableMapOf<String, Any>()
        requestParam["userDiaryId"] = userDiaryId
        // UnlockCheckCallback handles the result and, when it succeeds, makes a second request for
        // the detail.
        NetworkApi.requestUserDiary(context, 5, requestParam, UnlockCheckCallback(this))
    }

}
