/*
 * Checks whether a diary entry can be unlocked. When the check returns data, it requests the
 * detail, and DiaryDetailCallback delivers it.
 */
package app.anchor.detail

import app.net.NetworkApi
import app.net.ResultCallback
import com.evrobex.jqlive.activity.RechargeActivity
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AnchorDynamicDetailBeanResult
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 解锁可用性检查
 */
class UnlockCheckCallback(private val onSuccess: DiaryUnlockController) :
    ResultCallback<AnchorDynamicDetailBeanResult>(AnchorDynamicDetailBeanResult::class.java) {

    /**
     * super.showError is not called here, and every code other than 10001 is ignored.
     */
    override fun showError(code: Int?, msg: String?) {
        when (code) {
            10001 -> {
                // The server message becomes the dialog text, and confirming opens
                // RechargeActivity.
                val dialog = ConfirmDialog(onSuccess.context)
                dialog.setContent("${msg.toString()}")
                dialog.contentTextSize = 14f
                dialog.setCancelText("")
                dialog.setOkText("")
                dialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        //去充值
                        AnkoInternals.internalStartActivity(onSuccess.context, RechargeActivity::class.java, arrayOf())
                    }
                })
                dialog.show()
            }
            else -> {
            }
        }
    }

    override fun onSuccess(result: AnchorDynamicDetailBeanResult) {
        // A check without data makes no detail request, so the listener is never called.
        if (result.data != null) {
            val requestParam = mutableMapOf<String, Any>()
            requestParam[""] = onSuccess.userDiaryId.toString()
            //获取详情
            NetworkApi.requestUserDiary(
                onSuccess.context,
                2,
                requestParam,
                DiaryDetailCallback(onSuccess)
            )
        }
    }
}
