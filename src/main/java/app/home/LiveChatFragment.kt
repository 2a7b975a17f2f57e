/*
 * Runs the chat panel of a live room. When started it joins the room's instant-messaging group
 * through chatRoomListener. It turns incoming text, entrance, follow, gift, lottery, purchase,
 * prediction, support and moderation messages into rows of one RecyclerView backed by
 * ChatMessageAdapter, and sends the local user's text and emoji messages back to that group.
 * Around the chat it drives several other features: the gift picker and purchase flow, the emoji
 * grid, a home/away support bar whose choice is stored per user and per game, a rotating topic
 * ticker, a lottery countdown and a locked betting-recommendation card. The room, anchor, game ids
 * and relationship read from the arguments in initView feed most network and IM calls, many of
 * which are skipped while room or its id is null. onStart and onStop pair group entry with
 * EventBus registration, and onDestroy cancels the four timers the fragment holds.
 */
package app.home

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.fastjson.JSON
import com.baidu.mobstat.StatService
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.github.penfeizhou.animation.apng.APNGDrawable
import app.adapter2.ChatMessageAdapter
import app.adapter2.EmojiAdapter
import app.adapter2.GiftAdapter
import app.base.BaseFragment
import app.dialog.ReportDialog
import app.dialog.RechargePopup
import app.dialog.MessageDialog
import app.dialog.SecretKeyDialog
import app.net.SettingsCache
import app.net.ChatTextValidator
import app.net.MessageParser
import app.net.EmojiListCallback
import app.net.EmojiCache
import app.net.GiftListCallback
import app.net.GiftCache
import app.net.SpacingDecoration
import app.net.NetworkApi
import app.net.ResultCallback
import app.net.ChatImManager
import app.net.GroupMemberInfoCallback
import app.net.MmkvStore
import app.net.TextSendCallback
import app.net.UrlProcessor
import app.net.ToastUtils
import app.net.AccountManager
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.luck.picture.lib.tools.ScreenUtils
import com.lzy.okgo.cache.CacheMode
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.CreateTopicActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.activity.competitiondetails.bean.FbInfoBeanResult
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AbundantRoomBean
import com.evrobex.jqlive.model.AllEmojiResult
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.ChatBean
import com.evrobex.jqlive.model.ChatHistoryBean
import com.evrobex.jqlive.model.ChatHistoryResult
import com.evrobex.jqlive.model.CheckBuyBeanResult
import com.evrobex.jqlive.model.CloseChatPanel
import com.evrobex.jqlive.model.DataBtnVisibleChanged
import com.evrobex.jqlive.model.EmojiBean
import com.evrobex.jqlive.model.EventMsg
import com.evrobex.jqlive.model.ExGiftBean
import com.evrobex.jqlive.model.GiftBean
import com.evrobex.jqlive.model.GiftListResult
import com.evrobex.jqlive.model.LiveDetailCallFollow
import com.evrobex.jqlive.model.LiveDetailOrientationChanged
import com.evrobex.jqlive.model.LiveDetailRequestLoginEvent
import com.evrobex.jqlive.model.LoginEvent
import com.evrobex.jqlive.model.PlayFullScreenGift
import com.evrobex.jqlive.model.RoomDetailBean
import com.evrobex.jqlive.model.RoomStatusChangedEvent
import com.evrobex.jqlive.model.RoomTopicBean
import com.evrobex.jqlive.model.RoomTopicListResult
import com.evrobex.jqlive.model.SendMyChatMesEvent
import com.evrobex.jqlive.model.SendMyGiftMesEvent
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.SupportTeamResult
import com.evrobex.jqlive.model.SweepstakesInfoResult
import com.evrobex.jqlive.model.UserForbiddenViewBean
import com.evrobex.jqlive.model.UserRelationshipBean
import com.evrobex.jqlive.model.UserRelationshipResult
import com.evrobex.jqlive.utils.AnchorRecommendBean
import com.evrobex.jqlive.utils.BuyRecommendBean
import com.evrobex.jqlive.utils.FollowAnchorBean
import com.evrobex.jqlive.utils.RoomStatusChangedBean
import com.evrobex.jqlive.utils.RoomSweepstakesBean
import com.evrobex.jqlive.utils.RoomSweepstakesStartBean
import com.evrobex.jqlive.utils.TeamSupportChanged
import com.evrobex.jqlive.utils.UserForbiddenStatusBean
import com.evrobex.jqlive.utils.UserPrediction
import com.evrobex.jqlive.utils.UserStatusChangedBean
import com.evrobex.jqlive.utils.WithdrawMsgBean
import com.evrobex.jqlive.utils.userGiftGivingBean
import com.evrobex.jqlive.view.RoundRectangleView
import com.evrobex.jqlive.view.h5.H5Activity
import com.evrobex.jqlive.widgets.AutoTextView
import com.evrobex.jqlive.widgets.GiftListView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 直播间聊天与送礼面板
 */
class LiveChatFragment : BaseFragment(R.layout.fragment_live_chat) {
    /**
     * gameType picks the match-data endpoint in loadData: 1 requests football data and 2 requests
     * basketball data. A gameId of 0 disables storing and reading the support choice.
     * prophecyUserId equal to 1 shows the prophet icon in initView.
     */
    var gameType = 0
    var gameId = 0L
    var prophecyUserId = 0
    /**
     * The ticker state survives between calls to showTopicRotation: topicIndex keeps counting from
     * where the previous timer stopped, and topicList gains new topics at its front from
     * onActivityResult.
     */
    var topicRotateTimer: Timer? = null
    var topicList: MutableList<RoomTopicBean>? = null
    var topicIndex = 0
    /**
     * Edge flag for hideKeyboardOnLayout. The open and close branches run once per keyboard
     * transition instead of on every layout pass.
     */
    var keyboardVisible = false
    var chatAdapter: ChatMessageAdapter? = null
    var giftAdapter: GiftAdapter? = null
    var room: AbundantRoomBean? = null
    var anchor: RoomDetailBean.Anchor? = null
    var userRelationship: UserRelationshipBean? = null
    /**
     * True while more than three rows lie below the last visible one. Incoming messages
     * auto-scroll only when this is false, so a user reading older messages is not pulled down.
     */
    var chatNotAtBottom = false
    /**
     * Time of the last processed member-enter batch. onMemberEnter drops batches that arrive
     * within 300 ms of it.
     */
    var lastEnterNoticeTime = 0L
    /**
     * Set after the welcome banner has been started, so onJoinSuccess plays it at most once per
     * fragment instance even if the group is joined again.
     */
    var welcomeShown = false
    /**
     * Holds the single timer that re-queries the user relationship after a ban expires.
     * applyForbiddenHint creates it only while it is null.
     */
    var forbiddenTimer: Timer? = null
    var betDialog: MessageDialog? = null
    var luckCountdown: LuckCountdownTimer? = null
    /**
     * Gates whether the exposure and lottery icons reappear when the keyboard closes and after a
     * login event for the anchor.
     */
    var exposureAllowed = false
    val logTag = "LiveChatFragmentTag"
    val requestCodeCreateTopic = 2001
    /**
     * The stored support choice uses the key prefix + gameId. For gameId 123 the key is
     * "support_team_key123" in the current user's store, so each user gets one choice per match.
     */
    val supportTeamKeyPrefix = "support_team_key"
    /**
     * Nicknames that already produced a follow notice. A second follow message from the same
     * nickname in this fragment's lifetime adds no row.
     */
    val sentWelcomeNicknames: MutableList<String> = ArrayList()
    /**
     * Cache of user id to user level, read by fetchMemberLevel. A missing entry or a value of 0 or
     * less counts as not cached and triggers an IM lookup.
     */
    val groupMemberCache: MutableMap<String, Int> = LinkedHashMap()
    /**
     * Formatter shared by showLuckDraw and LuckCountdownTimer. It receives millisecond durations
     * and turns them into the lottery countdown text.
     */
    val timeFormat = SimpleDateFormat("")

    /**
     * Touch on the chat list or on the root view hides the soft keyboard (flag 2 is
     * HIDE_NOT_ALWAYS) and closes the emoji and gift panels. It returns false, so the touch still
     * reaches the list for scrolling.
     */
    val chatTouchListener = View.OnTouchListener { _, _ ->
        val inputManager = context?.getSystemService("input_method") as InputMethodManager
        inputManager.hideSoftInputFromWindow((context as? Activity)?.currentFocus?.applicationWindowToken, 2)
        hideEmojiPanel()
        hideGiftPanel()
        false
    }

    /**
     * A 60-second countdown created and started with the fragment. Each one-second tick makes
     * rlMain visible, and finishing hides the recommendation card in_data. Calling start() again,
     * as the recommendation and payment paths do, begins a new 60 seconds, which keeps the card up
     * while it is in use.
     */
    var idleTimer: CountDownTimer? = object : CountDownTimer(60000L, 1000L) {
        override fun onFinish() {
            view?.findViewById<View>(R.id.in_data)?.visibility = View.GONE
            cancel()
        }

        override fun onTick(millisUntilFinished: Long) {
            view?.findViewById<RelativeLayout>(R.id.rlMain)?.visibility = View.VISIBLE
        }
    }.start()

    /**
     * Receives the room group's messages. onStart registers it through ChatImManager.enterGroup
     * and onStop removes it through quitGroup2, so no chat rows arrive while the fragment is
     * stopped.
     */
    val chatRoomListener = object : ChatImManager.ChatListener {
        // Handles one-to-one custom messages. A forbidden-status message goes to the same path as
        // the group version. A status-changed message with status 2 for a logged-in user shows the
        // locked-account toast and logs the user out. Parse errors are printed and otherwise
        // ignored.
        override fun onC2CMessage(msgID: String?, sender: V2TIMUserInfo?, customData: String?) {
            try {
                val eventBean = MessageParser.parseMessage(customData)
                if (eventBean is UserForbiddenStatusBean) {
                    handleForbiddenStatus(eventBean)
                } else if (eventBean is UserStatusChangedBean) {
                    if (eventBean.status == 2 && AccountManager.getInstance().isLoggedIn()) {
                        ToastUtils.showToastRes(R.string.login_account_is_locked)
                        AccountManager.getInstance().logout()
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // A plain group text becomes a chat row once the sender's level is known. The row type is
        // 5 when EmojiCache finds an emoji in the text and 1 otherwise. Senders with an empty
        // nickname are dropped.
        override fun onGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, text: String?) {
            if (sender != null && text != null && !TextUtils.isEmpty(sender.nickName)) {
                fetchMemberLevel(groupID, sender.userID) { level ->
                    val messageBean = ChatBean(null, sender.userID, sender.nickName, sender.faceUrl, level, text,
                        if (EmojiCache.containsEmoji(text)) 5 else 1)
                    addChatMessage(messageBean, !chatNotAtBottom)
                }
            }
        }

        // Plays the welcome banner once, after the first successful join while the fragment is
        // added. It needs both the tvWelcom view and the current user's info, so a logged-out user
        // gets no banner and welcomeShown stays false.
        override fun onJoinSuccess() {
            if (!welcomeShown && isAdded) {
                if (view?.findViewById<View>(R.id.tvWelcom) != null) {
                    val userInfo = AccountManager.getInstance().getUserInfo()
                    if (userInfo != null) {
                        view?.findViewById<TextView>(R.id.tvWelcom)?.text = "" + userInfo.nickname + "" + room?.nickname + ""
                        // The banner takes 3 seconds in total. It slides in from one screen width
                        // to the right while fading in (500 ms), stays (2000 ms), then slides out
                        // one screen width to the left while fading out (500 ms).
                        val screenWidth = ScreenUtils.getScreenWidth(context).toFloat()
                        val translateIn = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.rlEnterNotice), "translationX", screenWidth, 0f)
                        val fadeIn = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.rlEnterNotice), "alpha", 0f, 1f)
                        val enterSet = AnimatorSet()
                        enterSet.playTogether(translateIn, fadeIn)
                        enterSet.duration = 500L

                        // An animator that moves from 0 to 0 changes nothing on screen. It only
                        // serves as a 2000 ms pause between the enter and exit sets in the
                        // sequential AnimatorSet.
                        val stay = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.rlEnterNotice), "translationX", 0f, 0f)
                        stay.duration = 2000L

                        val translateOut = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.rlEnterNotice), "translationX", 0f, -screenWidth)
                        val fadeOut = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.rlEnterNotice), "alpha", 1f, 0f)
                        val exitSet = AnimatorSet()
                        exitSet.playTogether(translateOut, fadeOut)
                        exitSet.duration = 500L

                        val welcomeAnimator = AnimatorSet()
                        welcomeAnimator.playSequentially(enterSet, stay, exitSet)
                        welcomeAnimator.start()
                        welcomeAnimator.addListener(WelcomeAnimatorListener(this@LiveChatFragment))

                        view?.findViewById<RelativeLayout>(R.id.rlEnterNotice)?.visibility = View.VISIBLE
                        welcomeShown = true
                    }
                }
            }
        }

        // Adds at most one entrance notice per batch. The list is walked from its last member
        // backwards, and the method returns after the first member who is not banned, has a
        // nickname and is not the local user. For the batch [A, B(banned), C(self)], C and B are
        // skipped and a notice for A is added.
        override fun onMemberEnter(groupID: String?, members: List<V2TIMGroupMemberInfo?>?) {
            val now = System.currentTimeMillis()
            // Batches closer than 300 ms to the previous processed batch are dropped whole, which
            // limits entrance-row updates during bursts of joins.
            if (now - lastEnterNoticeTime < 300L) return
            lastEnterNoticeTime = now

            if (members != null && !members.isEmpty()) {
                for (i in members.size - 1 downTo 0) {
                    val member = members[i] ?: continue
                    Log.i(logTag, "V2TIMManager onMemberEnter groupID:" + groupID + " member.nickName:" + member.nickName + " member:" + JSON.toJSONString(member))
                    if (ChatImManager.isUserBanned(member.userID)) {
                        Log.i(logTag, "onMemberEnter User is ban. uid:" + member.userID)
                    } else if (!TextUtils.isEmpty(member.nickName)) {
                        if (member.userID != AccountManager.getInstance().getUserInfo()?.uid) {
                            fetchMemberLevel(groupID, member.userID) { level ->
                                val enterBean = ChatBean()
                                enterBean.uid = member.userID
                                enterBean.nickname = member.nickName
                                enterBean.type = 3
                                enterBean.level = level
                                addChatMessage(enterBean)
                            }
                            return
                        }
                    }
                }
            }
        }

        // Custom group messages are parsed into typed beans and dispatched by type. Types not
        // listed here are ignored. Any exception while handling a message is printed and does not
        // reach the IM callback.
        override fun onGroupCustomMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, customData: String?) {
            try {
                when (val eventBean = MessageParser.parseMessage(customData)) {
                    is UserForbiddenStatusBean -> handleForbiddenStatus(eventBean)
                    is RoomStatusChangedBean -> EventBus.getDefault().post(RoomStatusChangedEvent(eventBean))
                    is FollowAnchorBean -> {
                        // A follow notice (row type 4) is added once per nickname. The level falls
                        // back to 1 when the message carries a null or zero level.
                        val followBean = ChatBean()
                        val data = eventBean.data
                        if (!TextUtils.isEmpty(data) && !sentWelcomeNicknames.contains(data)) {
                            followBean.nickname = data
                            followBean.type = 4
                            followBean.level = if (eventBean.userLevel != null && eventBean.userLevel != 0) eventBean.userLevel else 1
                            addChatMessage(followBean, !chatNotAtBottom)
                            sentWelcomeNicknames.add(data!!)
                        }
                    }
                    is AnchorRecommendBean -> {
                        Log.e("", eventBean.data.toString())
                        val item = JSON.parseObject(eventBean.data, AnchorHitRateListBeanItem::class.java)
                        if (item != null) {
                            setBetUnlocked(false)
                            val matchTypeTag = if (item.matchType != 1) "" else ""
                            view!!.findViewById<ImageView>(R.id.ivAnchor).visibility = View.VISIBLE
                            view!!.findViewById<TextView>(R.id.tvTitle).text = matchTypeTag + item.title
                            view!!.findViewById<TextView>(R.id.tvBetType).text = item.playTypeStr
                            view!!.findViewById<TextView>(R.id.tvTeamName).text = item.homeName + "" + item.awayName
                            view!!.findViewById<TextView>(R.id.tvBetValue).text = item.handcp
                            // gtime is in seconds, so it is multiplied by 1000 before becoming a
                            // Date.
                            if (item.gtime != null) {
                                val playTime = SimpleDateFormat("").format(Date(item.gtime!! * 1000L))
                                view!!.findViewById<TextView>(R.id.tvPlayTime).text = item.league + " " + playTime
                            }
                            when (item.checkType) {
                                1 -> setBetUnlocked(true)
                                2 -> view!!.findViewById<TextView>(R.id.tvLock).text = ""
                                3 -> view!!.findViewById<TextView>(R.id.tvLock).text = ""
                                4 -> view!!.findViewById<TextView>(R.id.tvLock).text = "${item.money}"
                            }
                            view!!.findViewById<View>(R.id.in_data).visibility = View.VISIBLE
                            // A non-empty exposureItemResult (set through onEvent) shows the card
                            // unlocked with that text instead of wiring the unlock click.
                            if (exposureItemResult.length > 0) {
                                setBetUnlocked(true)
                                view!!.findViewById<TextView>(R.id.tvBetName).text = exposureItemResult
                            } else {
                                view!!.findViewById<RelativeLayout>(R.id.rlLook).setOnClickListener {
                                    idleTimer?.cancel()
                                    view?.findViewById<View>(R.id.in_data)?.visibility = View.VISIBLE
                                    if (AccountManager.getInstance().isLoggedIn()) {
                                        if (item.checkType != 1) {
                                            // For checkType 2 the first check request sends
                                            // isCheck 0, and for 3 or 4 it sends 1. checkType 1
                                            // needs no request because the card is already
                                            // unlocked. Logged-out users are asked to log in
                                            // instead.
                                            checkBetRecommend(item._id.toString(), if (item.checkType != 2) 1 else 0, item)
                                        }
                                    } else if (context is Activity) {
                                        EventBus.getDefault().post(LiveDetailRequestLoginEvent())
                                    }
                                }
                            }
                        }
                        idleTimer?.start()
                    }
                    is WithdrawMsgBean -> removeWithdrawnMessage(eventBean)
                    is userGiftGivingBean -> {
                        // Gift notices from other viewers are shown only in portrait (orientation
                        // value 2 is landscape), only for this room, and not for the local user's
                        // own gifts. Own gifts get their row from the purchase flow or
                        // SendMyGiftMesEvent. The gift image comes from GiftCache by id, and an
                        // unknown id adds nothing.
                        val isLandscape = context?.resources?.configuration?.orientation == 2
                        if (!isLandscape && eventBean.giftId != null && eventBean.roomId != null) {
                            if (eventBean.roomId == room?.room_id) {
                                if (eventBean.uid != AccountManager.getInstance().getUserInfo()?.uid) {
                                    GiftCache.getGiftById(eventBean.giftId!!) { gift: GiftBean? ->
                                        if (gift != null) {
                                            val giftChatBean = ChatBean()
                                            giftChatBean.nickname = eventBean.nickname
                                            giftChatBean.type = 6
                                            giftChatBean.giftImg = gift.staticImg
                                            giftChatBean.giftNum = eventBean.giftNum
                                            addChatMessage(giftChatBean, !chatNotAtBottom)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    is RoomSweepstakesBean -> {
                        val sweepBean = ChatBean(eventBean.prizeName, 7)
                        sweepBean.nickname = eventBean.nickname
                        addChatMessage(sweepBean)
                    }
                    is RoomSweepstakesStartBean -> {
                        // endTime is in seconds. The lottery banner starts only if more than 3
                        // seconds remain. For example, endTime×1000 − now = 2500 ms is ignored,
                        // and 120000 ms starts a two-minute countdown.
                        if (eventBean.endTime != null) {
                            val remaining = eventBean.endTime!! * 1000 - System.currentTimeMillis()
                            if (remaining > 3000L) {
                                showLuckDraw(remaining)
                            }
                        }
                    }
                    is BuyRecommendBean -> {
                        val purchaseBean = ChatBean(eventBean.anchorNickName, 8)
                        purchaseBean.nickname = eventBean.userNickName
                        addChatMessage(purchaseBean)
                    }
                    is UserPrediction -> {
                        val predictionBean = ChatBean(eventBean.title, 9)
                        predictionBean.uid = eventBean.userId
                        predictionBean.nickname = eventBean.nickName
                        predictionBean.content = eventBean.content
                        addChatMessage(predictionBean)
                    }
                    is TeamSupportChanged -> {
                        updateSupportCounts(eventBean.homeSupportNum, eventBean.awaySupportNum)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Text received through the LIVE_DETAIL_SHOW_EXPOSURE_LIST_ITEM_RESULT event. While it is
     * non-empty, recommendation cards open unlocked and show it.
     */
    var exposureItemResult = ""

    /**
     * Added in onResume and removed in onPause, so keyboard detection runs only while the fragment
     * is resumed.
     */
    val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        hideKeyboardOnLayout()
    }

    /**
     * Merges server history into the rows already in the adapter. The history is walked from its
     * last entry back. Entries with an empty nickname or from banned users are skipped, and the
     * anchor's messages are flagged. Each entry is inserted before the first existing text or
     * emoji row (types 1 and 5) whose createTime is not earlier than its own. Other row types are
     * passed over and never compared. With text rows timed [10, 30], an entry timed 20 lands
     * between them, and one timed 40 is appended. One failing entry is printed and skipped without
     * stopping the rest.
     */
    fun addHistoryMessages(list: List<ChatHistoryBean>?) {
        if (list == null || list.isEmpty()) return
        var items = chatAdapter?.data
        for (i in list.size - 1 downTo 0) {
            try {
                val his = list[i]
                if (!TextUtils.isEmpty(his.nickName) && !ChatImManager.isUserBanned(his.userId)) {
                    val hisChatBean = ChatBean(his.msgSeq, his.userId, his.nickName, his.avatar, his.userLevel, his.text,
                        if (EmojiCache.containsEmoji(his.text)) 5 else 1)
                    val uid = hisChatBean.uid
                    if (uid != null && uid == anchor?.uid?.toString()) {
                        hisChatBean.isAnchor = true
                    }
                    hisChatBean.createTime = his.msgTime
                    if (items == null) {
                        items = ArrayList()
                    }
                    val entry = ChatMessageAdapter.ChatItem(hisChatBean.type)
                    entry.chatBean = hisChatBean
                    if (!items.isEmpty()) {
                        // 按时间插入到第一条不早于它的文字/表情消息之前
                        var insertAt = items.size
                        for (j in 0 until items.size) {
                            val data = items[j]
                            val existing = data.chatBean
                            if (existing != null && (existing.type == 1 || existing.type == 5)) {
                                if (existing.createTime.toLong() >= hisChatBean.createTime.toLong()) {
                                    insertAt = j
                                    break
                                }
                            }
                        }
                        items.add(insertAt, entry)
                    } else {
                        items.add(entry)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // The merged list replaces the adapter contents in one call, followed by a scroll to the
        // newest row.
        chatAdapter?.setList(items)
        scrollChatToBottom()
    }

    /**
     * Adds one row on the chat list's UI queue, so callers on any thread can use it. If the view
     * is gone, the message is dropped. scrollToBottom accepts null, which counts as false.
     */
    fun addChatMessage(chat: ChatBean, scrollToBottom: Boolean? = false) {
        view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.post {
            val uid = chat.uid
            if (uid != null && uid == anchor?.uid?.toString()) {
                chat.isAnchor = true
            }
            // Entrance notices (type 3) replace an existing type-3 row among the last five rows
            // instead of being appended, which keeps a burst of joins to one line. With 20 rows,
            // indexes 15 to 19 are searched, and the first entrance row found is overwritten and
            // redrawn.
            if (chat.type == 3) {
                val entries = chatAdapter?.data
                if (entries != null) {
                    // 进场提示只替换最近 5 条中的同类消息
                    val startIndex = if (entries.size > 5) entries.size - 5 else 0
                    for (i in startIndex until entries.size) {
                        val entry = entries[i]
                        if (entry.chatBean?.type == 3) {
                            entry.chatBean = chat
                            chatAdapter?.notifyItemChanged(i)
                            return@post
                        }
                    }
                }
            }
            val newEntry = ChatMessageAdapter.ChatItem(chat.type)
            newEntry.chatBean = chat
            chatAdapter?.addData(newEntry)
            // The scroll is delayed 100 ms so the new row has been laid out before scrolling to
            // it.
            if (scrollToBottom == true) {
                view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.postDelayed({ scrollChatToBottom() }, 100L)
            }
        }
    }

    /**
     * Records a support vote for team 1 (home) or 2 (away). It does nothing when either button is
     * already selected, so a user votes once per match as shown on screen. The counts are updated
     * on screen before the request, and the previous values are kept for rollback. Example: 10 to
     * 5, a home tap shows 11 to 5, and an error restores 10 to 5 and clears the selection.
     */
    fun supportTeam(teamType: Int) {
        if (view?.findViewById<TextView>(R.id.tvHome)?.isSelected == true) return
        if (view?.findViewById<TextView>(R.id.tvAway)?.isSelected == true) return
        if (AccountManager.getInstance().isLoggedIn()) {
            val homeCount = view!!.findViewById<RoundRectangleView>(R.id.rrView).leftNum
            val awayCount = view!!.findViewById<RoundRectangleView>(R.id.rrView).rightNum
            updateSupportState(teamType)
            if (teamType == 1) {
                val rrView = view!!.findViewById<RoundRectangleView>(R.id.rrView)
                rrView.leftNum++
                rrView.invalidate()
                view!!.findViewById<TextView>(R.id.tvHomeNum).text = view!!.findViewById<RoundRectangleView>(R.id.rrView).leftNum.toString()
                view?.findViewById<ImageView>(R.id.ivSupportLeft)?.visibility = View.INVISIBLE
                view?.findViewById<LottieAnimationView>(R.id.lavSupportLeft)?.visibility = View.VISIBLE
                view?.findViewById<LottieAnimationView>(R.id.lavSupportLeft)?.playAnimation()
                val addOne = view?.findViewById<TextView>(R.id.tvHomeAddOne)
                if (addOne != null) {
                    addOne.visibility = View.VISIBLE
                    addOne.postDelayed({ addOne.visibility = View.GONE }, 1000L)
                }
            } else {
                val rrView = view!!.findViewById<RoundRectangleView>(R.id.rrView)
                rrView.rightNum++
                rrView.invalidate()
                view!!.findViewById<TextView>(R.id.tvAwayNum).text = view!!.findViewById<RoundRectangleView>(R.id.rrView).rightNum.toString()
                view?.findViewById<ImageView>(R.id.ivSupportRight)?.visibility = View.INVISIBLE
                view?.findViewById<LottieAnimationView>(R.id.lavSupportRight)?.visibility = View.VISIBLE
                view?.findViewById<LottieAnimationView>(R.id.lavSupportRight)?.playAnimation()
                val addOne = view?.findViewById<TextView>(R.id.tvAwayAddOne)
                if (addOne != null) {
                    addOne.visibility = View.VISIBLE
                    addOne.postDelayed({ addOne.visibility = View.GONE }, 1000L)
                }
            }
            val supportCallback = object : ResultCallback<SupportTeamResult>(SupportTeamResult::class.java) {
                override fun onSuccess(response: SupportTeamResult) {
                    val data = response.data
                    // Code 200 stores the vote. Code 40006 means the server already holds a
                    // choice: the server's team is stored and shown, and the counts roll back. Any
                    // other code, or a transport error, rolls back the counts and clears the
                    // selection.
                    if (data != null && data.code == 200) {
                        saveSupportTeam(teamType)
                    } else if (data != null && data.code == 40006) {
                        val message = "" + (if (data.teamType == 1) "" else "")
                        ToastUtils.showToast(message)
                        saveSupportTeam(data.teamType)
                        updateSupportState(data.teamType)
                        updateSupportCounts(homeCount, awayCount)
                    } else {
                        updateSupportCounts(homeCount, awayCount)
                        updateSupportState(null)
                    }
                }

                override fun showError(code: Int?, msg: String?) {
                    super.showError(code, msg)
                    updateSupportCounts(homeCount, awayCount)
                    updateSupportState(null)
                }
            }
            val params = LinkedHashMap<String, Any>()
            params["matchId"] = gameId
            params["matchType"] = gameType
            params["teamType"] = teamType
            NetworkApi.postBody(context, "api/v1.6/matchPredict/teamSupport", params, callback = supportCallback, domain = NetworkApi.DomainType.SCORE)
        } else if (context != null && context is Activity) {
            EventBus.getDefault().post(LiveDetailRequestLoginEvent())
        }
    }

    /**
     * Prefixes outgoing chat text with a tag chosen by the cached support choice (1, 2, or
     * none/0), so messages carry the sender's team.
     */
    fun prefixWithTeamTag(content: String?): String {
        val supportTeamCache = getSupportTeamCache()
        return (if (supportTeamCache == 1) "" else if (supportTeamCache == 2) "" else "") + content
    }

    /**
     * Removes every text and emoji row from the given user, for example after a report or a ban.
     * The walk runs from the end so that removing a row does not shift indexes still to be
     * visited.
     */
    fun removeUserMessages(targetUid: String?) {
        if (TextUtils.isEmpty(targetUid)) return
        val items = chatAdapter?.data ?: return
        for (i in items.size - 1 downTo 0) {
            val entry = items[i]
            if (entry.itemType == 1 || entry.itemType == 5) {
                if (entry.chatBean?.uid == targetUid) {
                    items.remove(entry)
                    chatAdapter?.notifyItemRemoved(i)
                }
            }
        }
    }

    /**
     * A global ban outranks a room ban. Expiry times are in seconds and are turned into the
     * remaining milliseconds, which may be negative if the ban has already expired.
     */
    fun applyForbiddenState(relationship: UserRelationshipBean?) {
        if (relationship == null) {
            applyForbiddenHint(false, null)
        } else if (relationship.globalForbidden) {
            applyForbiddenHint(true, relationship.globalForbiddenExpireTime * 1000L - System.currentTimeMillis())
        } else if (relationship.roomForbidden) {
            applyForbiddenHint(true, relationship.roomForbiddenExpireTime * 1000L - System.currentTimeMillis())
        } else {
            applyForbiddenHint(false, null)
        }
    }

    /**
     * Posted, so the scroll runs after pending layout, including rows just added.
     */
    fun scrollChatToBottom() {
        view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.post {
            view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.smoothScrollToPosition(chatAdapter?.data?.size ?: 0)
        }
    }

    /**
     * Applies only while the topic button ivAlternatives is shown. With neither the lottery group
     * nor the prophet icon visible, its bottom margin is dp_201. Otherwise it is dp_13. The right
     * margin is dp_12 in both cases.
     */
    fun adjustLayoutMargins() {
        if (view?.findViewById<ImageView>(R.id.ivAlternatives)?.visibility == View.VISIBLE) {
            val params = view!!.findViewById<ImageView>(R.id.ivAlternatives).layoutParams as ConstraintLayout.LayoutParams
            if (view?.findViewById<ConstraintLayout>(R.id.clLuckGroup)?.visibility != View.VISIBLE &&
                view?.findViewById<ImageView>(R.id.ivTheProphet)?.visibility != View.VISIBLE) {
                params.setMargins(0, 0, resources.getDimension(R.dimen.dp_12).toInt(), resources.getDimension(R.dimen.dp_201).toInt())
                return
            }
            params.setMargins(0, 0, resources.getDimension(R.dimen.dp_12).toInt(), resources.getDimension(R.dimen.dp_13).toInt())
        }
    }

    /**
     * Sends an unlock check for a recommendation. The first call passes the item, and its success
     * opens the matching follow, key or payment dialog through handleRecommendUnlock. The
     * confirming second call passes null, so its success ends the flow without another dialog.
     */
    fun checkBetRecommend(recommendId: String, isCheck: Int, item: AnchorHitRateListBeanItem?) {
        val params = LinkedHashMap<String, Any>()
        params["recommendId"] = recommendId
        params["isCheck"] = isCheck
        NetworkApi.requestUserFact(getAttachedActivity(), 3, params, object : ResultCallback<CheckBuyBeanResult>(CheckBuyBeanResult::class.java) {
            override fun onSuccess(response: CheckBuyBeanResult) {
                if (item != null) {
                    handleRecommendUnlock(item)
                }
            }
        })
    }

    /**
     * Reports DataBtnVisibleChanged(true) only when the emoji grid was open and is now hidden, so
     * listeners are not told twice.
     */
    fun hideEmojiPanel() {
        if (view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.visibility == View.VISIBLE) {
            view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.visibility = View.GONE
            EventBus.getDefault().post(DataBtnVisibleChanged(true))
        }
    }

    /**
     * Closing the gift panel also brings back the text input row that showGiftPanel hid.
     */
    fun hideGiftPanel() {
        if (view?.findViewById<LinearLayout>(R.id.clGiftLayoutGroup)?.visibility == View.VISIBLE) {
            view?.findViewById<LinearLayout>(R.id.clGiftLayoutGroup)?.visibility = View.GONE
            view?.findViewById<RelativeLayout>(R.id.rlInputDialog)?.visibility = View.VISIBLE
            EventBus.getDefault().post(DataBtnVisibleChanged(true))
        }
    }

    fun hideNumberInput() {
        if (view?.findViewById<LinearLayout>(R.id.llInputNumContainer)?.visibility != View.VISIBLE) return
        view?.findViewById<LinearLayout>(R.id.llInputNumContainer)?.visibility = View.GONE
        view?.findViewById<RelativeLayout>(R.id.rlInputDialog)?.visibility = View.VISIBLE
    }

    /**
     * Hides the soft keyboard for the chat input. When the current player's screen value is not 1
     * and the input has focus, focus moves to the hidden vHoldFocus view so the input loses it.
     * The emoji grid closes as well.
     */
    fun hideKeyboard() {
        val input = view?.findViewById<View>(R.id.acetInput)
        if (input != null) {
            try {
                val imm = input.context?.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(input.windowToken, 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        val videoPlayer = Jzvd.CURRENT_JZVD
        if (!(videoPlayer != null && videoPlayer.screen == 1)) {
            if (view?.findViewById<AppCompatEditText>(R.id.acetInput)?.hasFocus() == true) {
                view?.findViewById<View>(R.id.vHoldFocus)?.isFocusable = true
                view?.findViewById<View>(R.id.vHoldFocus)?.isFocusableInTouchMode = true
                view?.findViewById<View>(R.id.vHoldFocus)?.requestFocus()
            }
        }
        hideEmojiPanel()
    }

    /**
     * Returns null without a game id or a logged-in user. Otherwise it returns the stored choice,
     * which MMKV gives as 0 when nothing is stored. Callers treat 0 like "no team".
     */
    fun getSupportTeamCache(): Int? {
        if (gameId != 0L && AccountManager.getInstance().isLoggedIn()) {
            return MmkvStore.getCurrentUserStore().decodeInt(supportTeamKeyPrefix + gameId)
        }
        return null
    }

    /**
     * Chat history is requested after the emoji list is available. When the cache is empty,
     * loadHistory is handed to EmojiListCallback instead of running now, and history rows use
     * EmojiCache to pick their row type. The IM-enabled flag is read once from the default MMKV
     * store (default true) and cached in SettingsCache. A false flag skips the history request.
     */
    override fun loadData() {
        val loadHistory: () -> Unit = {
            if (SettingsCache.imEnabled == null) {
                SettingsCache.imEnabled = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("enable_im_key", true)
            }
            if (SettingsCache.imEnabled!!) {
                val currentRoomId = room?.room_id
                val historyCallback = ChatHistoryCallback(this, ChatHistoryResult::class.java)
                if (currentRoomId != null) {
                    val historyParams = LinkedHashMap<String, Any>()
                    historyParams["roomId"] = currentRoomId
                    NetworkApi.getWithCache(context, "live-api/v1.5.9/chatmessage/getChatMessageByRoom", historyParams,
                        CacheMode.NO_CACHE, historyCallback)
                }
            }
        }
        if (EmojiCache.emojiList == null) {
            NetworkApi.getWithCache(context, "live-api" + "", null, CacheMode.NO_CACHE,
                EmojiListCallback(loadHistory, AllEmojiResult::class.java))
        } else {
            loadHistory()
        }
        // Match data for football (1) or basketball (2) feeds applyBallInfo. Other game types
        // request nothing.
        if (gameType == 1) {
            NetworkApi.getFootballData(getAttachedActivity(), mapOf("gameId" to gameId), 0, object : ResultCallback<FbInfoBeanResult>(FbInfoBeanResult::class.java) {
                override fun onSuccess(response: FbInfoBeanResult) {
                    applyBallInfo(response.data)
                }
            })
        } else if (gameType == 2) {
            NetworkApi.getBasketballData(getAttachedActivity(), mapOf("gameId" to gameId), 0, object : ResultCallback<FbInfoBeanResult>(FbInfoBeanResult::class.java) {
                override fun onSuccess(response: FbInfoBeanResult) {
                    applyBallInfo(response.data)
                }
            })
        }
    }

    /**
     * Compares the logged-in user's uid with the anchor's uid, falling back to the room's uid when
     * no anchor bean was passed. Both are compared as strings.
     */
    fun isRoomAnchor(): Boolean {
        if (!AccountManager.getInstance().isLoggedIn()) return false
        val anchorUid = anchor?.uid ?: room?.uid
        return anchorUid != null && AccountManager.getInstance().getUserInfo()?.uid == anchorUid.toString()
    }

    /**
     * Opens the gift panel with the given quantity, or "1" when number is null. Logged-out users
     * get a login request instead. The gift grid and its listeners are built on the first opening
     * only, detected by the RecyclerView having no adapter yet. The balance is reloaded on every
     * opening.
     */
    fun showGiftPanel(number: Int?) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            if (context != null && context is Activity) {
                EventBus.getDefault().post(LiveDetailRequestLoginEvent())
            }
            return
        }
        hideInputKeyboard()
        view?.findViewById<LinearLayout>(R.id.clGiftLayoutGroup)?.visibility = View.VISIBLE
        EventBus.getDefault().post(DataBtnVisibleChanged(false))
        view?.findViewById<RelativeLayout>(R.id.rlInputDialog)?.visibility = View.GONE
        if (number != null) {
            view?.findViewById<TextView>(R.id.tvSendGiftNum)?.text = number.toString()
        } else {
            view?.findViewById<TextView>(R.id.tvSendGiftNum)?.text = "1"
        }
        if (view?.findViewById<RecyclerView>(R.id.rvGiftLayout)?.adapter == null) {
            // Fills or refreshes the 4-column gift grid from the cache or the network. A click
            // stores the selected position in the adapter. More than 8 gifts (over two rows) fix
            // the grid height to dp_195 so it scrolls.
            val onGiftList: (Boolean, List<GiftBean>?) -> Unit = { _, giftList ->
                val currentAdapter = giftAdapter
                if (currentAdapter == null) {
                    giftAdapter = GiftAdapter(giftList?.toMutableList())
                    view?.findViewById<RecyclerView>(R.id.rvGiftLayout)?.adapter = giftAdapter
                    view?.findViewById<RecyclerView>(R.id.rvGiftLayout)?.layoutManager = GridLayoutManager(context, 4)
                    giftAdapter?.setOnItemClickListener { clickedAdapter, _, position ->
                        (clickedAdapter as GiftAdapter).selectedPosition = position
                        clickedAdapter.notifyDataSetChanged()
                    }
                } else {
                    currentAdapter.setList(giftList)
                }
                if (giftList != null && giftList.size > 8) {
                    val listHeight = context?.resources?.getDimension(R.dimen.dp_195)?.toInt()
                    if (listHeight != null) {
                        view!!.findViewById<RecyclerView>(R.id.rvGiftLayout).layoutParams.height = listHeight
                    }
                }
            }
            if (GiftCache.giftList != null) {
                onGiftList(true, GiftCache.giftList)
            } else {
                NetworkApi.getGiftList(null, GiftListCallback(onGiftList, GiftListResult::class.java))
            }
            view?.findViewById<TextView>(R.id.tvGiftRecharge)?.setOnClickListener {
                showChatInputPopup(null)
            }
            // Touching the quantity swaps the gift panel for the number-entry row and opens the
            // keyboard on it. It returns false so the touch is not consumed.
            view?.findViewById<TextView>(R.id.tvSendGiftNum)?.setOnTouchListener { _, _ ->
                hideGiftPanel()
                if (view?.findViewById<LinearLayout>(R.id.llInputNumContainer)?.visibility != View.VISIBLE) {
                    hideInputKeyboard()
                    view?.findViewById<LinearLayout>(R.id.llInputNumContainer)?.visibility = View.VISIBLE
                    view?.findViewById<RelativeLayout>(R.id.rlInputDialog)?.visibility = View.GONE
                    view?.findViewById<AppCompatEditText>(R.id.acetGiftInput)?.requestFocus()
                    val giftInput = view?.findViewById<View>(R.id.acetGiftInput)
                    if (giftInput != null) {
                        try {
                            val imm = giftInput.context?.getSystemService("input_method") as InputMethodManager
                            imm.showSoftInput(giftInput, 0)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                false
            }
            view?.findViewById<TextView>(R.id.tvDoSendGift)?.setOnClickListener {
                try {
                    // A non-numeric quantity makes parseInt throw, and the outer catch prints it
                    // and sends nothing. Missing room, gift or user also sends nothing.
                    val selectedGiftNum = view?.findViewById<TextView>(R.id.tvSendGiftNum)?.text?.toString()?.let { Integer.parseInt(it) }
                    val currentRoomId = room?.room_id
                    val gift = giftAdapter?.getSelectedGift()
                    val currentUser = AccountManager.getInstance().getUserInfo()
                    if (selectedGiftNum != null && currentRoomId != null && gift != null && currentUser != null) {
                        NetworkApi.buyGift(context, selectedGiftNum, gift.id.toLong(), currentRoomId, object : ResultCallback<BaseResult>(BaseResult::class.java) {
                            // After a purchase the gift is queued in the on-screen gift list. A
                            // level other than 1 with a dynamic image also triggers the
                            // full-screen animation, and a gift row is added for the buyer.
                            override fun onSuccess(response: BaseResult) {
                                val exGiftBean = ExGiftBean(currentUser, gift)
                                exGiftBean.roomId = currentRoomId
                                exGiftBean.giftNum = selectedGiftNum
                                view?.findViewById<GiftListView>(R.id.glvVerGiftListView)?.enqueueGift(exGiftBean)
                                if (exGiftBean.giftLevel != 1 && !TextUtils.isEmpty(exGiftBean.dynamicImg)) {
                                    EventBus.getDefault().post(PlayFullScreenGift(exGiftBean))
                                }
                                val giftChatBean = ChatBean()
                                val nickname = exGiftBean.nickname
                                if (!TextUtils.isEmpty(nickname) && exGiftBean.uid != null) {
                                    giftChatBean.nickname = nickname
                                    giftChatBean.type = 6
                                    giftChatBean.level = AccountManager.getInstance().getUserInfo()?.level
                                    giftChatBean.giftImg = exGiftBean.staticImg
                                    giftChatBean.giftNum = exGiftBean.giftNum
                                    addChatMessage(giftChatBean, true)
                                }
                                // The balance is lowered locally by quantity × price and clamped
                                // at 0. For example, 100 − 3×20 shows 80, and 100 − 6×20 shows 0.
                                // If the shown balance does not parse, it is fetched from the
                                // server instead.
                                try {
                                    val remainText = view?.findViewById<TextView>(R.id.tvRemainderDiamondNum)?.text?.toString()
                                    if (remainText != null && gift.price != null) {
                                        val newRemain = Integer.parseInt(remainText) - selectedGiftNum * gift.price.toInt()
                                        view!!.findViewById<TextView>(R.id.tvRemainderDiamondNum).text = (if (newRemain < 0) 0 else newRemain).toString()
                                    }
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                    loadDiamondBalance()
                                }
                            }

                            override fun showError(code: Int?, msg: String?) {
                                // Code 10001 opens a confirmation dialog with the server message,
                                // and confirming opens the recharge popup. Other errors use the
                                // default handling.
                                if (code != 10001) {
                                    super.showError(code, msg)
                                } else {
                                    val dialog = ConfirmDialog(getAttachedActivity())
                                    dialog.setContent(msg.toString())
                                    dialog.contentTextSize = 14.0f
                                    dialog.setCancelText("")
                                    dialog.setConfirmText("")
                                    dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                                        override fun onConfirm() {
                                            showChatInputPopup(null)
                                        }
                                    })
                                    dialog.show()
                                }
                            }
                        })
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        loadDiamondBalance()
    }

    /**
     * Reads the arguments and wires every control of the panel. When the anchor is the current
     * user, the exposure button is shown, and a logged-in anchor also requests the lottery
     * activity status.
     */
    override fun initView() {
        val args = arguments
        if (args != null) {
            prophecyUserId = args.getInt("PROPHESY_USER_ID")
            gameType = args.getInt("COMMON_GAME_TYPE")
            gameId = args.getLong("COMMON_GAME_ID")
            room = args.getSerializable("room_bean_param") as? AbundantRoomBean
            anchor = args.getSerializable("LIVE_DATA_ANCHOR_BEAN") as RoomDetailBean.Anchor?
            userRelationship = args.getSerializable("user_relationship_param") as? UserRelationshipBean
            if (anchor?.uid.toString() == AccountManager.getInstance().getUserInfo()?.uid.toString()) {
                view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = View.VISIBLE
                if (AccountManager.getInstance().isLoggedIn()) {
                    NetworkApi.getWithCache(getAttachedActivity(), "live-api/v1.5.9/activity/getRoomActivityStatus",
                        callback = LuckDrawCallback(this, StringDataResult::class.java))
                }
            } else {
                view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = View.GONE
            }
        }

        // The announcement bar stays hidden when the stored flag is true (default true) or the
        // room has no announcement. Otherwise URLs in the text are made clickable through
        // UrlProcessor and LinkMovementMethod.
        if (SettingsCache.announcementHidden == null) {
            SettingsCache.announcementHidden = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("", true)
        }
        if (SettingsCache.announcementHidden!!) {
            view?.findViewById<LinearLayout>(R.id.llAnnouncementContainer)?.visibility = View.GONE
        } else if (TextUtils.isEmpty(room?.announcement)) {
            view?.findViewById<LinearLayout>(R.id.llAnnouncementContainer)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.llAnnouncementContainer)?.visibility = View.VISIBLE
            try {
                val rawText = room?.announcement
                val spannable = SpannableString(rawText)
                if (context != null && rawText != null) {
                    UrlProcessor.linkifyUrls(requireContext(), spannable, rawText, 0)
                }
                view?.findViewById<TextView>(R.id.tvAnnouncementContent)?.text = spannable
                view?.findViewById<TextView>(R.id.tvAnnouncementContent)?.movementMethod = LinkMovementMethod.getInstance()
                view?.findViewById<TextView>(R.id.tvAnnouncementContent)?.setHintTextColor(requireContext().resources.getColor(R.color.transparent))
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            view?.findViewById<ImageView>(R.id.ivAnnouncementClose)?.setOnClickListener {
                view?.findViewById<LinearLayout>(R.id.llAnnouncementContainer)?.visibility = View.GONE
                StatService.onEvent(getAttachedActivity(), "Closure", "")
            }
        }

        view!!.findViewById<ImageView>(R.id.iv_close_prophesy).setOnClickListener {
            view?.findViewById<View>(R.id.in_prophesy)?.visibility = View.GONE
        }
        view?.findViewById<TextView>(R.id.tvHome)?.setOnClickListener { supportTeam(1) }
        view?.findViewById<TextView>(R.id.tvAway)?.setOnClickListener { supportTeam(2) }

        // Only the room's anchor gets the topic button, which starts CreateTopicActivity. Its
        // result comes back in onActivityResult.
        if (isRoomAnchor()) {
            view?.findViewById<ImageView>(R.id.ivAlternatives)?.visibility = View.VISIBLE
            view?.findViewById<ImageView>(R.id.ivAlternatives)?.setOnClickListener {
                startActivityForResult(Intent(context, CreateTopicActivity::class.java), requestCodeCreateTopic)
            }
        }

        view!!.findViewById<ImageView>(R.id.ivTheProphet).visibility = if (prophecyUserId == 1) View.VISIBLE else View.GONE

        adjustLayoutMargins()

        view?.findViewById<ImageView>(R.id.ivTheProphet)?.setOnClickListener { clicked ->
            try {
                val imm = clicked.context?.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(clicked.windowToken, 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            if (AccountManager.getInstance().isLoggedIn()) {
                EventBus.getDefault().post(EventMsg("LIVE_DETAIL_SHOW_PROPHESY", null))
            } else if (context is Activity) {
                EventBus.getDefault().post(LiveDetailRequestLoginEvent())
            }
        }

        // The lottery button asks for confirmation and then posts the start request. The response
        // body is not used here; the lottery banner appears when the start message arrives as
        // RoomSweepstakesStartBean.
        view!!.findViewById<ImageView>(R.id.ivLuckDraw).setOnClickListener {
            val dialog = ConfirmDialog(getAttachedActivity())
            dialog.titleText = "发起抽奖邀请"
            dialog.setContent("主播每日可发起一次抽奖机会，抽奖限时30分钟是否确定发起当前直播间抽奖")
            dialog.contentColor = resources.getColor(R.color.grey_6)
            dialog.setCancelText("")
            dialog.setConfirmText("")
            dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                override fun onConfirm() {
                    NetworkApi.postBody(context, "live-api/v1.5.9/startSweepstakes", null, callback =
                        object : ResultCallback<BaseResult>(BaseResult::class.java) {
                            override fun onSuccess(response: BaseResult) {
                            }
                        })
                }
            })
            dialog.show()
        }

        view!!.findViewById<ImageView>(R.id.ivExposureList).setOnClickListener {
            StatService.onEvent(getAttachedActivity(), "DryingTips", "")
            val exposureView = view?.findViewById<View>(R.id.ivExposureList)
            if (exposureView != null) {
                try {
                    val imm = exposureView.context?.getSystemService("input_method") as InputMethodManager
                    imm.hideSoftInputFromWindow(exposureView.windowToken, 0)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            EventBus.getDefault().post(EventMsg("LIVE_DETAIL_SHOW_EXPOSURE_LIST", null))
        }

        view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.setOnTouchListener(chatTouchListener)
        // itemAnimator is null, so row replacements and removals from notifyItemChanged or
        // notifyItemRemoved happen without change animations.
        view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.layoutManager = LinearLayoutManager(context)
        chatAdapter = ChatMessageAdapter()
        view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.adapter = chatAdapter
        view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.itemAnimator = null

        view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // While the list can still scroll down, the user counts as away from the bottom
                // when more than three rows lie below the last visible one. With 50 rows and row
                // 45 last visible, 50 − 45 = 5 > 3, so it is true. At the bottom, the
                // back-to-bottom button is hidden.
                if (recyclerView.canScrollVertically(1)) {
                    val lm = view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.layoutManager as LinearLayoutManager
                    val lastVisible = lm.findLastVisibleItemPosition()
                    val totalItems = view?.findViewById<RecyclerView>(R.id.rvChatRecyclerView)?.adapter?.itemCount ?: 0
                    chatNotAtBottom = totalItems - lastVisible > 3
                } else {
                    chatNotAtBottom = false
                }
                if (!chatNotAtBottom) {
                    view?.findViewById<ImageView>(R.id.ivChatBackToBottom)?.visibility = View.GONE
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })

        // Tapping the content of a text or emoji row opens ReportDialog for logged-in users. The
        // uid it hands back has all its text and emoji rows removed from the list.
        chatAdapter?.clickListener = OnItemChildClickListener { adapter, clickedView, position ->
            if (clickedView.id == R.id.tvChatContent) {
                val entry = adapter.data[position] as? ChatMessageAdapter.ChatItem
                if (entry != null) {
                    if ((entry.itemType == 1 || entry.itemType == 5) && context != null) {
                        if (AccountManager.getInstance().isLoggedIn()) {
                            if (entry.chatBean != null && room != null) {
                                ReportDialog(requireContext(), room!!, entry.chatBean!!, 1) { uid: String ->
                                    if (!TextUtils.isEmpty(uid)) {
                                        removeUserMessages(uid)
                                    }
                                }.show()
                            }
                        } else if (context is Activity) {
                            EventBus.getDefault().post(LiveDetailRequestLoginEvent())
                        }
                    }
                }
            }
        }

        view?.findViewById<ImageView>(R.id.ivPushGift)?.setOnClickListener {
            if (view?.findViewById<LinearLayout>(R.id.clGiftLayoutGroup)?.visibility == View.VISIBLE) {
                hideGiftPanel()
            } else {
                showGiftPanel(null)
            }
            StatService.onEvent(context, "Gift", "")
        }

        // The typed quantity must be non-empty and match the pattern before it is parsed and the
        // gift panel reopens with it. Otherwise a toast asks for a valid number.
        view?.findViewById<TextView>(R.id.tvConfirmNum)?.setOnClickListener {
            val numberString = (view?.findViewById<AppCompatEditText>(R.id.acetGiftInput)?.text).toString()
            if (numberString.length == 0 || !Pattern.compile("").matcher(numberString).matches()) {
                ToastUtils.showToastRes(R.string.recharge_input_correct_num)
                return@setOnClickListener
            }
            hideNumberInput()
            showGiftPanel(Integer.parseInt(numberString))
        }

        val pushGiftView = view?.findViewById<ImageView>(R.id.ivPushGift)
        val giftDrawable = APNGDrawable.fromAsset(pushGiftView?.context, "apng/ic_gift.png")
        pushGiftView?.setImageDrawable(giftDrawable)

        // When the stored flag (default false) is true, the gift button is hidden.
        if (SettingsCache.exMode == null) {
            SettingsCache.exMode = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("is_ex_key", false)
        }
        if (SettingsCache.exMode!!) {
            view?.findViewById<ImageView>(R.id.ivPushGift)?.visibility = View.GONE
        }

        // The first row is a system notice (type 2) built from the app name and the default notice
        // string, added without scrolling.
        addChatMessage(ChatBean(context?.getString(com.tencent.jg.R.string.app_name) + context?.getString(R.string.live_chat_default_notice), 2), false)
        applyForbiddenState(userRelationship)

        // When a logged-out user focuses the input, focus moves to the gift button so the keyboard
        // does not open, and a login request is posted.
        view?.findViewById<AppCompatEditText>(R.id.acetInput)?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    view?.findViewById<ImageView>(R.id.ivPushGift)?.isFocusable = true
                    view?.findViewById<ImageView>(R.id.ivPushGift)?.isFocusableInTouchMode = true
                    view?.findViewById<ImageView>(R.id.ivPushGift)?.requestFocus()
                    if (context != null && context is Activity) {
                        EventBus.getDefault().post(LiveDetailRequestLoginEvent())
                    }
                }
                StatService.onEvent(context, "ChatBox", "点半屏聊天框")
            }
        }

        view?.findViewById<AppCompatEditText>(R.id.acetInput)?.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == 4) {
                val inputText = (textView?.text).toString()
                if (!TextUtils.isEmpty(inputText)) {
                    hideKeyboard()
                    try {
                        val userInfo = AccountManager.getInstance().getUserInfo()
                        if (userInfo != null) {
                            if (ChatTextValidator.isSendAllowed(inputText)) {
                                val message = prefixWithTeamTag(inputText)
                                sendImTextMessage(room?.room_id?.toString(), message)
                                textView?.text = ""
                                addChatMessage(ChatBean(userInfo, message, 1), true)
                                view?.findViewById<ImageView>(R.id.ivChatBackToBottom)?.visibility = View.GONE
                            }
                        } else if (context != null && context is Activity) {
                            EventBus.getDefault().post(LiveDetailRequestLoginEvent())
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
            true
        }

        view?.findViewById<ImageView>(R.id.ivChatBackToBottom)?.setOnClickListener {
            scrollChatToBottom()
            view?.findViewById<ImageView>(R.id.ivChatBackToBottom)?.visibility = View.GONE
        }

        // Toggles the emoji grid. Logged-out users get a login request. The 5-column grid is built
        // on the first opening only. Tapping an emoji closes the grid and sends its code through
        // the same validate, prefix, send and echo path as typed text, as a type-5 row.
        view?.findViewById<ImageView>(R.id.ivOpenEmoji)?.setOnClickListener {
            if (view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.visibility == View.VISIBLE) {
                hideEmojiPanel()
            } else if (!AccountManager.getInstance().isLoggedIn()) {
                if (context != null && context is Activity) {
                    EventBus.getDefault().post(LiveDetailRequestLoginEvent())
                }
            } else {
                hideInputKeyboard()
                view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.visibility = View.VISIBLE
                EventBus.getDefault().post(DataBtnVisibleChanged(false))
                if (view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.adapter == null) {
                    val adapter = EmojiAdapter()
                    adapter.setList(EmojiCache.getEmojiList())
                    view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.adapter = adapter
                    view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.layoutManager = GridLayoutManager(context, 5)
                    view?.findViewById<RecyclerView>(R.id.rvEmojiLayout)?.addItemDecoration(
                        SpacingDecoration(context, R.dimen.dp_9, R.dimen.dp_9, R.dimen.dp_9))
                    adapter.setOnItemClickListener { clickedAdapter, _, position ->
                        try {
                            hideEmojiPanel()
                            val emoji = clickedAdapter.data[position] as EmojiBean
                            val userInfo = AccountManager.getInstance().getUserInfo()
                            if (userInfo != null) {
                                val text = emoji.code
                                if (ChatTextValidator.isSendAllowed(text)) {
                                    val message = prefixWithTeamTag(text)
                                    sendImTextMessage(room?.room_id?.toString(), message)
                                    addChatMessage(ChatBean(userInfo, message, 5), true)
                                    view?.findViewById<ImageView>(R.id.ivChatBackToBottom)?.visibility = View.GONE
                                }
                            } else if (context != null && context is Activity) {
                                EventBus.getDefault().post(LiveDetailRequestLoginEvent())
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }
                }
                StatService.onEvent(getAttachedActivity(), "Expression", "")
            }
        }

        if ("Baidu4" == "Baidu3" || "Baidu4" == "Baidu4") {
            // When the IM-enabled flag (default true) is false, the text input row is hidden.
            if (SettingsCache.imEnabled == null) {
                SettingsCache.imEnabled = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("enable_im_key", true)
            }
            if (!SettingsCache.imEnabled!!) {
                view?.findViewById<RelativeLayout>(R.id.rlInputDialog)?.visibility = View.GONE
            }
        }
    }

    /**
     * Scrolls to the newest row and then hides the keyboard using the emoji grid's window token,
     * since the token belongs to the window and not to the focused field.
     */
    fun hideInputKeyboard() {
        scrollChatToBottom()
        val emojiLayout = view?.findViewById<View>(R.id.rvEmojiLayout)
        if (emojiLayout != null) {
            try {
                val imm = emojiLayout.context?.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(emojiLayout.windowToken, 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Shows RechargePopup anchored at the bottom of the chat container. Its height is the
     * container height plus dp_36. popupWindow is declared before it is assigned so the dismiss
     * lambda can refer to it. The optional callback runs right after the popup is shown.
     */
    fun showChatInputPopup(callback: (() -> Unit)? = null) {
        val popupHeight = requireContext().resources.getDimension(R.dimen.dp_36) +
            view!!.findViewById<ConstraintLayout>(R.id.clLiveChatContainer).height
        var popupWindow: RechargePopup? = null
        popupWindow = RechargePopup(requireContext(), popupHeight.toInt()) {
            popupWindow?.dismiss()
        }
        popupWindow.showAtLocation(view?.findViewById<View>(R.id.clLiveChatContainer), Gravity.BOTTOM, 0, 0)
        callback?.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode -1 is RESULT_OK. A returned topic is put at the front of the list, and the
        // ticker restarts from it.
        if (resultCode == -1 && requestCode == requestCodeCreateTopic) {
            val topic = data?.getSerializableExtra("topic_bean") as? RoomTopicBean
            if (topic != null) {
                if (topicList == null) {
                    topicList = ArrayList()
                }
                topicList!!.add(0, topic)
                showTopicRotation(topicList!!)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        rootView?.setOnTouchListener(chatTouchListener)
        return rootView
    }

    /**
     * Cancels the ban-refresh, idle, lottery and topic timers so none of them touches the view
     * after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        forbiddenTimer?.cancel()
        idleTimer?.cancel()
        luckCountdown?.cancel()
        topicRotateTimer?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(msg: EventMsg) {
        // LIVE_DETAIL_FOLLOW_ANCHOR updates the follow flag that the lottery and recommendation
        // dialogs read. LIVE_DETAIL_CLICK_UNLOCK_TYPE runs the same unlock check as the card's own
        // click. The result key stores exposureItemResult.
        when (msg.key) {
            "LIVE_DETAIL_FOLLOW_ANCHOR" -> {
                val relationship = userRelationship
                if (relationship != null) {
                    relationship.followed = msg.obj as Boolean
                }
            }
            "LIVE_DETAIL_CLICK_UNLOCK_TYPE" -> {
                val item = msg.obj as AnchorHitRateListBeanItem
                if (AccountManager.getInstance().isLoggedIn()) {
                    if (item.checkType != 1) {
                        checkBetRecommend(item._id.toString(), if (item.checkType != 2) 1 else 0, item)
                    }
                } else if (context is Activity) {
                    EventBus.getDefault().post(LiveDetailRequestLoginEvent())
                }
            }
            "LIVE_DETAIL_SHOW_EXPOSURE_LIST_ITEM_RESULT" -> {
                exposureItemResult = msg.obj as String
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(bean: LoginEvent) {
        // After a login, only the anchor can keep the exposure button, and only when
        // exposureAllowed is set. Other users lose both the exposure and lottery buttons. The
        // support buttons are then restored from the stored choice.
        if (anchor?.uid.toString() == bean.userInfoBean.uid.toString()) {
            view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = if (exposureAllowed) View.VISIBLE else View.GONE
        } else {
            view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.ivLuckDraw).visibility = View.GONE
        }
        refreshSupportState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(panel: CloseChatPanel) {
        hideEmojiPanel()
        hideGiftPanel()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard()
        view?.findViewById<RelativeLayout>(R.id.rlInputDialog)?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<RelativeLayout>(R.id.rlInputDialog)?.viewTreeObserver?.addOnGlobalLayoutListener(globalLayoutListener)
        // The balance is reloaded on resume only while the gift panel is open, for example when
        // coming back from a recharge.
        if (view?.findViewById<LinearLayout>(R.id.clGiftLayoutGroup)?.visibility == View.VISIBLE) {
            loadDiamondBalance()
        }
        refreshSupportState()
    }

    override fun onStart() {
        super.onStart()
        // Joining the group and registering for EventBus are paired with onStop. The lottery
        // status is served from cache first and then refreshed from the network, so a running
        // lottery banner can reappear right away.
        ChatImManager.enterGroup(room?.room_id?.toString(), chatRoomListener, false)
        EventBus.getDefault().register(this)
        val currentRoomId = room?.room_id
        val sweepstakesCallback = SweepstakesInfoCallback(this, SweepstakesInfoResult::class.java)
        if (currentRoomId != null) {
            val sweepParams = LinkedHashMap<String, Any>()
            sweepParams["roomId"] = currentRoomId
            NetworkApi.getWithCache(context, "live-api/v1.5.9/sweepstakesInfo/roomSweepstakesStatus", sweepParams,
                CacheMode.FIRST_CACHE_THEN_REQUEST, sweepstakesCallback)
        }
    }

    override fun onStop() {
        super.onStop()
        ChatImManager.quitGroup2(room?.room_id?.toString(), chatRoomListener)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stores the relationship in the arguments as well as the field, so it survives recreation of
     * the fragment. The ban state is applied to the views only while the fragment is added. A null
     * relationship is ignored. Returns this for chaining.
     */
    fun updateUserRelationship(relationship: UserRelationshipBean?): LiveChatFragment {
        if (relationship == null) return this
        arguments?.putSerializable("user_relationship_param", relationship)
        userRelationship = relationship
        if (isAdded) {
            applyForbiddenState(relationship)
        }
        return this
    }

    fun loadDiamondBalance() {
        NetworkApi.getWalletBalance(context, object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
            // A cached balance goes through the same path as a live one, so the cached value shows
            // first.
            override fun onCacheSuccess(response: StringDataResult?) {
                if (response != null) {
                    onSuccess(response)
                }
            }

            override fun onSuccess(response: StringDataResult) {
                val balance = response.data
                // The balance is shown only when it is non-empty and matches the pattern.
                // Otherwise the previous text stays.
                if (!TextUtils.isEmpty(balance) &&
                    (if (!balance.isNullOrEmpty()) Pattern.compile("").matcher(balance).matches() else false)) {
                    view?.findViewById<TextView>(R.id.tvRemainderDiamondNum)?.text = balance
                }
            }
        })
    }

    /**
     * Sets the selected state of the home and away buttons and the static support marks for side 1
     * or 2. Any other value, including null and 0, clears both selections and hides all
     * indicators. The Lottie animations are hidden in every branch.
     */
    fun updateSupportState(teamSide: Int?) {
        if (teamSide == 1) {
            view?.findViewById<TextView>(R.id.tvHome)?.isSelected = false
            view?.findViewById<TextView>(R.id.tvAway)?.isSelected = true
            view?.findViewById<ImageView>(R.id.ivSupportLeft)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lavSupportLeft)?.visibility = View.INVISIBLE
            view?.findViewById<ImageView>(R.id.ivSupportRight)?.visibility = View.INVISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lavSupportRight)?.visibility = View.INVISIBLE
        } else if (teamSide == 2) {
            view?.findViewById<TextView>(R.id.tvHome)?.isSelected = true
            view?.findViewById<TextView>(R.id.tvAway)?.isSelected = false
            view?.findViewById<ImageView>(R.id.ivSupportLeft)?.visibility = View.INVISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lavSupportLeft)?.visibility = View.INVISIBLE
            view?.findViewById<ImageView>(R.id.ivSupportRight)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lavSupportRight)?.visibility = View.INVISIBLE
        } else {
            view?.findViewById<TextView>(R.id.tvHome)?.isSelected = false
            view?.findViewById<TextView>(R.id.tvAway)?.isSelected = false
            view?.findViewById<ImageView>(R.id.ivSupportLeft)?.visibility = View.INVISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lavSupportLeft)?.visibility = View.INVISIBLE
            view?.findViewById<ImageView>(R.id.ivSupportRight)?.visibility = View.INVISIBLE
            view?.findViewById<LottieAnimationView>(R.id.lavSupportRight)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Sends only when the group id is known and IM is enabled. The anchor's messages are sent with
     * priority 1 and everyone else's with priority 2. Both Exception and Error are caught, so a
     * failing IM call is logged and does not crash the send handler.
     */
    fun sendImTextMessage(groupId: String?, text: String) {
        val isAnchor = isRoomAnchor()
        if (groupId != null) {
            if (SettingsCache.imEnabled == null) {
                SettingsCache.imEnabled = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("enable_im_key", true)
            }
            if (SettingsCache.imEnabled!!) {
                Log.i("LiveChatTagIm", "sendGroupTextMessage")
                val priority = if (!isAnchor) 2 else 1
                try {
                    V2TIMManager.getInstance().sendGroupTextMessage(text, groupId, priority, TextSendCallback())
                } catch (ex: Exception) {
                    Log.i("LiveChatTagIm", "sendGroupTextMessage Exception")
                    ex.printStackTrace()
                } catch (err: Error) {
                    Log.i("LiveChatTagIm", "sendGroupTextMessage Error")
                    err.printStackTrace()
                }
            }
        }
    }

    /**
     * Shows the ban hint and disables the text input and emoji button while forbidden, and
     * restores them otherwise. Below 1000 ms remaining, the duration text is empty.
     */
    fun applyForbiddenHint(forbidden: Boolean, remainingTime: Long?) {
        if (forbidden) {
            val timeText: String
            if (remainingTime != null && remainingTime >= 1000L) {
                val seconds = remainingTime / 1000
                // Under a minute, 1 second is added; otherwise 10 seconds are added before
                // converting to the largest whole unit. For example, 45500 ms → 45 s → "46"
                // seconds, 3 600 000 ms → 3610 s → 60 min → "1" hour, and 90 000 000 ms → 25 h →
                // "1" day.
                val total = seconds + (if (seconds < 60L) 1L else 10L)
                timeText = if (total < 60L) {
                    "$total${context?.getString(R.string.time_second)}"
                } else {
                    val minutes = total / 60
                    if (minutes < 60L) {
                        "$minutes${context?.getString(R.string.time_minute)}"
                    } else {
                        val hours = minutes / 60
                        if (hours < 24L) {
                            "$hours${context?.getString(R.string.time_hour)}"
                        } else {
                            "${hours / 24}${context?.getString(R.string.time_date)}"
                        }
                    }
                }
            } else {
                timeText = ""
            }
            setInputHint(R.mipmap.ic_chat_forbidden, context?.getString(R.string.live_chat_input_forbidden) + timeText)
            EventBus.getDefault().post(UserForbiddenViewBean(true, timeText))

            // 禁言结束后再查询一次用户关系
            if (forbiddenTimer == null && remainingTime != null && remainingTime > 0L && room?.room_id != null) {
                forbiddenTimer = Timer()
                forbiddenTimer!!.schedule(object : TimerTask() {
                    override fun run() {
                        NetworkApi.getUserRelationship(context, room?.room_id!!,
                            object : ResultCallback<UserRelationshipResult>(UserRelationshipResult::class.java) {
                                override fun onSuccess(response: UserRelationshipResult) {
                                    updateUserRelationship(response.data)
                                }
                            })
                    }
                }, remainingTime + 15000L)
            }
        } else {
            setInputHint(R.mipmap.ic_chat_edit_hint, context?.getString(R.string.live_chat_input_hint))
            EventBus.getDefault().post(UserForbiddenViewBean(false, null))
        }
        view?.findViewById<AppCompatEditText>(R.id.acetInput)?.isEnabled = !forbidden
        view?.findViewById<ImageView>(R.id.ivOpenEmoji)?.isEnabled = !forbidden
    }

    /**
     * The six characters of "[icon]" (indexes 0 to 6) are covered by an ImageSpan of the given
     * drawable, followed by three spaces and the hint text.
     */
    fun setInputHint(resId: Int, textHint: String?) {
        if (context != null) {
            val spannable = SpannableStringBuilder()
            spannable.append("[icon]").append("   ").append(textHint)
            spannable.setSpan(ImageSpan(requireContext(), resId), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view!!.findViewById<AppCompatEditText>(R.id.acetInput).hint = spannable
        }
    }

    /**
     * While logged in, the stored choice is applied only when neither button is selected yet, so a
     * selection made during this session is not overwritten. Logged out, both buttons are cleared.
     */
    fun refreshSupportState() {
        if (AccountManager.getInstance().isLoggedIn()) {
            if (view?.findViewById<TextView>(R.id.tvHome)?.isSelected != true &&
                view?.findViewById<TextView>(R.id.tvAway)?.isSelected != true) {
                updateSupportState(getSupportTeamCache())
            }
            return
        }
        updateSupportState(null)
    }

    /**
     * The bar's numbers change only when both counts are given. The two labels are set either way,
     * and a null count leaves its label empty.
     */
    fun updateSupportCounts(homeCount: Int?, awayCount: Int?) {
        val rrView = view?.findViewById<RoundRectangleView>(R.id.rrView)!!
        if (homeCount != null && awayCount != null) {
            rrView.leftNum = homeCount
            rrView.rightNum = awayCount
            rrView.invalidate()
        }
        view!!.findViewById<TextView>(R.id.tvHomeNum).text = homeCount?.toString()
        view!!.findViewById<TextView>(R.id.tvAwayNum).text = awayCount?.toString()
    }

    /**
     * Shows the first topic right away. With more than one topic, a timer advances every 4 seconds
     * after a 4-second delay and posts each title to the ticker's UI thread. The list must not be
     * empty. Clicks post the tid of the topic currently shown, because currentTid is updated by
     * the timer. With 3 topics and topicIndex 0, the titles go 1, 2, 0, 1 and so on. Any previous
     * rotation timer is cancelled first.
     */
    fun showTopicRotation(topics: List<RoomTopicBean>) {
        view?.findViewById<View>(R.id.in_topic)?.visibility = View.VISIBLE
        var currentTid: Any? = 0L
        view?.findViewById<View>(R.id.in_topic)?.setOnClickListener {
            EventBus.getDefault().post(EventMsg("LIVE_DETAIL_SHOW_TOPIC", currentTid))
        }
        view?.findViewById<AutoTextView>(R.id.atvAutoTextView)?.setOnClickListener {
            EventBus.getDefault().post(EventMsg("LIVE_DETAIL_SHOW_TOPIC", currentTid))
        }
        val firstTopic = topics[0]
        currentTid = firstTopic.tid
        view?.findViewById<AutoTextView>(R.id.atvAutoTextView)?.setCurrentText(firstTopic.title)
        if (topics.size > 1) {
            topicRotateTimer?.cancel()
            topicRotateTimer = Timer()
            topicRotateTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    topicIndex = (topicIndex + 1) % topics.size
                    val nextTopic = topics[topicIndex]
                    currentTid = nextTopic.tid
                    val tickerView = view?.findViewById<AutoTextView>(R.id.atvAutoTextView)
                    tickerView?.post {
                        view?.findViewById<AutoTextView>(R.id.atvAutoTextView)?.setText(nextTopic.title)
                    }
                }
            }, 4000L, 4000L)
        }
    }

    /**
     * Calls onLevel at once with a cached positive level. Otherwise it asks the IM SDK for the
     * user and hands the result through GroupMemberInfoCallback and CacheThenForwardAction. With
     * no cache and a null group id, onLevel is not called and the message that needed the level is
     * not shown.
     */
    fun fetchMemberLevel(groupID: String?, uid: String, onLevel: (Int) -> Unit) {
        val cachedValue = groupMemberCache[uid]
        if (cachedValue != null && cachedValue > 0) {
            onLevel(cachedValue)
        } else if (groupID != null) {
            V2TIMManager.getInstance().getUsersInfo(listOf(uid),
                GroupMemberInfoCallback(groupID, uid, CacheThenForwardAction(this, uid, onLevel)))
        }
    }

    /**
     * A status about the local user updates the relationship: a null roomId sets the global ban,
     * and a matching roomId sets the room ban. Either way the relationship is re-applied to the
     * views. A status about another user with value 1 removes that user's text and emoji rows.
     */
    fun handleForbiddenStatus(statusBean: UserForbiddenStatusBean) {
        if (statusBean.userId != null && statusBean.userId == AccountManager.getInstance().getUserInfo()?.uid) {
            if (userRelationship == null) {
                userRelationship = UserRelationshipBean()
            }
            if (statusBean.roomId == null) {
                userRelationship?.globalForbidden = statusBean.status == 1
                userRelationship?.globalForbiddenExpireTime = statusBean.forbiddenEndTime
            } else if (statusBean.roomId == room?.room_id) {
                userRelationship?.roomForbidden = statusBean.status == 1
                userRelationship?.roomForbiddenExpireTime = statusBean.forbiddenEndTime
            }
            updateUserRelationship(userRelationship)
            return
        }
        if (statusBean.status == 1) {
            removeUserMessages(statusBean.userId)
        }
    }

    /**
     * The support card is shown only when the match data has teamSupport, and its counts, logos
     * and selection are filled from it. The red prophet dot is hidden only when hasPredict is 0.
     * The team logos are also handed to the chat adapter and all rows are redrawn.
     */
    fun applyBallInfo(ballInfo: BallInfoBean?) {
        if (ballInfo?.teamSupport == null) {
            view?.findViewById<View>(R.id.in_prophesy)?.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.in_prophesy)?.visibility = View.VISIBLE
            val support = ballInfo.teamSupport
            updateSupportCounts(support.home, support.away)
            view!!.findViewById<SimpleDraweeView>(R.id.sdvHome).setImageURI(ballInfo.home_team_logo)
            view!!.findViewById<SimpleDraweeView>(R.id.sdvAway).setImageURI(ballInfo.away_team_logo)
            refreshSupportState()
        }
        view!!.findViewById<ImageView>(R.id.ivTheProphetRed).visibility = if (ballInfo?.hasPredict == 0) View.GONE else View.VISIBLE

        chatAdapter?.homeTeamLogo = ballInfo?.home_team_logo
        chatAdapter?.awayTeamLogo = ballInfo?.away_team_logo
        chatAdapter?.notifyDataSetChanged()

        val currentRoomId = room?.room_id
        // Room topics are fetched for a known game and room unless game_state parses to a negative
        // number. A game_state that does not parse is printed and the topics are still fetched.
        if (gameId != 0L && currentRoomId != null && ballInfo?.game_state != null) {
            try {
                if (Integer.parseInt(ballInfo.game_state!!) < 0) {
                    return
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            val topicCallback = RoomTopicCallback(this, RoomTopicListResult::class.java)
            val topicParams = LinkedHashMap<String, Any>()
            topicParams["roomId"] = currentRoomId
            topicParams["matchId"] = gameId
            NetworkApi.getWithCache(context, "live-api/v2.0.0/roomtopic/list", topicParams, null, topicCallback)
        }
    }

    fun followAnchor(userFlag: String?) {
        // An anchor without a uid is sent as 0. The user flag is passed to FollowAnchorCallback as
        // a string, so null becomes "null".
        NetworkApi.putAttention(getAttachedActivity(), anchor?.uid ?: 0L, FollowAnchorCallback(this, userFlag.toString(), BaseResult::class.java))
    }

    fun saveSupportTeam(teamType: Int) {
        if (gameId != 0L) {
            MmkvStore.getCurrentUserStore().encode(supportTeamKeyPrefix + gameId, teamType)
        }
    }

    /**
     * Locked shows the lock icon and label and hides the bet name and value. Unlocked does the
     * reverse.
     */
    fun setBetUnlocked(unlocked: Boolean) {
        view?.findViewById<ImageView>(R.id.ivLock)?.visibility = if (unlocked) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tvLock)?.visibility = if (unlocked) View.GONE else View.VISIBLE
        view?.findViewById<TextView>(R.id.tvBetName)?.visibility = if (unlocked) View.VISIBLE else View.GONE
        view?.findViewById<TextView>(R.id.tvBetValue)?.visibility = if (!unlocked) View.GONE else View.VISIBLE
    }

    /**
     * Shows the lottery banner with its animated image and initial time text, and re-checks the
     * topic button margins. It then replaces any running countdown with a new one for the
     * remaining time, which hides the banner and re-checks the margins when it ends.
     */
    fun showLuckDraw(remainingDuration: Long) {
        view?.findViewById<ConstraintLayout>(R.id.clLuckGroup)?.visibility = View.VISIBLE
        adjustLayoutMargins()
        val luckDrawView = view?.findViewById<ImageView>(R.id.ivLiveLuckDraw)
        val luckDrawDrawable = APNGDrawable.fromAsset(luckDrawView?.context, "apng/ic_luck_draw.png")
        luckDrawView?.setImageDrawable(luckDrawDrawable)
        val formattedTime = timeFormat.format(remainingDuration)
        view?.findViewById<TextView>(R.id.tvLuckText)?.text = formattedTime
        luckCountdown?.cancel()
        luckCountdown = LuckCountdownTimer(remainingDuration, 1000L)
        luckCountdown!!.start()
        view?.findViewById<ConstraintLayout>(R.id.clLuckGroup)?.setOnClickListener {
            // Followers go straight to the H5 lottery page once their user flag is fetched.
            // Logged-in non-followers get a toast and a follow dialog that refuses self-follow,
            // posts LiveDetailCallFollow and then opens the same page. Logged-out users get a
            // login request.
            if (userRelationship?.followed == true) {
                AccountManager.getInstance().fetchUserFlag(getAttachedActivity()) { userFlag: String? ->
                    if (userFlag != null) {
                        getAttachedActivity().startActivity<H5Activity>("H5_USER_FLAG" to userFlag, "H5_ROOM_ID" to room?.room_id)
                    }
                }
            } else if (AccountManager.getInstance().isLoggedIn()) {
                ToastUtils.showToastRes(R.string.live_detail_guid_follow)
                val dialog = ConfirmDialog(getAttachedActivity())
                dialog.setContent(resources.getString(R.string.live_detail_guid_follow))
                dialog.contentTextSize = 14.0f
                dialog.setConfirmText(resources.getString(R.string.live_detail_follow))
                dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                    override fun onConfirm() {
                        if (anchor?.uid.toString() == AccountManager.getInstance().getUserInfo()?.uid) {
                            ToastUtils.showToastRes(R.string.live_detail_cannot_follow_yourself)
                            return
                        }
                        EventBus.getDefault().post(LiveDetailCallFollow(anchor?.uid))
                        AccountManager.getInstance().fetchUserFlag(getAttachedActivity()) { userFlag: String? ->
                            if (userFlag != null) {
                                getAttachedActivity().startActivity<H5Activity>("H5_USER_FLAG" to userFlag, "H5_ROOM_ID" to room?.room_id)
                            }
                        }
                    }
                })
                dialog.show()
            } else if (context != null && context is Activity) {
                EventBus.getDefault().post(LiveDetailRequestLoginEvent())
            }
        }
    }

    /**
     * Second step of unlocking by checkType. For 2 (follow), a follower confirms at once and
     * others get a follow dialog. For 3 (key), SecretKeyDialog opens with the item's remark. For 4
     * (pay), an HTML-formatted price dialog is kept in betDialog; confirming sends the final check
     * and restarts idleTimer.
     */
    fun handleRecommendUnlock(item: AnchorHitRateListBeanItem) {
        when (item.checkType) {
            2 -> {
                if (userRelationship?.followed == true) {
                    checkBetRecommend(item._id.toString(), 0, null)
                } else {
                    val dialog = ConfirmDialog(getAttachedActivity())
                    dialog.setContent(getString(R.string.live_detail_publish_data_follow))
                    dialog.contentTextSize = 14.0f
                    dialog.setCancelText("")
                    dialog.setConfirmText("")
                    dialog.setOnConfirmListener(FollowToUnlockListener(this, item))
                    dialog.show()
                }
            }
            3 -> {
                val remarkDialog = SecretKeyDialog(getAttachedActivity(), item.remark.toString(), item._id.toString(), false)
                remarkDialog.setListener(BetSideListener(this))
                remarkDialog.show()
            }
            4 -> {
                val message = "是否支付<font color='#0080FF'>" + item.money + ""
                val payDialog = MessageDialog(getAttachedActivity(), message)
                payDialog.setConfirmListener {
                    checkBetRecommend(item._id.toString(), 0, null)
                    idleTimer?.start()
                }
                betDialog = payDialog
                payDialog.show()
            }
        }
    }

    /**
     * Finds the withdrawn text or emoji row, searching from the newest. A row with a msgSeq
     * matches only by msgSeq, and a row without one matches by sender uid plus identical text.
     * Only the first match is removed.
     */
    fun removeWithdrawnMessage(withdrawBean: WithdrawMsgBean?) {
        if (withdrawBean == null || TextUtils.isEmpty(withdrawBean.msgSeq)) return
        val items = chatAdapter?.data ?: return
        for (i in items.size - 1 downTo 0) {
            val entry = items[i]
            if (entry.itemType == 1 || entry.itemType == 5) {
                val content = entry.chatBean
                if (content != null) {
                    val msgSeq = content.msgSeq
                    if (msgSeq != null) {
                        if (msgSeq == withdrawBean.msgSeq) {
                            items.remove(entry)
                            chatAdapter?.notifyItemRemoved(i)
                            return
                        }
                    } else if (content.uid == withdrawBean.userId && content.text == withdrawBean.text) {
                        items.remove(entry)
                        chatAdapter?.notifyItemRemoved(i)
                        return
                    }
                }
            }
        }
    }

    /**
     * Treats the keyboard as open when the root view's height minus the visible window height
     * exceeds dp_100. For example, 2000 − 1200 = 800 px counts as open, while a 50 px difference
     * does not. On opening it hides the exposure and lottery buttons, scrolls to the newest row
     * and closes the emoji and gift panels. On closing it restores those buttons for the anchor
     * only when exposureAllowed is set, and hides the quantity input.
     */
    fun hideKeyboardOnLayout() {
        val inputDialog = view?.findViewById<RelativeLayout>(R.id.rlInputDialog) ?: return
        val visibleRect = Rect()
        inputDialog.getWindowVisibleDisplayFrame(visibleRect)
        val keyboardHeight = inputDialog.rootView.height - (visibleRect.bottom - visibleRect.top)
        val thresholdPx = inputDialog.context.resources.getDimension(R.dimen.dp_100)
        if (!keyboardVisible && keyboardHeight > thresholdPx) {
            // 键盘弹出
            view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.ivLuckDraw).visibility = View.GONE
            keyboardVisible = true
            scrollChatToBottom()
            hideEmojiPanel()
            hideGiftPanel()
        } else if (keyboardVisible && keyboardHeight < thresholdPx) {
            // 键盘收起
            if (anchor?.uid.toString() == AccountManager.getInstance().getUserInfo()?.uid.toString() && exposureAllowed) {
                view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.ivLuckDraw).visibility = View.VISIBLE
            } else {
                view!!.findViewById<ImageView>(R.id.ivExposureList).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.ivLuckDraw).visibility = View.GONE
            }
            keyboardVisible = false
            hideNumberInput()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SendMyChatMesEvent?) {
        // Sends text raised elsewhere on the screen to the event's room with the team prefix. When
        // the current user is known, it echoes the message as a type-5 row if it contains an emoji
        // and as type 1 otherwise.
        if (event != null) {
            val message = prefixWithTeamTag(event.text)
            sendImTextMessage(event.roomId, message)
            val userInfo = AccountManager.getInstance().getUserInfo()
            if (userInfo != null) {
                addChatMessage(ChatBean(userInfo, message, if (EmojiCache.containsEmoji(message)) 5 else 1), true)
                view?.findViewById<ImageView>(R.id.ivChatBackToBottom)?.visibility = View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SendMyGiftMesEvent?) {
        // Adds a gift row (type 6) for a gift sent from elsewhere on the screen, provided the gift
        // carries a nickname and uid. The level is the current user's.
        if (event != null) {
            val giftChatBean = ChatBean()
            val nickname = event.gift.nickname
            if (!TextUtils.isEmpty(nickname) && event.gift.uid != null) {
                giftChatBean.nickname = nickname
                giftChatBean.type = 6
                giftChatBean.level = AccountManager.getInstance().getUserInfo()?.level
                giftChatBean.giftImg = event.gift.staticImg
                giftChatBean.giftNum = event.gift.giftNum
                addChatMessage(giftChatBean, true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(changed: LiveDetailOrientationChanged?) {
        // On returning to portrait the chat list jumps to its newest row.
        if (changed != null && !changed.isLand) {
            scrollChatToBottom()
        }
    }

    override fun afterViewCreated() {}

    /**
     * Runs the lottery banner's countdown. Each one-second tick adds 500 ms before formatting, so
     * a tick that arrives slightly early, such as at 29 600 ms, is shown in the 30-second slot
     * rather than the 29-second one. Finishing hides the banner and re-checks the topic button
     * margins.
     */
    inner class LuckCountdownTimer(totalMillis: Long, interval: Long) : CountDownTimer(totalMillis, interval) {
        override fun onFinish() {
            view?.findViewById<ConstraintLayout>(R.id.clLuckGroup)?.visibility = View.GONE
            adjustLayoutMargins()
        }

        override fun onTick(millisUntilFinished: Long) {
            val formattedTime = timeFormat.format(millisUntilFinished + 500)
            view?.findViewById<TextView>(R.id.tvLuckText)?.text = formattedTime
        }
    }
}
