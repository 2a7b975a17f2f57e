package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Tencent Cloud IM SDK (imsdk 5.x) entry point, whose native library cannot load
 * here. It is an in-process message bus with no network: initSDK connects at once, login and
 * logout always succeed with valid arguments, joinGroup and quitGroup succeed while logged in, and
 * a group text message sent to a joined group reaches the simple message listeners of this
 * process. A one-to-one text message is kept in the sender's conversation with its partner, in this
 * process only (no partner receives it). As in the SDK, every callback arrives on the main thread.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    /** The SDK's error codes (BaseConstants) for the failures this stand-in can meet. */
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_SVR_GROUP_PERMISSION_DENY = 10007;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static Handler mainHandler;

    private final List<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    private final Set<String> joinedGroups = Collections.synchronizedSet(new HashSet<String>());
    private V2TIMGroupListener groupListener;
    private boolean initialized;
    private volatile String loginUser;
    /** The app's connection listener: the SDK tells it when the session ends elsewhere. */
    private volatile V2TIMSDKListener sdkListener;
    private long messageCount;
    /** Each logged-in user's one-to-one conversations by partner, the latest message's last. */
    private final Map<String, LinkedHashMap<String, V2TIMConversation>> conversations = new HashMap<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    static void fail(final V2TIMCallback callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static void succeed(final V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void fail(final V2TIMValueCallback<T> callback, final int code, final String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static <T> void succeed(final V2TIMValueCallback<T> callback, final T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    /** Connects at once: the listener hears onConnecting, then onConnectSuccess. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, final V2TIMSDKListener listener) {
        // sdkAppID and config are ignored here; the SDK uses the app ID to pick the application it
        // connects to and the config for settings such as the log level.
        initialized = true;
        sdkListener = listener;
        if (listener != null) {
            post(() -> {
                listener.onConnecting();
                listener.onConnectSuccess();
            });
        }
        return true;
    }

    public void unInitSDK() {
        initialized = false;
        loginUser = null;
        joinedGroups.clear();
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (!initialized) {
            fail(callback, ERR_SDK_NOT_INITIALIZED, "sdk not init");
        } else if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
        } else {
            if (!userID.equals(loginUser)) {
                joinedGroups.clear();
            }
            loginUser = userID;
            succeed(callback);
        }
    }

    /** Logging out also leaves every group joined in this session, as the SDK does for live rooms. */
    public void logout(V2TIMCallback callback) {
        loginUser = null;
        joinedGroups.clear();
        succeed(callback);
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        // The SDK also has a logging-in status between these two; it never shows here, since login
        // takes effect at once.
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    /** Joining succeeds while logged in; the group listener then hears the user enter. */
    public void joinGroup(final String groupID, String message, V2TIMCallback callback) {
        // The message argument is ignored here; in the SDK it is the note sent with a request to
        // join a group that needs approval.
        final String user = loginUser;
        if (user == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else if (TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "groupID is empty");
        } else {
            joinedGroups.add(groupID);
            succeed(callback);
            final V2TIMGroupListener listener = groupListener;
            if (listener != null) {
                final List<V2TIMGroupMemberInfo> members = new ArrayList<>();
                members.add(new V2TIMGroupMemberInfo(user, null, null));
                post(() -> listener.onMemberEnter(groupID, members));
            }
        }
    }

    /** Quitting succeeds while logged in, whether or not the group was joined (as for live rooms). */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
        } else {
            joinedGroups.remove(groupID);
            succeed(callback);
        }
    }

    /**
     * Sends to a joined group: the callback gets the message and each simple message listener of
     * this process hears it from the logged-in user. Only the user ID of the sender is known.
     */
    public String sendGroupTextMessage(final String text, final String groupID, int priority,
                                       V2TIMValueCallback<V2TIMMessage> callback) {
        // priority is ignored here, as in sendGroupCustomMessage; in the SDK it sets the message's
        // priority in the group.
        return sendGroupMessage(groupID, TextUtils.isEmpty(text), callback, (listener, msgID, sender) ->
                listener.onRecvGroupTextMessage(msgID, groupID, sender, text));
    }

    /** As sendGroupTextMessage, for custom data (what the server sends for score, room and gift events). */
    public String sendGroupCustomMessage(final byte[] customData, final String groupID, int priority,
                                         V2TIMValueCallback<V2TIMMessage> callback) {
        return sendGroupMessage(groupID, customData == null || customData.length == 0, callback, (listener, msgID, sender) ->
                listener.onRecvGroupCustomMessage(msgID, groupID, sender, customData));
    }

    private synchronized String nextMsgID(String user) {
        return user + "-" + System.currentTimeMillis() + "-" + (++messageCount);
    }

    /** Sends a text to userID: the message joins the logged-in user's conversation with that user. */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        final String user = loginUser;
        if (user == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(userID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "text or userID is empty");
            return null;
        }
        V2TIMMessage message = new V2TIMMessage(nextMsgID(user), user, userID, text);
        synchronized (this) {
            V2TIMConversation conversation = getC2CConversation(userID, null);
            conversations.get(user).remove(userID);
            conversations.get(user).put(userID, conversation);
            conversation.add(message);
        }
        succeed(callback, message);
        return message.getMsgID();
    }

    /**
     * Stand-in only (the TUIKit pages' local store): the logged-in user's conversation with userID,
     * made on first use; a non-empty showName names the partner. Null while logged out.
     */
    public synchronized V2TIMConversation getC2CConversation(String userID, String showName) {
        String user = loginUser;
        if (user == null || TextUtils.isEmpty(userID)) {
            return null;
        }
        LinkedHashMap<String, V2TIMConversation> own = conversations.get(user);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(user, own);
        }
        V2TIMConversation conversation = own.get(userID);
        if (conversation == null) {
            conversation = new V2TIMConversation(userID);
            own.put(userID, conversation);
        }
        if (!TextUtils.isEmpty(showName)) {
            conversation.setShowName(showName);
        }
        return conversation;
    }

    /** Stand-in only: the logged-in user's conversations that hold a message, newest first. */
    public synchronized List<V2TIMConversation> getC2CConversationList() {
        List<V2TIMConversation> list = new ArrayList<>();
        LinkedHashMap<String, V2TIMConversation> own = loginUser == null ? null : conversations.get(loginUser);
        if (own != null) {
            for (V2TIMConversation conversation : own.values()) {
                if (conversation.getLastMessage() != null) {
                    list.add(0, conversation);
                }
            }
        }
        return list;
    }

    private interface Delivery {
        void deliver(V2TIMSimpleMsgListener listener, String msgID, V2TIMGroupMemberInfo sender);
    }

    private String sendGroupMessage(final String groupID, boolean emptyPayload, V2TIMValueCallback<V2TIMMessage> callback,
                                    final Delivery delivery) {
        final String user = loginUser;
        if (user == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return null;
        }
        if (emptyPayload || TextUtils.isEmpty(groupID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "message or groupID is empty");
            return null;
        }
        if (!joinedGroups.contains(groupID)) {
            fail(callback, ERR_SVR_GROUP_PERMISSION_DENY, "not a member of group " + groupID);
            return null;
        }
        final String msgID = nextMsgID(user);
        succeed(callback, new V2TIMMessage(msgID, user, groupID));
        final V2TIMGroupMemberInfo sender = new V2TIMGroupMemberInfo(user, null, null);
        for (final V2TIMSimpleMsgListener listener : simpleMsgListeners) {
            post(() -> delivery.deliver(listener, msgID, sender));
        }
        return msgID;
    }

    /** Answers a profile for each ID; only the user ID is known, so names are empty and the level is 0. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (loginUser == null) {
            fail(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (userIDList == null || userIDList.isEmpty()) {
            fail(callback, ERR_INVALID_PARAMETERS, "userIDList is empty");
            return;
        }
        List<V2TIMUserFullInfo> infoList = new ArrayList<>();
        for (String userID : userIDList) {
            if (!TextUtils.isEmpty(userID)) {
                infoList.add(new V2TIMUserFullInfo(userID, null, null, 0));
            }
        }
        succeed(callback, infoList);
    }
}
