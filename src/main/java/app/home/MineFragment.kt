/*
 * The My tab fragment. initView wires every row to one click handler. Each time the tab becomes
 * visible, it redraws the header from AccountManager and, when logged in, reloads the balance and
 * the unread count. onClick lets settings and share through, posts a login request over EventBus
 * for any other row while logged out, and otherwise opens the row's screen. Login and logout
 * events redraw the header on the main thread, and chatRequestPending keeps the chat-list check to
 * one request at a time.
 */
package app.home

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.net.AccountManager
import app.net.NetworkApi
import app.net.ResultCallback
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.AnchorOfAttentionActivity
import com.evrobex.jqlive.activity.EditRoomTitleActivity
import com.evrobex.jqlive.activity.FeedbackActivity
import com.evrobex.jqlive.activity.MessageCategoryActivity
import com.evrobex.jqlive.activity.MyInfoActivity
import com.evrobex.jqlive.activity.RealNameInputActivity
import com.evrobex.jqlive.activity.RechargeActivity
import com.evrobex.jqlive.activity.SettingActivity
import com.evrobex.jqlive.activity.UnlockRecordActivity
import com.evrobex.jqlive.activity.chat.MessageSettingActivity
import com.evrobex.jqlive.dialog.ShareDialogFragment
import com.evrobex.jqlive.model.LoginEvent
import com.evrobex.jqlive.model.LogoutEvent
import com.evrobex.jqlive.model.MainRequestLoginEvent
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.SystemMessageCategoryResult
import com.evrobex.jqlive.widgets.MyItemView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The My tab: the user header with the diamond balance, and the rows that open the account
 * screens. Rows that need an account ask MainActivity for a login instead while logged out.
 */
class MineFragment : MainTabFragment(R.layout.fragment_mine), View.OnClickListener {

    /** Set while the chat-password check runs, so repeated taps send one request. */
    var chatRequestPending = false

    override fun initView() {
        // All rows share this fragment as their click handler. Ids missing from the layout, or a
        // view that does not exist yet, are skipped by the ?. calls.
        val ids = intArrayOf(
            ViewIds.rlUserAvatar, ViewIds.llMyNames, ViewIds.tvMyLoginImmediately, ViewIds.tvRechargeDiamond,
            ViewIds.llMyMessage, ViewIds.llMyMessageAndChat, ViewIds.llMyChatList, ViewIds.llMyAnchor,
            ViewIds.llMyUnlockRecord, ViewIds.llMyApplyForAnchor, ViewIds.llMyLiveRoom, ViewIds.llMyFeedback,
            ViewIds.llMyShare, ViewIds.llMySetting
        )
        for (id in ids) {
            view?.findViewById<View>(id)?.setOnClickListener(this)
        }
    }

    /**
     * Both steps run on every show, so returning to the tab refreshes the header and balance
     * without needing a login event.
     */
    override fun onVisible() {
        super.onVisible()
        showUser()
        loadAccountData()
    }

    /**
     * Logged out: the login prompt replaces the name and introduction, and the balance is hidden.
     * The room-title row shows only for anchors.
     */
    private fun showUser() {
        // Returns without drawing when the fragment has no view yet.
        val root = view ?: return
        val session = AccountManager.getInstance()
        val user = session.getUserInfo()
        val loggedIn = session.isLoggedIn()
        // Header fields come from the cached user object, which may be null; the ?. reads then
        // pass null on.
        root.findViewById<SimpleDraweeView>(ViewIds.sdvUserAvatar)?.setImageURI(user?.user_img)
        root.findViewById<View>(ViewIds.tvMyLoginImmediately)?.visibility = if (loggedIn) View.GONE else View.VISIBLE
        root.findViewById<View>(ViewIds.llMyNames)?.visibility = if (loggedIn) View.VISIBLE else View.GONE
        root.findViewById<TextView>(ViewIds.tvNickName)?.text = user?.nickname
        // An empty or missing signature shows the my_lazy string instead.
        root.findViewById<TextView>(ViewIds.tvMyIntroduce)?.text =
            if (TextUtils.isEmpty(user?.signature)) getString(R.string.my_lazy) else user?.signature
        root.findViewById<View>(ViewIds.clDiamondContainer)?.visibility = if (loggedIn) View.VISIBLE else View.GONE
        root.findViewById<View>(ViewIds.llMyLiveRoom)?.let { session.updateViewVisibility(it, "0") }
        // The badge is cleared on logout because loadAccountData, the only step that sets it, runs
        // only while logged in.
        if (!loggedIn) {
            root.findViewById<MyItemView>(ViewIds.llMyMessage)?.setBadge(0)
        }
    }

    /** Balance and unread system messages, fetched again each time the tab shows. */
    private fun loadAccountData() {
        // While logged out no request is made, and the old balance text stays behind the hidden
        // container.
        if (!AccountManager.getInstance().isLoggedIn()) return
        NetworkApi.getWalletBalance(context, object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
            // A cached response goes through the same onSuccess and fills the same text view; a
            // null cache is ignored.
            override fun onCacheSuccess(response: StringDataResult?) {
                response?.let { onSuccess(it) }
            }

            override fun onSuccess(response: StringDataResult) {
                // A null data field shows "0". If the response arrives after the view is gone,
                // view is null and the update is dropped.
                view?.findViewById<TextView>(ViewIds.ctvDiamonNum)?.text = response.data ?: "0"
            }
        })
        NetworkApi.getWithCache(context, "live-passport" + "/v1.5.9/systemMessage/getSystemMessageCategory", null,
            callback = object : ResultCallback<SystemMessageCategoryResult>(SystemMessageCategoryResult::class.java) {
                override fun onSuccess(response: SystemMessageCategoryResult) {
                    // Adds unreadCount over all categories, so counts 2, 0 and 5 give a badge of
                    // 7; null data gives 0.
                    val unread = response.data?.sumOf { it.unreadCount } ?: 0
                    view?.findViewById<MyItemView>(ViewIds.llMyMessage)?.setBadge(unread)
                }
            })
    }

    override fun onClick(v: View?) {
        // A tap with a null view is ignored.
        val id = v?.id ?: return
        // Settings and share work without an account; every other row needs one.
        if (id == ViewIds.llMySetting) {
            startActivity(Intent(context, SettingActivity::class.java))
            return
        }
        if (id == ViewIds.llMyShare) {
            ShareDialogFragment.newInstance(ShareDialogFragment.ShareBean.createDefault())
                .show(childFragmentManager, "share_fragment")
            return
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            // The tapped row's id travels as resId in the event. Nothing opens here, and this
            // fragment does not repeat the tap itself.
            EventBus.getDefault().post(MainRequestLoginEvent(resId = id))
            return
        }
        // tvMyLoginImmediately reaches the login event above while logged out. Once logged in it
        // is hidden, and this when has no branch for it, so it does nothing.
        when (id) {
            ViewIds.rlUserAvatar, ViewIds.llMyNames -> open(MyInfoActivity::class.java)
            ViewIds.tvRechargeDiamond -> open(RechargeActivity::class.java)
            ViewIds.llMyMessage -> open(MessageCategoryActivity::class.java)
            ViewIds.llMyMessageAndChat -> open(MessageSettingActivity::class.java)
            ViewIds.llMyChatList -> openChatList()
            ViewIds.llMyAnchor -> open(AnchorOfAttentionActivity::class.java)
            ViewIds.llMyUnlockRecord -> open(UnlockRecordActivity::class.java)
            ViewIds.llMyApplyForAnchor -> open(RealNameInputActivity::class.java)
            ViewIds.llMyLiveRoom -> open(EditRoomTitleActivity::class.java)
            ViewIds.llMyFeedback -> open(FeedbackActivity::class.java)
        }
    }

    /**
     * Starts the screen from this fragment with its current context.
     */
    private fun open(activity: Class<*>) {
        startActivity(Intent(context, activity))
    }

    /**
     * The chat list sits behind the chat password: ChatPasswordCallback asks for it when one is
     * set, and otherwise opens the list.
     */
    private fun openChatList() {
        // A second tap while the check is pending returns at once. The flag is public and never
        // cleared in this class, so the ChatPasswordCallback given this fragment has to reset it,
        // or the chat row stops responding.
        if (chatRequestPending) return
        chatRequestPending = true
        showLoading()
        // The result class is passed so the callback can parse the response as StringDataResult,
        // as the wallet call above does.
        NetworkApi.hasInitializedPassword(context, ChatPasswordCallback(this, StringDataResult::class.java))
    }

    /**
     * Runs on the main thread. The header is redrawn even while the tab is hidden, but the network
     * reload waits until the tab is visible, because onVisible does it then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        showUser()
        if (visible) loadAccountData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogout(event: LogoutEvent) {
        // No request on logout; showUser alone hides the balance container and zeroes the message
        // badge.
        showUser()
    }
}
