/*
 * Reacts to the result of DiaryUnlockController. A visible detail is copied into the list bean
 * (visibility, content and images), bound to the activity, and announced with
 * NOTIFY_FRAGMENT_DYNAMIC_LIST so the dynamic list refreshes. Otherwise, if the bean still has no
 * content, the follow state is set once and the detail is reloaded.
 */
package app.callback

import app.anchor.detail.DiaryUnlockController
import com.evrobex.jqlive.activity.AnchorDynamicDetailActivity
import com.evrobex.jqlive.model.AnchorDynamicDetailBean
import com.evrobex.jqlive.model.EventMsg
import org.greenrobot.eventbus.EventBus

class DynamicUpdateListener(private val bean: AnchorDynamicDetailBean, private val activity: AnchorDynamicDetailActivity) : DiaryUnlockController.UnlockListener {
    override fun onDataLoaded(detail: AnchorDynamicDetailBean?) {
        if (detail != null && detail.visiable == true) {
            EventBus.getDefault().post(EventMsg("NOTIFY_FRAGMENT_DYNAMIC_LIST", "刷新列表吧"))
            bean.visiable = true
            bean.content = detail.content
            bean.images = detail.images
            activity.bindAnchorDetail(detail)
        } else {
            if (bean.content == null || bean.content!!.isEmpty()) {
                if (!activity.isCategoryInitialized) {
                    // isCategoryInitialized stops later calls from overwriting the follow state;
                    // the state passed is whether viewCategory equals 2.
                    activity.updateFollowState(bean.viewCategory == 2)
                    activity.isCategoryInitialized = true
                }
                activity.loadDetail(false)
            }
        }
    }
}
