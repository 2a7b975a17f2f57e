/*
 * Shows another chat user's profile with follow, report and block controls. The user from the
 * jqUserInfo extra is bound at once. A getAnchorDetail request keyed by uid then rebinds the
 * server record through bindUser. Unless the user is the signed-in account, bindUser loads the IM
 * blacklist and wires the follow and report buttons; the block switch is wired only after
 * BlackListCallback runs. The field userInfo holds shared state: updateFollowButton writes its
 * followed flag, and the follow click reads it to choose between following and a
 * confirm-then-unfollow flow.
 */
package com.evrobex.jqlive.activity.chat

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.ChatUserInfo
import com.evrobex.jqlive.model.ChatUserResult
import app.res.ViewIds
import app.callback.BaseActivity
import app.net.AccountManager
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ToastUtils
import java.util.LinkedHashMap

class PrivateChatSettingActivity : BaseActivity() {

    /**
     * The most recently bound user; its followed flag decides which action the follow button
     * performs.
     */
    private var userInfo: ChatUserInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_chat_setting)
    }

    override fun initView() {
        val userInfo = intent.getSerializableExtra("jqUserInfo") as? ChatUserInfo
        bindUser(userInfo)
        // A uid from the serialized user takes precedence over the jqUserId extra; if neither
        // exists, no detail request is made.
        val userId = userInfo?.uid?.toString() ?: intent.getStringExtra("jqUserId")
        val detailCallback = object :
            ResultCallback<ChatUserResult>(ChatUserResult::class.java) {
            override fun showError(httpCode: Int?, error: String?) {
                super.showError(httpCode, error)
            }

            override fun onSuccess(response: ChatUserResult) {
                // The detail response may lack a uid. Filling it from userId keeps the own-account
                // check, the blacklist lookup and the follow calls in bindUser working.
                if (response.data?.uid == null) {
                    response.data?.uid = userId?.toLong()
                }
                bindUser(response.data)
            }
        }
        userId?.let {
            val params = LinkedHashMap<String, String>()
            params["uid"] = it
            NetworkApi.postBody(
                this,
                "live-api" + "/v2.0.0/attentions/getAnchorDetail",
                params,
                null,
                detailCallback
            )
        }
    }

    /**
     * Can run twice per screen, once with the intent's user and once with the server's. Each run
     * replaces the click listeners and starts a new blacklist lookup.
     */
    private fun bindUser(userInfo: ChatUserInfo?) {
        if (userInfo == null) {
            return
        }
        this.userInfo = userInfo
        findViewById<SimpleDraweeView>(ViewIds.sdvUserAvatar)?.setImageURI(userInfo?.anchorAvatar)
        findViewById<TextView>(ViewIds.tvUserName)?.text = userInfo?.anchorName
        // Category 2 only makes the label visible and keeps the layout's icon and text. Category 1
        // also sets the popular-anchor icon, text and color. Any other value, including null,
        // hides the label.
        when (userInfo?.tagCategory) {
            2 -> {
                findViewById<LinearLayout>(ViewIds.llUserLabel)?.visibility = View.VISIBLE
            }
            1 -> {
                findViewById<LinearLayout>(ViewIds.llUserLabel)?.visibility = View.VISIBLE
                findViewById<ImageView>(ViewIds.ivUserLabelIcon)?.setImageResource(R.mipmap.ic_popular_anchor)
                findViewById<TextView>(ViewIds.ivUserLabelText)?.text = getString(R.string.home_popular_anchor)
                findViewById<TextView>(ViewIds.ivUserLabelText)?.setTextColor(
                    resources.getColor(R.color.blue_popular_text)
                )
            }
            else -> {
                findViewById<LinearLayout>(ViewIds.llUserLabel)?.visibility = View.GONE
            }
        }
        // The own account can be neither followed nor blocked
        if (userInfo?.uid?.toString() == (AccountManager.UserSession.getInstance().getUserInfo()?.uid)) {
            updateFollowButton(false)
            return
        }
        // The switch's initial state comes from the blacklist result, and its click handler is
        // added only afterwards, inside BlackListCallback.
        V2TIMManager.getFriendshipManager()
            .getBlackList(BlackListCallback(userInfo, this))
        updateFollowButton(userInfo?.followed == true)

        findViewById<TextView>(ViewIds.tvFollow)?.setOnClickListener {
            val uid = userInfo?.uid ?: return@setOnClickListener
            if (userInfo?.followed == true) {
                val confirmDialog = ConfirmDialog(this)
                confirmDialog.setContent(getString(R.string.live_detail_confirm_cancel_follow))
                confirmDialog.setCancelText(getString(R.string.live_detail_follow_think))
                confirmDialog.setConfirmListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm() {
                        // The button switches to unfollowed before the request is sent;
                        // UnfollowResultCallback sets the same state again on success.
                        updateFollowButton(false)
                        NetworkApi.cancelAttention(
                            activityContext,
                            userInfo?.uid ?: 0L,
                            UnfollowResultCallback(this@PrivateChatSettingActivity,
                                BaseResult::class.java)
                        )
                    }
                })
                confirmDialog.show()
            } else {
                // Following, unlike unfollowing, updates the button only after the server
                // confirms.
                NetworkApi.putAttention(
                    this,
                    uid,
                    object : ResultCallback<BaseResult>(BaseResult::class.java) {
                        override fun onSuccess(result: BaseResult) {
                            updateFollowButton(true)
                            ToastUtils.showToastRes(R.string.live_detail_follow_success)
                        }
                    })
            }
        }

        findViewById<ImageView>(ViewIds.ivPlayerReport)?.setOnClickListener {
            // A user without a roomId makes the report icon do nothing; otherwise
            // ChatReportActivity reads the id from ANCHOR_ROOM_ID.
            val roomId = userInfo.roomId ?: return@setOnClickListener
            val intent = Intent(this, ChatReportActivity::class.java)
            intent.putExtra("ANCHOR_ROOM_ID", roomId)
            startActivity(intent)
        }
    }

    /**
     * Updates both the view and userInfo.followed, so the next tap on the follow button takes the
     * other branch.
     */
    private fun updateFollowButton(follow: Boolean) {
        if (follow) {
            userInfo?.followed = true
            findViewById<TextView>(ViewIds.tvFollow).text = getString(R.string.live_detail_followed)
            findViewById<TextView>(ViewIds.tvFollow).setTextColor(resources.getColor(R.color.grey_9))
            findViewById<TextView>(ViewIds.tvFollow).background =
                resources.getDrawable(R.drawable.shape_bg_follow_grey9_20dp)
        } else {
            userInfo?.followed = false
            findViewById<TextView>(ViewIds.tvFollow).text = "+ 关注"
            findViewById<TextView>(ViewIds.tvFollow).setTextColor(resources.getColor(R.color.yellow_follow_anchor))
            findViewById<TextView>(ViewIds.tvFollow).background =
                resources.getDrawable(R.drawable.shape_bg_follow_anchor)
        }
    }

    private fun setupBlockSwitch(data: ChatUserInfo) {
        val manager = V2TIMManager.getFriendshipManager()
        // This is a click listener rather than a checked-change listener, so the isChecked set by
        // BlackListCallback does not trigger a blacklist call. On a user tap, isChecked already
        // holds the new state.
        findViewById<SwitchCompat>(ViewIds.switchBlock)?.setOnClickListener {
            if (findViewById<SwitchCompat>(ViewIds.switchBlock).isChecked) {
                // The uid is sent as a one-element list of its string form; both callbacks do
                // nothing with the outcome.
                manager.addToBlackList(
                    listOf(data.uid?.toString()),
                    object : V2TIMValueCallback<List<V2TIMFriendOperationResult?>?> {
                        override fun onSuccess(v2TIMFriendResults: List<V2TIMFriendOperationResult?>?) {}

                        override fun onError(code: Int, desc: String) {}
                    })
            } else {
                manager.deleteFromBlackList(
                    listOf(data.uid?.toString()),
                    object : V2TIMValueCallback<List<V2TIMFriendOperationResult?>?> {
                        override fun onSuccess(v2TIMFriendResults: List<V2TIMFriendOperationResult?>?) {}
                        override fun onError(code: Int, desc: String) {}
                    })
            }
        }
    }

    /**
     * Marks the switch checked when the returned list contains this user's uid string, and never
     * unchecks it. On success or error alike, it installs the block switch handler if the user is
     * non-null.
     */
    class BlackListCallback(data: ChatUserInfo?, context: PrivateChatSettingActivity) :
        V2TIMValueCallback<List<V2TIMFriendInfo?>?> {
        private var data: ChatUserInfo? = data
        private var context: PrivateChatSettingActivity? = context
        override fun onSuccess(result: List<V2TIMFriendInfo?>?) {
            // A null or empty list means no one is blocked, so the scan is skipped.
            if (result.isNullOrEmpty()) {
                context?.setupBlockSwitch(data ?: return)
                return
            }
            for (friend in result) {
                if (friend?.userID == data?.uid?.toString()) {
                    context?.findViewById<SwitchCompat>(ViewIds.switchBlock)?.isChecked = true
                    break
                }
            }
            context?.setupBlockSwitch(data ?: return)
        }

        override fun onError(code: Int, desc: String?) {
            context?.setupBlockSwitch(data ?: return)
        }
    }

    /**
     * Holds the activity in a nullable field set in init, and on a successful unfollow puts the
     * button in its unfollowed state.
     */
    class UnfollowResultCallback(
        context: PrivateChatSettingActivity?,
        c: Class<BaseResult>
    ) : ResultCallback<BaseResult>(c) {

        private var context: PrivateChatSettingActivity? = null

        init {
            this.context = context
        }

        override fun onSuccess(result: BaseResult) {
            context?.updateFollowButton(false)
        }
    }

}
