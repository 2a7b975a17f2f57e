/*
 * Handles the hot-comment response for VideoDetailActivity: the hot comment area is hidden on
 * error or on null or empty data, and otherwise shown and filled through the activity's
 * hotCommentAdapter.
 */
package app.callback

import android.view.View

import com.evrobex.jqlive.activity.VideoDetailActivity
import com.evrobex.jqlive.model.CommentHotResult

import app.net.ResultCallback

class CommentHotCallback(private val activity: VideoDetailActivity, clazz: Class<CommentHotResult>) : ResultCallback<CommentHotResult>(clazz) {

    override fun showError(errCode: Int?, errmsg: String?) {
        super.showError(errCode, errmsg)
        activity.updateHotCommentVisibility(View.GONE)
    }

    override fun onSuccess(commentResult: CommentHotResult) {
        val hotComments = commentResult.data
        // Null and empty data take the same path, so no visible but blank section is left.
        if (hotComments.isNullOrEmpty()) {
            activity.updateHotCommentVisibility(View.GONE)
            return
        }

        // 显示热门评论区域
        activity.updateHotCommentVisibility(View.VISIBLE)

        // 将 Adapter 与数据绑定
        activity.hotCommentAdapter?.setList(commentResult.data)
    }
}
