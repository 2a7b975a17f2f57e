/*
 * Manages the app's instant-messaging session: it fetches login credentials from the server,
 * initializes and logs in to the IM SDK, joins and leaves chat groups, and posts received messages
 * to registered ChatListener instances on the main thread. Listeners are kept in two maps keyed by
 * group ID: waitingJoinMap holds listeners whose join has to wait for login, and joinedMap holds
 * listeners of joined groups, which the message and group listeners read when they dispatch.
 * imStatus records how far init and login have got, and enterGroup uses it to choose between
 * starting init, queueing, re-login and joining at once. The action that logoutAndLogin hands to
 * the login callback drains waitingJoinMap after a successful login. The object also caches
 * notification and interception flags and a per-day ban map in MMKV, and opens one-to-one chats
 * after asking the server whether a chat password must be set first.
 */
package app.net

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.alibaba.fastjson.JSON
import com.foalser.info.bd.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.mmkv.MMKV
import com.tencent.qcloud.tuicore.TUICore
import com.tencent.qcloud.tuicore.TUILogin
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo
import com.tencent.qcloud.tuikit.tuichat.bean.MessageReceiptInfo
import com.tencent.qcloud.tuikit.tuichat.interfaces.C2CChatEventListener
import com.evrobex.jqlive.app.JQLiveApplication
import app.net.StoreUtils.CRYPT_KEY
import com.evrobex.jqlive.dialog.SetChatPasswordDialog
import com.evrobex.jqlive.model.ChatSettingResult
import com.evrobex.jqlive.model.ChatUserInfo
import com.evrobex.jqlive.model.LoginIMInfoBean
import com.evrobex.jqlive.model.LoginIMInfoResult
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.UserProfileResult
import java.text.SimpleDateFormat

object ChatImManager {

    /**
     * Progress of the IM setup; enterGroup picks its branch from this value, and the login
     * callbacks move it between states.
     */
    enum class ImStatus(code: Int) {
        UNINITED(0), INITING(1), LOGING(2), LOGIN_FAILED(3), INITED(4)
    }

    /**
     * Callbacks this object delivers; every call is posted through mainHandler, so implementations
     * run on the main thread.
     */
    interface ChatListener {
        /**
         * @param sender Message sender information
         * @param message Text message content
         */
        fun onGroupTextMessage(msgID: String?, groupID: String?, sender: V2TIMGroupMemberInfo?, message: String?)

        /**
         * @param sender Message sender information
         * @param message Custom message content
         */
        fun onGroupCustomMessage(
            msgID: String?,
            groupID: String?,
            sender: V2TIMGroupMemberInfo?,
            message: String?
        )

        fun onMemberEnter(groupID: String?, memberList: List<V2TIMGroupMemberInfo?>?)

        fun onJoinSuccess()


        /**
         * @param sender Message sender information
         * @param customData Custom message content
         */
        fun onC2CMessage(msgID: String?, sender: V2TIMUserInfo?, customData: String?)
    }
    /**
     * Receives resolved IM credentials from fetchLoginInfo or ensureLoggedIn; LoginInfoCallback
     * reports code 1001 when the server returns no data.
     */
    interface LoginInfoListener {
        fun onSuccess(loginInfo: LoginIMInfoBean?)
        fun onError(code: Int?, desc: String?)
    }

    /**
     * Main-looper handler; it runs every ChatListener callback and the one-second login retry
     * delay, whatever thread the SDK event arrived on.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * In-memory copies of the server chat settings; null means not read yet, so the getters load
     * them from MMKV on first use.
     */
    private var messageNotify:Boolean?=null
    private var messageInterception:Boolean?=null
    /**
     * When false, openChat asks the server about the chat password before opening a chat instead
     * of opening it directly.
     */
    var directChatEnabled = false
    /**
     * Maps a user ID to the "yyyy-MM-dd" date of that user's ban; an entry counts only on the day
     * it names, and entries for other days are dropped when read.
     */
    @get:JvmName("cachedBanMap")
    var banMap:MutableMap<String, String>?=null
    /**
     * Keeps openChat to one outstanding password check; ChatPasswordCallback.onFinish clears it.
     */
    private var passwordCheckPending = false

    /**
     * Listeners whose group join could not run yet, either because login was still in progress or
     * because the join failed with a code that is retried after the next login.
     */
    private val waitingJoinMap = mutableMapOf<String, MutableList<ChatListener>>()
    /**
     * Listeners of groups that joined successfully; message dispatch reads it, and quitGroup2
     * quits the SDK group only once a group's list is gone.
     */
    val joinedMap = mutableMapOf<String, MutableList<ChatListener>>()
    const val banMapKey = "ban_map_key"

    /**
     * Day-level format, so a ban stored today stops matching as soon as the formatted current date
     * changes.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Login retries used since the last successful login or the last enterGroup that started a new
     * join; LoginCallback stops retrying at 3.
     */
    private var retryCount = 0

    var imStatus: ImStatus = ImStatus.UNINITED
        private set

    /**
     * Turns raw SDK message events into ChatListener calls, filtering out banned senders and, for
     * text, the disabled-IM setting.
     */
    val messageListener = object : V2TIMSimpleMsgListener() {
        override fun onRecvC2CCustomMessage(
            msgID: String?,
            sender: V2TIMUserInfo?,
            customData: ByteArray?
        ) {
            // A custom message without a payload is ignored and reaches no listener.
            if (customData == null) {
                return
            }
            try {
                // The byte payload is decoded with the platform default charset, which is UTF-8 on
                // Android.
                val customStr = String(customData)
                val log =
                    "onRecvC2CCustomMessage msgID:$msgID nickName:${sender?.nickName} sender:${
                        JSON.toJSONString(sender)
                    } customData:${customStr}"
                Log.i(getTag(), log)
                // One-to-one messages have no group, so they go to the listeners of every joined
                // group; a listener registered under two groups receives the same message twice.
                val listeners = mutableListOf<ChatListener>()
                joinedMap.keys.forEach {
                    val list = joinedMap[it]
                    if (list.isNullOrEmpty()) {
                        return@forEach
                    }
                    listeners.addAll(list)
                }
                // Each listener gets its own posted runnable, so the callbacks run later on the
                // main thread in list order.
                listeners.forEach {
                    mainHandler.post {
                        it.onC2CMessage(msgID, sender, customStr)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onRecvGroupCustomMessage(
            msgID: String?,
            groupID: String?,
            sender: V2TIMGroupMemberInfo?,
            customData: ByteArray?
        ) {
            if (customData == null) {
                return
            }
            try {
                val customStr = String(customData)
                Log.i(
                    getTag(),
                    "onRecvGroupCustomMessage msgID:$msgID groupID:$groupID nickName:${sender?.nickName} sender:${
                        JSON.toJSONString(
                            sender
                        )
                    } customData:${customStr}"
                )
                // A banned sender's message is dropped before any listener sees it; the check also
                // removes that sender's ban entry if it has expired.
                if (isUserBanned(sender?.userID)) {
                    Log.i(getTag(), "onRecvGroupCustomMessage User is ban. uid:${sender?.userID}")
                    return
                }
                // Only listeners of the message's own group are told; a null or unknown group ID
                // finds no list and nothing is sent.
                val listeners = joinedMap[groupID]
                listeners?.forEach {
                    mainHandler.post {
                        it.onGroupCustomMessage(msgID, groupID, sender, customStr)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onRecvGroupTextMessage(
            msgID: String?,
            groupID: String?,
            sender: V2TIMGroupMemberInfo?,
            text: String?
        ) {
            Log.i(
                getTag(),
                "onRecvGroupTextMessage msgID:$msgID groupID:$groupID nickName:${sender?.nickName} text:$text sender:${
                    JSON.toJSONString(
                        sender
                    )
                }"
            )
            // The enable flag is read from MMKV once, defaulting to true; when it is false, group
            // text messages are ignored, while group custom messages above are still delivered.
            if (SettingsCache.enableImKey == null) {
                SettingsCache.enableImKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
                    .decodeBool("enable_im_key", true)
            }
            if (SettingsCache.enableImKey == false) {
                return
            }
            if (isUserBanned(sender?.userID)) {
                Log.i(getTag(), "onRecvGroupTextMessage User is ban. uid:${sender?.userID}")
                return
            }
            val listeners = joinedMap[groupID]
            listeners?.forEach {
                mainHandler.post {
                    it.onGroupTextMessage(msgID, groupID, sender, text)
                }
            }
        }
    }

    val groupListener = object : V2TIMGroupListener() {
        override fun onMemberEnter(groupID: String?, memberList: List<V2TIMGroupMemberInfo?>?) {
            Log.i(getTag(), "onMemberEnter groupID:${groupID}")
            // Member-enter events obey the same enable flag as group text messages.
            if (SettingsCache.enableImKey == null) {
                SettingsCache.enableImKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
                    .decodeBool("enable_im_key", true)
            }
            if (SettingsCache.enableImKey == false) {
                return
            }

            val listeners = joinedMap[groupID]

            if (listeners != null) {
                try {
                    // Notify from the last registered listener to the first
                    for (i in listeners.size - 1 downTo 0) {
                        val listener = listeners[i]
                        // Each listener runs in its own try block inside its posted runnable, so
                        // an exception from one listener is logged instead of crashing the main
                        // thread.
                        mainHandler.post {
                            try {
                                listener.onMemberEnter(groupID, memberList)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /**
     * Plays the notification sound for new one-to-one messages only when notifications are on,
     * interception is off, the message has no group, the account is logged in, the sound setting
     * is true and a sound ID is loaded.
     */
    val chatEventListener = object : C2CChatEventListener {
        override fun onRecvNewMessage(msg: MessageInfo) {
            if (isMessageNotify()) {
                if (isMessageInterception()) {
                    return
                }

                if (msg.groupId != null) {
                    return
                }

                if (!AccountManager.getInstance().isLoggedIn()) {
                    return
                }
                val playSound = ScoreManager.settings.sound == true
                if (playSound) {
                    val soundId = SoundPlayer.soundId
                    if (soundId != null) {
                        // The stored sound ID is converted to Int before it is played at full
                        // volume on both channels.
                        val id = soundId.toInt()
                        try {
                            val pool = SoundPlayer.soundPool
                            pool?.play(id, 1.0f, 1.0f, 0, 0, 1.0f)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        // Other chat events need no handling here.
        override fun onReadReport(receiptList: MutableList<MessageReceiptInfo>?) {
        }

        override fun handleRevoke(id: String?) {

        }

        override fun exitC2CChat(userId: String?) {
        }

        override fun onFriendNameChanged(id: String?, newName: String?) {

        }
    }


    /**
     * A missing sdkAppID resets the status to UNINITED, so the next enterGroup starts the whole
     * init path again; SDK logging is switched off through the config.
     */
    private fun initSdk(loginInfo: LoginIMInfoBean) {
        Log.i(getTag(), "initSDK sdkAppID:${loginInfo.sdkAppID}")
        if (loginInfo.sdkAppID == null) {
            imStatus = ImStatus.UNINITED
            return
        }
        val config = V2TIMSDKConfig().apply {
            logLevel = V2TIMSDKConfig.V2TIM_LOG_NONE
        }
        TUILogin.init(
            JQLiveApplication.getInstance(),
            loginInfo.sdkAppID,
            config,
            ImSdkListener(loginInfo)
        )
    }

    /**
     * Only info that passes isSatisfactory is stored; logged-in users keep it in their own store
     * and guests keep it in the shared encrypted MMKV, while getCachedLoginInfo reads only the
     * current-user store.
     */
    private fun saveLoginInfo(loginInfo: LoginIMInfoBean) {
        if (loginInfo.isSatisfactory()) {
            if (AccountManager.getInstance().isLoggedIn()) {
                MmkvStore.getCurrentUserStore().encode("im_info_key_v1", loginInfo)
            } else {
                val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
                mmkv.encode("im_info_key_v1", loginInfo)
            }
        }
    }

    /**
     * Returns the cached info only when it belongs to the current identity: a logged-in user's uid
     * must equal its userId, and when logged out the userId must contain the fixed guest marker
     * text. An empty userId, a mismatch or any exception gives null.
     */
    fun getCachedLoginInfo(): LoginIMInfoBean? {
        try {
            val loginInfo = MmkvStore.getCurrentUserStore()
                .decodeParcelable<LoginIMInfoBean>("im_info_key_v1", LoginIMInfoBean::class.java)
            if (TextUtils.isEmpty(loginInfo?.userId)) {
                return null
            }
            return if (AccountManager.getInstance().isLoggedIn()) {
                val user = AccountManager.getInstance().getUserInfo()
                if (user?.uid == loginInfo!!.userId) {
                    loginInfo
                } else {
                    null
                }
            } else {
                if ((loginInfo!!.userId).contains("游客")) {
                    loginInfo
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sets LOGING before any async work so concurrent enterGroup calls queue their listeners, and
     * wraps lastAction so pending joins run after it. If the SDK is already logged in it logs out
     * first; the logout callback goes on to log in whether logout succeeds or fails.
     */
    fun logoutAndLogin(loginInfo: LoginIMInfoBean, lastAction: (() ->Unit)?) {
        imStatus = ImStatus.LOGING
        val finalAction = JoinPendingGroupsAction(lastAction)
        val v2TIMManager =
            V2TIMManager.getInstance()

        if (v2TIMManager.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED) {
            TUILogin.logout(LogoutCallback(loginInfo, finalAction))
        }else {
            login(loginInfo, finalAction)
        }
    }

    /**
     * A null listener is ignored; the first listener creates the group's list, and a listener
     * already present is not added again, so it never receives a callback twice for one group.
     */
    private fun addListener(
        map: MutableMap<String, MutableList<ChatListener>>,
        groupId: String,
        listener: ChatListener?
    ) {
        if (listener == null) {
            return
        }
        try {
            val list = map[groupId]
            if (list == null) {
                map[groupId] = mutableListOf(listener)
            }else {
                if (!list.contains(listener)) {
                    list.add(listener)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Remove a listener from imMap
     *
     * @return true: remove listener success
     * false: listener is null or not contained.
     */
    private fun removeListener(
        map: MutableMap<String, MutableList<ChatListener>>,
        groupId: String,
        listener: ChatListener?
    ): Boolean {
        // A null listener drops every listener of the group but still returns false, so quitGroup2
        // with a null listener detaches them all without quitting the SDK group.
        if (listener == null) {
            try {
                map.remove(groupId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else {
            try {
                val list = map[groupId]
                if (list.isNullOrEmpty()) {
                    return false
                }

                // An emptied list is removed from the map, so the isNullOrEmpty checks in
                // enterGroup and quitGroup2 see the group as not joined.
                if (list.contains(listener)) {
                    list.remove(listener)
                    if (list.isEmpty()) {
                        map.remove(groupId)
                    }
                    return true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Joins with an empty message; the listeners are registered in joinedMap only when the join
     * succeeds.
     */
    fun joinGroup2(scoreRoomId: String, listeners: List<ChatListener>?) {
        V2TIMManager.getInstance()
            .joinGroup(scoreRoomId, "", JoinGroupCallback(scoreRoomId, listeners))
    }

    private class JoinGroupCallback(
        private val groupId: String,
        private val listeners: List<ChatListener>?
    ) : V2TIMCallback {
        /**
         * Each listener gets onJoinSuccess posted to the main thread and is added to joinedMap at
         * once, so it receives group messages from then on.
         */
        override fun onSuccess() {
            Log.i(getTag(), "joinGroup onSuccess groupId:${groupId} list:${listeners?.size}")
            listeners?.forEach { it ->
                mainHandler.post {
                    it.onJoinSuccess()
                }
                addListener(joinedMap, groupId, it)
            }
        }

        override fun onError(code: Int, desc: String?) {
            Log.e(getTag(), "joinGroup onError $code $desc")
            // Only codes -10003 and -10001 queue the listeners for another join after the next
            // login; on any other failure the listeners are dropped and receive no callback.
            if (code == -10003 || code == -10001) {
                listeners?.forEach {
                    addListener(waitingJoinMap, groupId, it)
                }
            }
        }
    }

    private class QuitGroupCallback(private val groupId: String) : V2TIMCallback {
        override fun onSuccess() {
            Log.i(getTag(), "quitGroup onSuccess $groupId")
        }

        override fun onError(code: Int, desc: String?) {
            Log.e(getTag(), "quitGroup onError $groupId $code $desc")
        }
    }

    /**
     * Runs the caller's action first, then issues a join for every waiting group and empties the
     * map; a join that fails again with a queued code is added back by JoinGroupCallback.onError.
     */
    private class JoinPendingGroupsAction(private val lastAction: (() ->Unit)?) : () -> Unit {
        override fun invoke() {
            lastAction?.invoke()
            try {
                waitingJoinMap.keys.forEach {
                    val list = waitingJoinMap[it]
                    V2TIMManager.getInstance()
                        .joinGroup(it, "", JoinGroupCallback(it, list))
                }
                waitingJoinMap.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Logs in with the fetched userId and userSig; LoginCallback decides between success, retry
     * and failure.
     */
    private fun login(loginInfo: LoginIMInfoBean, lastAction: () -> Unit) {
        Log.i(getTag(), "userId:${loginInfo.userId}")
        TUILogin.login(loginInfo.userId, loginInfo.userSig, LoginCallback(lastAction))
    }

    /**
     * Login follows logout whether or not logout succeeds, so new credentials are always tried.
     */
    private class LogoutCallback(
        private val loginInfo: LoginIMInfoBean,
        private val lastAction: (() -> Unit),
    ) : V2TIMCallback {
        override fun onSuccess() {
            Log.i(getTag(), "logout onSuccess")
            login(loginInfo, lastAction)
        }

        override fun onError(code: Int, desc: String?) {
            Log.e(getTag(), "logout onError $code $desc")
            login(loginInfo, lastAction)
        }
    }

    /**
     * On success the status becomes INITED, the retry budget is reset and the deferred action
     * runs, which drains waitingJoinMap.
     */
    private class LoginCallback(private val lastAction: () -> Unit) : V2TIMCallback {
        override fun onSuccess() {
            Log.i(getTag(), "login onSuccess")
            imStatus = ImStatus.INITED
            Log.i(getTag(), "imSdkStatus=${imStatus}")
            retryCount = 0
            lastAction.invoke()
        }

        override fun onError(code: Int, desc: String?) {
            Log.e(getTag(), "login onError $code $desc")
            // After code 6017 the status falls back to UNINITED; a retry below still moves it to
            // LOGING through logoutAndLogin.
            if (code == 6017) {
                imStatus = ImStatus.UNINITED
            }
            // Retries fetch fresh credentials one second later and keep the same lastAction.
            // Starting from 0, failures seen at counts 0, 1 and 2 retry, and the fourth failure
            // sees 3 and sets LOGIN_FAILED, so there are four login attempts in all.
            if (retryCount < 3) {
                retryCount++
                mainHandler.postDelayed({
                    fetchLoginInfo(true, object : LoginInfoListener {
                        override fun onSuccess(loginInfo: LoginIMInfoBean?) {
                            loginInfo?.let {
                                logoutAndLogin(it, lastAction)
                            }
                        }

                        override fun onError(code: Int?, desc: String?) {

                        }
                    })
                }, 1000)
            }else {
                // LOGIN_FAILED makes the next enterGroup start a re-login through RelogCallback.
                imStatus = ImStatus.LOGIN_FAILED

                Log.i(getTag(), "login onError LOGIN_FAILED")
            }
        }
    }

    /**
     * Uninitializes the SDK and removes the cached credentials from both stores, so the next
     * ensureLoggedIn must fetch them from the server.
     */
    fun clearImSession() {
        TUILogin.unInit()
        imStatus = ImStatus.UNINITED
        Log.i(getTag(), "imSdkStatus=${imStatus}")

        MmkvStore.getCurrentUserStore().remove("im_info_key_v1")
        val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
        mmkv.remove("im_info_key_v1")
    }

    /**
     * Checks the fetched credentials against the cache and the account before storing them and
     * passing them on.
     */
    private class LoginInfoCallback(
        private val retry: Boolean,
        private val listener: LoginInfoListener,
        clazz: Class<LoginIMInfoResult>
    ) : ResultCallback<LoginIMInfoResult>(clazz) {
        override fun onSuccess(result: LoginIMInfoResult) {
            result.data?.let {
                val oldInfo = getCachedLoginInfo()
                if (oldInfo != null) {
                    // A changed sdkAppID makes the old SDK session unusable, so it is cleared
                    // before the new info is saved.
                    if (oldInfo.sdkAppID != it.sdkAppID) {
                        clearImSession()
                    }
                }
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The server returned credentials for a different user than the logged-in
                    // account. With retry the profile is refreshed through RenewalCallback;
                    // without retry the account is logged out, an expiry toast is shown and the
                    // returned info is used anyway.
                    if (it.userId != AccountManager.getInstance().getUserInfo()?.uid) {
                        Log.i(getTag(), "User is login ,but uid = ${it.userId}")
                        if (retry) {
                            NetworkApi.getUserProfile(
                                null,
                                RenewalCallback(listener, UserProfileResult::class.java)
                            )
                        }else {
                            Log.i(getTag(), "Go on im after try again.")
                            AccountManager.getInstance().logout(false)
                            ToastUtils.showLongToastRes(R.string.api_callback_error_expire)
                            saveLoginInfo(it)
                            listener.onSuccess(it)
                        }
                    } else {
                        saveLoginInfo(it)
                        listener.onSuccess(it)
                    }
                }else {
                    saveLoginInfo(it)
                    listener.onSuccess(it)
                }
            }?:run {
                // A response without data is reported to the listener as error 1001.
                listener.onError(1001, "Info is null!")
            }
        }

        /**
         * Errors go through the base handling first and are then passed to the listener.
         */
        override fun showError(code: Int?, desc: String?) {
            super.showError(code, desc)
            Log.e(getTag(), "getLoginIMInfo onError code:${code} msg:${desc}")
            listener.onError(code, desc)
        }
    }


    /**
     * Starts two independent async requests: the IM credentials, and, only when logged in, the
     * chat settings, whose result updates the notify and interception flags.
     */
    fun fetchLoginInfo(retry:Boolean, listener: LoginInfoListener) {
        val url = "live-passport" + "/v1.5.9/user/getLoginIMInfo"
        NetworkApi.getRequest(
            null, url, null,
            LoginInfoCallback(retry, listener, LoginIMInfoResult::class.java)
        )
        if (AccountManager.getInstance().isLoggedIn()) {
            val url = "live-api" + "/v2.0.0/chatsetting/get"
            NetworkApi.getRequest(
                JQLiveApplication.getInstance(), url, null,
                ChatSettingCallback(ChatSettingResult::class.java)
            )
        }
    }

    /**
     * Flags missing from the settings response count as false.
     */
    private class ChatSettingCallback(clazz: Class<ChatSettingResult>) : ResultCallback<ChatSettingResult>(clazz) {
        override fun onSuccess(result: ChatSettingResult) {
            result.data?.let {
                setMessageNotify(it.enableMessageNotify == true)
                setMessageInterception(it.enableMessageInterception == true)
            }
        }
    }


    /**
     * Both setters update the in-memory value and persist it, so later reads need not touch MMKV.
     */
    fun setMessageNotify(notify: Boolean) {
        messageNotify = notify
        val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
        mmkv.encode("message_notify", notify)
    }

    /**
     * Defaults to true until the server settings have been saved.
     */
    fun isMessageNotify(): Boolean {
        if (messageNotify == null) {
            val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
            messageNotify = mmkv.decodeBool("message_notify", true)
        }
        return messageNotify!!
    }


    fun setMessageInterception(intercept: Boolean) {
        messageInterception = intercept
        val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
        mmkv.encode("message_interception", intercept)
    }

    /**
     * Defaults to false until the server settings have been saved.
     */
    fun isMessageInterception(): Boolean {
        if (messageInterception == null) {
            val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
            messageInterception  = mmkv.decodeBool("message_interception", false)
        }
        return messageInterception!!
    }

    /**
     * Returns true only when the stored ban date equals today's formatted date. For example, an
     * entry saved yesterday no longer matches, so it is removed and the pruned map is written back
     * for a logged-in user.
     */
    fun isUserBanned(uid: String?): Boolean {
        val map = getBanMap()
        if (map == null || uid == null) {
            return false
        }
        val banDate = map[uid]
        if (banDate != null) {
            val currentDate = dateFormat.format(System.currentTimeMillis())
            if (currentDate == banDate) {
                return true
            }else {
                map.remove(uid)
                if (ChatImManager.banMap != null && AccountManager.getInstance().isLoggedIn()) {
                    MmkvStore.getCurrentUserStore()
                        .encode(ChatImManager.banMapKey, JSON.toJSONString(ChatImManager.banMap))
                }
            }
        }
        return false
    }

    /**
     * Loads the map once from the current-user store when logged in, drops entries not dated today
     * and saves the result. It never returns null: when logged out, when nothing is stored or when
     * parsing fails, it returns an empty map kept only in memory.
     */
    fun getBanMap(): MutableMap<String, String> {
        if(banMap == null) {
            if (AccountManager.getInstance().isLoggedIn()) {
                try {
                    val map = MmkvStore.getCurrentUserStore().decodeString(banMapKey)
                    if (!TextUtils.isEmpty(map)) {
                        // The safe cast gives null when the parsed value is not a mutable map, and
                        // the empty-map fallback below then applies.
                        banMap = JSON.parseObject(map) as? MutableMap<String, String>

                        val keySet = banMap?.keys
                        if (keySet != null) {
                            val currentDate = dateFormat.format(System.currentTimeMillis())
                            val needMoveKeys = mutableListOf<String>()
                            keySet.forEach {
                                if (banMap?.get(it) != currentDate) {
                                    needMoveKeys.add(it)
                                }
                            }
                            needMoveKeys.forEach {
                                banMap?.remove(it)
                            }
                            saveBanMap()
                        }
                    }
                } catch (e:Exception) {
                    e.printStackTrace()
                }
            }
        }
        if (banMap == null) {
            banMap = mutableMapOf()
        }
        return banMap!!
    }

    /**
     * Writes the map only for a logged-in user, because the current-user store is per account.
     */
    fun saveBanMap() {
        if (banMap != null && AccountManager.getInstance().isLoggedIn()) {
            MmkvStore.getCurrentUserStore().encode(ChatImManager.banMapKey, JSON.toJSONString(banMap))
        }
    }

    /**
     * Join a room
     * @param joinAction Call after room join success
     */
    fun joinLiveRoom(joinAction: ChatListener) {
        // Gets credentials from the cache or the server and then enters the room named by their
        // scoreRoomId with force set, so the enable flag is skipped.
        ensureLoggedIn(JoinRoomCallback(joinAction))
    }

    /**
     * Join a room
     * @param joinAction Call after room join success
     */
    fun enterGroup(scoreRoomId: String?, joinAction: ChatListener, force:Boolean) {
        // Without force, the stored enable flag, defaulting to true, can block the join.
        if (!force) {
            if (SettingsCache.enableImKey == null) {
                SettingsCache.enableImKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
                    .decodeBool("enable_im_key", true)
            }
            if (SettingsCache.enableImKey == false) {
                Log.i(getTag(), "Disable join group")
                return
            }
        }
        Log.i(getTag(), "Begin joinGroup: $scoreRoomId imSdkStatus=${imStatus}")
        if (scoreRoomId == null) {
            return
        }
        // A group that is already joined just gets the listener attached; a group with a pending
        // join gets it queued; only otherwise is a new join started according to imStatus.
        if (joinedMap[scoreRoomId].isNullOrEmpty()) {
            if (!waitingJoinMap[scoreRoomId].isNullOrEmpty()) {
                Log.i(getTag(), "Attach to waitingJoinMap")
                addListener(waitingJoinMap, scoreRoomId, joinAction)
                return
            }
        } else {
            Log.i(getTag(), "Attach to joinedMap")
            addListener(joinedMap, scoreRoomId, joinAction)
            return
        }
        // A new join gets a fresh login retry budget.
        retryCount = 0
        when(imStatus) {
            // The first join moves the status to INITING, queues the listener and fetches
            // credentials to initialize the SDK.
            ImStatus.UNINITED -> {
                imStatus = ImStatus.INITING
                Log.i(getTag(), "imSdkStatus=${imStatus}")
                addListener(waitingJoinMap, scoreRoomId, joinAction)
                ensureLoggedIn(InitCallback())
            }
            // A login is already running; its final action joins the queued groups.
            ImStatus.INITING, ImStatus.LOGING -> {
                addListener(waitingJoinMap, scoreRoomId, joinAction)
            }
            // After a failed login the listener is queued and a new logout-and-login cycle is
            // started.
            ImStatus.LOGIN_FAILED -> {
                addListener(waitingJoinMap, scoreRoomId, joinAction)
                ensureLoggedIn(RelogCallback())
            }
            // The SDK is ready, so the group is joined at once.
            ImStatus.INITED -> {
                joinGroup2(scoreRoomId, mutableListOf(joinAction))
            }
        }
    }

    /**
     * Errors while resolving credentials are ignored, so the join is not attempted.
     */
    private class JoinRoomCallback(private val joinAction: ChatListener) : LoginInfoListener {
        override fun onSuccess(loginInfo: LoginIMInfoBean?) {
            enterGroup(loginInfo?.scoreRoomId, joinAction, true)
        }

        override fun onError(code: Int?, desc: String?) {

        }
    }

    /**
     * A null lastAction still lets logoutAndLogin's wrapper join the waiting groups; a missing
     * info or an error keeps the status at LOGIN_FAILED.
     */
    class RelogCallback : LoginInfoListener {
        override fun onSuccess(loginInfo: LoginIMInfoBean?) {
            if (loginInfo != null) {
                Log.i(getTag(), "imSdkStatus=${imStatus}")
                logoutAndLogin(loginInfo, null)
            } else {
                imStatus = ImStatus.LOGIN_FAILED
            }
        }

        override fun onError(code: Int?, desc: String?) {
            imStatus = ImStatus.LOGIN_FAILED
        }
    }

    /**
     * Catches Error as well as Exception so that a failing SDK init is logged instead of crashing;
     * missing info or a fetch error puts the status back to UNINITED.
     */
    private class InitCallback : LoginInfoListener {
        override fun onSuccess(loginInfo: LoginIMInfoBean?) {
            if (loginInfo != null) {
                try {
                    initSdk(loginInfo)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e(getTag(), "InitImSdk Exception")
                } catch (e: Error) {
                    e.printStackTrace()
                    Log.e(getTag(), "InitImSdk Error")
                }
            } else {
                imStatus = ImStatus.UNINITED
            }
        }

        override fun onError(code: Int?, desc: String?) {
            imStatus = ImStatus.UNINITED
        }
    }


    /**
     * Removes the listener from both maps and quits the SDK group only when that listener was in
     * joinedMap and none remain. For example, with two screens on one group, the first call only
     * detaches and the second quits.
     */
    fun quitGroup2(scoreRoomId: String?, listener: ChatListener?) {
        Log.i(getTag(), "Begin quitGroup: $scoreRoomId")
        if (scoreRoomId == null) {
            return
        }
        removeListener(waitingJoinMap, scoreRoomId, listener)
        val removed = removeListener(joinedMap, scoreRoomId, listener)

        if (!joinedMap[scoreRoomId].isNullOrEmpty()) {
            Log.i(getTag(), "Remain ${joinedMap[scoreRoomId]?.size} listener. Just detach from joinedMap. group: $scoreRoomId")
        } else {
            if (removed) {
                Log.i(getTag(), "Need quit group: $scoreRoomId")
                V2TIMManager.getInstance().quitGroup(scoreRoomId,
                    QuitGroupCallback(
                        scoreRoomId
                    )
                )
            }else {
                Log.i(getTag(), "Try quit group $scoreRoomId, but not contained")
            }
        }
    }

    /**
     * Leave a group
     */
    fun leaveRoom(joinAction: ChatListener) {
        // Resolves credentials first, because the room to leave is their scoreRoomId.
        ensureLoggedIn(LeaveRoomCallback(joinAction))
    }

    private class LeaveRoomCallback(private val joinAction: ChatListener) : LoginInfoListener {
        override fun onSuccess(loginInfo: LoginIMInfoBean?) {
            quitGroup2(loginInfo?.scoreRoomId, joinAction)
        }

        /**
         * Errors are ignored, and the listener stays registered.
         */
        override fun onError(code: Int?, desc: String?) {

        }
    }

    /**
     * Builds a chat target that carries only the uid.
     */
    fun openChatByUid(context: Context, uid: Long?) {
        openChat(context, ChatUserInfo(uid, null, null, null, null, null))
    }

    fun openChat(context: Context, anchorInfo: ChatUserInfo?) {
        // While a password check is outstanding, further calls return without doing anything.
        if(!directChatEnabled) {
            if (passwordCheckPending) {
                return
            }
            passwordCheckPending = true
            NetworkApi.hasInitializedPassword(
                context, ChatPasswordCallback(
                    context,
                    anchorInfo,
                    StringDataResult::class.java
                )
            )
            return
        }
        openC2CChat(anchorInfo)
    }

    /**
     * Does nothing without a uid; otherwise it starts the one-to-one chat screen with chatType 1,
     * the uid as chatId, the full info and, if present, the anchor name as chatName.
     */
    fun openC2CChat(anchorInfo: ChatUserInfo?) {
        val uid = anchorInfo?.uid
        uid?:return
        val bundle = Bundle()
        bundle.putInt("chatType", 1)
        bundle.putString("chatId", uid.toString())
        bundle.putSerializable("jqUserInfo", anchorInfo)
        anchorInfo?.anchorName?.let {
            bundle.putString("chatName", it)
        }
        bundle.putBoolean("isTopChat", false)
        TUICore.startActivity("TUIC2CChatActivity", bundle)
    }

    /** Opens the chat once the chat password has been set. */
    private class PasswordSetListener(private val anchorInfo: ChatUserInfo?) : SetChatPasswordDialog.OnSuccessListener {
        override fun onSuccess() {
            openC2CChat(anchorInfo)
        }
    }

    /**
     * A "true" result shows the password dialog at step 6, and the chat opens only when the dialog
     * reports success; any other value, null included, opens the chat directly. onFinish clears
     * passwordCheckPending.
     */
    private class  ChatPasswordCallback(
        private val context: Context?, private val anchorInfo: ChatUserInfo?,
        clazz: Class<StringDataResult>
    ) : ResultCallback<StringDataResult>(clazz) {
        override fun onSuccess(result: StringDataResult) {
            if (result.data == "true") {
                if(context != null) {
                    val dialog = SetChatPasswordDialog(context)
                    dialog.successListener = PasswordSetListener(anchorInfo)
                    dialog.showAtStep(6);
                }
            }else {
                openC2CChat(anchorInfo)
            }
        }

        override fun onFinish() {
            passwordCheckPending = false
        }
    }

    /**
     * Passes the cached login info to the listener, or fetches it when none is cached.
     */
    fun ensureLoggedIn(listener: LoginInfoListener) {
        // Does not log in to the SDK; it only supplies credentials, fetching them with retry
        // enabled when the cache has none for the current identity.
        val loginInfo = getCachedLoginInfo()
        if (loginInfo != null) {
            listener.onSuccess(loginInfo)
        } else {
            fetchLoginInfo(true, listener)
        }
    }

    /**
     * JvmStatic lets Java callers use getTag as a static method; all log lines in this object
     * share this tag.
     */
    @JvmStatic
    fun getTag(): String {
        return "LiveChatTagIm"
    }
}
