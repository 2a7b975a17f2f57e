/*
 * Shows a full-screen menu of actions on the sender of a chat message: report, silence, or block.
 * Each action dismisses this dialog first and then hands off to a network callback or a
 * ConfirmDialog listener. Each of these receives this dialog, so it can reach its context and
 * chatBean. The silence action is shown only to a global admin or to the user whose uid matches
 * the room's uid. onContentLoaded fills in the sender's nickname and avatar.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AbundantRoomBean
import com.evrobex.jqlive.model.ChatBean
import com.evrobex.jqlive.model.GetCategoryResult
import com.evrobex.jqlive.model.UserShutUpTimeResult
import app.net.AccountManager
import app.net.NetworkApi

class ReportDialog(context: Context, val roomBean: AbundantRoomBean, val chatBean: ChatBean, val roomId: Int, val onBanListener: (String) -> Unit) :
    BaseFullScreenDialog(context) {
    override fun getLayoutRes(): Int {
        return R.layout.layout_report_dialog
    }

    /**
     * Action clicks are bound here after the base background handling. A view missing from the
     * layout is skipped through the null-safe calls.
     */
    override fun bindBackgroundTouch() {
        super.bindBackgroundTouch()
        findViewById<TextView>(R.id.tvReport)?.setOnClickListener { v: View -> onReportClick(v) }
        findViewById<TextView>(R.id.tvSilence)?.setOnClickListener { v: View -> onSilenceClick(v) }
        findViewById<TextView>(R.id.tvBan)?.setOnClickListener { v: View -> onBanClick(v) }
    }

    fun onReportClick(v: View?) {
        dismiss()
        NetworkApi.getChatReportCategory(this.context, this.roomId, ReportCategoryCallback(this, GetCategoryResult::class.java))
    }

    fun onSilenceClick(v: View?) {
        dismiss()
        // OkGo's IF_NONE_CACHE_REQUEST uses a cached duration list if one exists, and only
        // requests when there is none.
        NetworkApi.getWithCache(this.context, "live-api/v1.5.9/anchors/getUserShutUpTime", null, CacheMode.IF_NONE_CACHE_REQUEST, ShutUpTimeCallback(this, UserShutUpTimeResult::class.java))
    }

    fun onBanClick(v: View) {
        dismiss()
        val dialog = ConfirmDialog(context)
        // The prompt is the localized confirmation string followed by the nickname and "?". The
        // cancel button reads "no" and the OK button "yes".
        dialog.setContent(context.resources.getString(R.string.live_detail_confirm_user) + chatBean.nickname + "?")
        dialog.setCancelText("否")
        dialog.setOkText("是")
        dialog.setListener(BlockConfirmListener(this))
        dialog.show()
    }

    override fun onContentLoaded() {
        val userInfo = AccountManager.getInstance().getUserInfo()
        // The room uid is compared as a string with the user's uid. With no user info signed in,
        // both checks are false.
        val isRoomAdmin = roomBean.uid != null && roomBean.uid!!.toString() == userInfo?.uid
        val isAdmin = userInfo?.isAdmin == true
        if (isAdmin || isRoomAdmin) {
            findViewById<View>(R.id.vLine3)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvSilence)?.visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.tvReportUserName)?.text = chatBean.nickname
        findViewById<SimpleDraweeView>(R.id.sdvReportAvatar)?.setImageURI(chatBean.user_img)
    }
}
