/*
 * Hands a loaded diary detail to the controller's listener. Nothing happens when data is null or
 * no listener is set.
 */
package app.anchor.detail

import app.net.ResultCallback
import com.evrobex.jqlive.model.AnchorDynamicDetailBeanResult

/**
 * 详情的实际获取回调
 */
class DiaryDetailCallback(private val onSuccess: DiaryUnlockController) :
    ResultCallback<AnchorDynamicDetailBeanResult>(AnchorDynamicDetailBeanResult::class.java) {

    override fun onSuccess(result: AnchorDynamicDetailBeanResult) {
        if (result.data != null) {
            onSuccess.listener?.onDataLoaded(result.data)
        }
    }
}
