/*
 * Holds the signed-in user's profile as a single shared instance. It loads the profile lazily from
 * the per-user store and writes each change back through saveUserInfo. onLogin and logout carry
 * the session change out to the IM SDK, analytics, push binding, score reset and EventBus. The
 * cached userInfo is the shared state: readers go through getUserInfo, while fetchUserFlag and
 * updateUserInfo change it in place and then persist it.
 */
package app.net

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.baidu.mobstat.StatService
import com.tencent.android.tpush.XGPushManager
import com.tencent.imsdk.v2.V2TIMManager
import com.evrobex.jqlive.app.JQLiveApplication
import com.evrobex.jqlive.model.LoginEvent
import com.evrobex.jqlive.model.LogoutEvent
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.UserInfoBean
import com.evrobex.jqlive.model.UserProfileBean
import org.greenrobot.eventbus.EventBus

class AccountManager {

    companion object UserSession {

        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AccountManager()
        }

        @JvmStatic
        fun getInstance(): AccountManager = lazyInstance.value
    }

    private val userInfoKey = "user_info_key"

    // 缓存用户信息
    private var userInfo: UserInfoBean? = null

    /**
     * Reads the store only while the cache is null; if nothing is stored, it stays null and each
     * later call reads the store again.
     */
    fun getUserInfo(): UserInfoBean? {
        if (userInfo == null) {
            userInfo = MmkvStore.getCurrentUserStore().decodeParcelable(
                userInfoKey,
                UserInfoBean::class.java
            )
        }
        return userInfo
    }

    fun getToken(): String = getUserInfo()?.token.orEmpty()

    // 是否登陆
    fun isLoggedIn(): Boolean = getUserInfo() != null

    /**
     根据主播类别控制视图的显示和隐藏
     */
    fun updateViewVisibility(addData: View, state: String) {
        val score1 = AccountManager.getInstance().getUserInfo()?.anchorCategory
        // The view is shown only when logged in, anchorCategory is "1" or "2" and state is "0";
        // for example, category "2" with state "1" hides it.
        if (!AccountManager.getInstance().isLoggedIn() || (score1 != "2" && score1 != "1") || state != "0") {
            addData.visibility = View.GONE
        } else {
            addData.visibility = View.VISIBLE
        }
    }


    fun onLogin(context: Context, loginData: UserInfoBean?) {
        // Saved first so that isLoggedIn and getToken already see the new user when LoginEvent
        // subscribers run.
        saveUserInfo(loginData)
        Log.i("LiveChatTagIm", "onLogin")
        if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGOUT) {
            ChatImManager.ensureLoggedIn(ChatImManager.RelogCallback())
            ChatImManager.banMap = null
        }
        // With null loginData, none of the analytics, event, push or score steps run.
        loginData?.apply {
            StatService.setUserId(context, uid)
            EventBus.getDefault().post(LoginEvent(this))
            XGPushManager.bindAccount(context, uid)
            ScoreManager.reset()

            // An isRegister of 1 is reported as a registration; any other value is reported as a
            // login.
            if (isRegister == 1) {
                StatService.onEvent(context, "RegisterSuccessful", "注册-成功")
            } else {
                StatService.onEvent(context, "LoginSuccessful", "登录-成功")
            }
        }
    }

    fun logout(isLogoutChat: Boolean = true) {
        //解绑定
        getUserInfo()?.let {
            // Unbinding runs before the cache is cleared because it needs the uid.
            XGPushManager.delAccount(JQLiveApplication.getInstance(), it.uid)
        }
        userInfo = null
        MmkvStore.getCurrentUserStore().remove(userInfoKey)
        StoreUtils.defaultStore().remove(userInfoKey)
        StoreUtils.defaultStore().remove("current_user_key")
        // ImSdkListener passes false when the IM session is already gone, after being kicked
        // offline or a failed signature refresh, so the IM logout is skipped.
        if (isLogoutChat) {
            Log.i("LiveChatTagIm", "onLogout")
            if (V2TIMManager.getInstance().loginStatus != V2TIMManager.V2TIM_STATUS_LOGOUT) {
                V2TIMManager.getInstance().logout(LogoutCallback())
                ChatImManager.banMap = null
            }
        }
        OnePassManager().apply {
            OnePassManager.findTopActivity()?.let {
                finishOnePass(it)
            }
        }
        EventBus.getDefault().post(LogoutEvent(0))
        ScoreManager.reset()
    }

    /**
     * Answers null when logged out or on a request error, and the cached flag when it is
     * non-empty. Otherwise it answers the server value, which is also stored on the user and
     * persisted.
     */
    fun fetchUserFlag(context: Context?, callback: (String?) -> Unit) {
        if (!isLoggedIn()) {
            callback.invoke(null)
            return
        }
        if (!getUserInfo()?.userFlag.isNullOrEmpty()) {
            callback.invoke(getUserInfo()?.userFlag)
            return
        }
        val cb = object : ResultCallback<StringDataResult>(StringDataResult::class.java) {
            override fun showError(code: Int?, error: String?) {
                super.showError(code, error)
                callback.invoke(null)
            }

            override fun onSuccess(response: StringDataResult) {
                response.apply {
                    val newData = data
                    getUserInfo()?.apply {
                        userFlag = newData
                    }
                    saveUserInfo(this@AccountManager.userInfo)
                    callback.invoke(newData)
                }
            }

        }
        val path = "live-api" + "/v1.5.9/sweepstakesInfo/userFlag"
        NetworkApi.getRequest(context, path, null, cb)
    }

    /**
     * Replaces the cache and, for non-null input, masks the phone and writes the profile to disk.
     * Null only clears the cache, so the next getUserInfo reloads the stored copy.
     */
    fun saveUserInfo(userInfo: UserInfoBean?) {
        this.userInfo = userInfo
        userInfo?.apply {
            val currentPhone = phone
            // Characters from index min(len-1,3) up to min(len-1,8) become five asterisks:
            // "13812345678" gives "138*****678" and "12" gives "1*****2". Empty or null phones are
            // saved as null.
            phone = if (!TextUtils.isEmpty(currentPhone)) {
                try {
                    StringBuilder(currentPhone!!).replace(
                        kotlin.math.min(currentPhone.length - 1, 3),
                        kotlin.math.min(currentPhone.length - 1, 8),
                        "*****"
                    ).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else {
                null
            }
            StoreUtils.defaultStore().encode("current_user_key", Md5Hasher.hashPassword(nickname, null))
            val currentUserStore = MmkvStore.getCurrentUserStore()
            currentUserStore.encode(this@AccountManager.userInfoKey, this)
        }
    }

    /**
     * Copies the server profile onto the cached user, using level 1 when the server sends none,
     * then persists it. When no user is loaded, nothing is copied.
     */
    fun updateUserInfo(newInfo: UserProfileBean) {
        val isNew = getUserInfo()
        isNew?.apply {
            gender = newInfo.gender
            isAdmin = newInfo.isAdmin
            level = newInfo.level ?: 1
            phone = newInfo.mobile
            nickname = newInfo.nickname
            signature = newInfo.signature
            status = newInfo.status
            user_img = newInfo.user_img
        }
        saveUserInfo(userInfo)
    }
}
