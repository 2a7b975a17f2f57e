/*
 * Runs a one-click phone-number login on the QuickLogin SDK: it prefetches the device's number,
 * configures the authorization screen, gets tokens, then exchanges them with the backend. The
 * usual entry is the companion prefetch, which makes a fresh instance and calls prefetch with the
 * loading dialog on; each prefetch result posts startOnePass to the main looper after 100 ms.
 * startOnePass either prefetches again when the last success is older than 110 seconds, sends the
 * user to LoginActivity after three failed prefetches, or builds a UnifyUiConfig and calls
 * onePass, whose token callback leads to sendLogin or back to LoginActivity. The fields
 * phoneNumber, prefetchRetryCount, lastPrefetchTime and loadingDialog carry these steps, so they
 * must run on one instance, while MMKV keeps the business id, device id and cached avatars across
 * runs.
 */
package app.net

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.luck.picture.lib.tools.ScreenUtils
import com.netease.nis.quicklogin.QuickLogin
import com.netease.nis.quicklogin.helper.UnifyUiConfig
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.activity.LoginActivity
import com.evrobex.jqlive.app.JQLiveApplication
import com.evrobex.jqlive.dialog.LoadingDialog
import com.evrobex.jqlive.model.LoginResult
import com.evrobex.jqlive.model.UserInfoBean
import com.evrobex.jqlive.utils.DomainManager
import org.json.JSONObject
import java.util.UUID

/**
 * Holds the state of one login attempt; the prefetch callbacks and startOnePass both read and
 * write these fields, so a flow works only when both run on the same instance.
 */
class OnePassManager {

    /**
     * Set only by a successful prefetch; startOnePass turns it into the avatar lookup key, and an
     * empty value means no avatar is shown.
     */
    var phoneNumber: String? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * Read only by onActivityResult, which saves it when request 1001 comes back OK; null means
     * nothing is saved.
     */
    var userInfo: UserInfoBean? = null
    /**
     * Counts consecutive failed prefetches, capped at 3 and reset to 0 on success; startOnePass
     * sends the user to LoginActivity once it reaches 3.
     */
    private var prefetchRetryCount: Int = 0
    /**
     * Wall-clock time of the last successful prefetch, 0 when there is none or after a failure;
     * startOnePass treats anything older than 110 seconds as stale, so a value of 0 forces a new
     * prefetch.
     */
    private var lastPrefetchTime: Long = 0

    companion object {
        /**
         * Shared by every instance; the SDK callbacks post their follow-up work here so that it
         * runs on the main looper.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
        fun getQuickLogin(): QuickLogin? {
            try {
                // Each call reopens the default MMKV store and reads business_id_key, with an
                // empty string as default; any exception from MMKV or the SDK gives null, and
                // callers then either skip the SDK call or, in startOnePass, fall back to
                // LoginActivity.
                val kv: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                return QuickLogin.getInstance(JQLiveApplication.getInstance(), kv?.getString("business_id_key", ""))
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        /** The activity in front, as the application tracks it. */
        fun currentActivity(): Activity? = JQLiveApplication.getInstance().topActivity

        // 通过反射获取当前未暂停的 Activity
        fun findTopActivity(): Activity? {
            // Stays null when no activity record is unpaused, or when any reflective step throws,
            // including a record that lacks the paused field.
            var ret: Activity? = null
            try{
                val activityThread = Class.forName("android.app.ActivityThread")
                val activityThreadObject = activityThread.getMethod("currentActivityThread").invoke(null)
                // mActivities maps tokens to internal activity records, whose fields are read by
                // name, so access is forced with isAccessible.
                val activitiesField = activityThread.getDeclaredField("mActivities")
                activitiesField.isAccessible = true
                val activities = activitiesField.get(activityThreadObject) as Map<*, *>
                // The first record whose paused flag is false, in the map's iteration order, wins
                // and ends the loop.
                for (activityRecord in activities.values) {
                    val pausedField = activityRecord?.javaClass?.getDeclaredField("paused")
                    if (pausedField != null){
                        pausedField.isAccessible = true
                    }
                    if (pausedField != null && !pausedField.getBoolean(activityRecord)) {
                        val activityField = activityRecord!!.javaClass.getDeclaredField("activity")
                        activityField.isAccessible = true
                        ret = activityField.get(activityRecord) as Activity
                        break
                    }
                }
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            return ret
        }

        /**
         * 进一键登录入口
         */
        fun prefetch(context: Context, needStart: Boolean?) {
            // Always shows the loading dialog; needStart is passed through and, once prefetch
            // finishes, picks the popup page (true) or the full-screen page (false or null).
            OnePassManager().prefetch(context, true, needStart)
        }

        /**
         * 关闭加载框
         */
        private fun dismissLoading(imp: OnePassManager?) {
            // Accepts a null manager or dialog; any exception from dismiss is logged and not
            // rethrown.
            try {
                if (imp?.loadingDialog != null) {
                    imp.loadingDialog?.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 认证失败，进入登录界面
         * @param context
         */
        private fun fallbackToLogin(imp: OnePassManager, context: Context) {
            // Used for every failure after onePass: a token error from the SDK, or a null or empty
            // token.
            imp.quitOnePass(context)
        }
    }

    /**
     * 退出一键登录
     *
     * @param context
     */
    fun quitOnePass(context: Context) {
        // Opens LoginActivity first, then closes the SDK's authorization page if an SDK instance
        // can be obtained.
        LoginActivity.start(context)
        getQuickLogin()?.quitActivity()
    }

    /**
     * On logout: closes the one-click login page when it is the activity in front.
     */
    fun finishOnePass(activity: Activity) {
        // Only the SDK's own login activity is closed; any other activity is left as it is.
        if (activity is YDQuickLoginActivity) {
            getQuickLogin()?.quitActivity()
        }
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int) {
        // Only request code 1001 with RESULT_OK saves anything; other codes, other results or a
        // null userInfo do nothing.
        if (resultCode == Activity.RESULT_OK) {//登录成功
            when (requestCode) {
                1001 -> {
                    userInfo?.let{
                        saveUserInfo(activity, it)
                    }
                }
            }

        }
    }

    /**
     * 保存登录用户信息和头像
     */
    fun saveUserInfo(context: Context, userInfo: UserInfoBean) {
        // The account is registered with AccountManager first; the avatar cache below is written
        // only when both phone and avatar are non-empty.
        AccountManager.getInstance().onLogin(context, userInfo)
        val userInfoPhoneNum = userInfo.phone
        val userAvatar = userInfo.user_img
        if (!TextUtils.isEmpty(userInfoPhoneNum) && !TextUtils.isEmpty(userAvatar)) {
            val kv: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
            // The key is avatar_key_ plus the phone string exactly as in the user info;
            // startOnePass reads it back under avatar_key_ plus the starred form of the prefetched
            // number, so the cached avatar is found only when those two strings match.
            kv.encode("avatar_key_$userInfoPhoneNum",userAvatar)
        }
    }

    /**
     * 登录
     */
    private fun sendLogin(imp:OnePassManager,context: Context, YDToken: String, accessCode: String) {
        // Exchanges the two SDK tokens for an app login: the SDK's access token goes under
        // accessToken and its YD token under token, alongside clientType 1, a device id and the
        // package name, and LoginResultCallback receives the response.
        Log.i("OnePass", "sendLogin")
        val callback = LoginResultCallback(imp,context, LoginResult::class.java)
        val map: MutableMap<String, String> = hashMapOf("accessToken" to accessCode, "clientType" to "1")
        map["token"] = YDToken
        
        // The device id is resolved lazily: memory first, then MMKV, and only when both are empty
        // a new random UUID, which is saved so later runs send the same id.
        if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
            val kv: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
            DeviceIdHolder.deviceId = kv.decodeString("device_id_key")
            
            if (TextUtils.isEmpty(DeviceIdHolder.deviceId)) {
                DeviceIdHolder.deviceId = UUID.randomUUID().toString()
                val kvSave: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                kvSave.encode("device_id_key",DeviceIdHolder.deviceId)
            }
        }
        // Non-empty at this point, since the branch above either read a stored id or generated
        // one.
        map["deviceId"] = DeviceIdHolder.deviceId!!
        map["packageName"] = "com.foalser.info.bd"
        NetworkApi.getRequest(context, "live-passport" + "/v1.5.9/user/loginForOneClick", map, callback)
    }

    /**
     * 进入一键登录界面
     */
    fun startOnePass(context: Context, needStart: Boolean?) {
        // The order of checks matters: the retry cap is tested before staleness, so after three
        // failed prefetches the user goes straight to LoginActivity instead of prefetching again.
        Log.i("OnePass", "onePass")
        // Three failures in a row move the count to 1, 2 and 3: the first two posted startOnePass
        // calls see a time of 0 and prefetch again, and the third sees 3 and quits, so at most
        // three prefetches run.
        if (prefetchRetryCount >= 3) {
            quitOnePass(context)
            return
        }

        // 顺便过期token重取
        if (System.currentTimeMillis() - lastPrefetchTime > 110 * 1000) {
            prefetch(context, true, needStart)
            return
        }
        // 去授权登录
        if (needStart == true) {
            // 获取用户头像、手机号
            val userInfoPhoneNum = if (TextUtils.isEmpty(phoneNumber)) null else phoneNumber
            val userAvatar = if (TextUtils.isEmpty(userInfoPhoneNum)) null else {
                val kv: MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                kv.decodeString("avatar_key_" + Utils.maskPhoneNumStar((userInfoPhoneNum)))
            }

            // 设置授权界面
            val qLogin = getQuickLogin()
            // With no SDK instance no UI config is set; the later getQuickLogin call is checked
            // again and, if it is null, sends the user to LoginActivity.
            if (qLogin != null) {
                // The full screen width in dp, used as the popup dialog's width.
                val widthDp = DimenUtils.pxToDp(context, (ScreenUtils.getScreenWidth(context)).toFloat()).toInt()
                // 其他手机号
                var contextView = LayoutInflater.from(context).inflate(R.layout.layout_custom_other_phone_num, null) as RelativeLayout
                contextView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, DimenUtils.dimenResToPx(context, R.dimen.dp_184), 0, 0)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                var tvOtherPhoneNum = contextView.findViewById<TextView>(R.id.tvOtherPhoneNum)
                // 配置文本颜色
                tvOtherPhoneNum?.setTextColor(context.resources.getColor(R.color.khaki_login))
                // 其他登录方式
                tvOtherPhoneNum?.setOnClickListener {
                    // In the popup, the link to other login methods uses
                    // dismissLoginAndOpenLoginAgain, while the full-screen page below uses
                    // dismissLoginAndOpenLogin.
                    DimenUtils.dismissLoginAndOpenLoginAgain(it)
                }

                // 预取到用户信息，显示授权页面用户头像
                var customUserAvatarView : RelativeLayout? = null
                // The avatar view is added only when a cached avatar URI was found, and that URI
                // string is handed to the image view unchanged.
                if (!TextUtils.isEmpty(userAvatar)) {
                    customUserAvatarView = LayoutInflater.from(context).inflate(R.layout.layout_custom_user_avatar, null) as RelativeLayout
                    customUserAvatarView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, DimenUtils.dimenResToPx(context, R.dimen.dp_23), 0, 0)
                        addRule(RelativeLayout.CENTER_HORIZONTAL)
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    }
                    var sdvUserAvatar = customUserAvatarView.findViewById<SimpleDraweeView>(R.id.sdvUserAvatar)
                    sdvUserAvatar?.setImageURI(userAvatar)
                }
                // navHeight
                val navHeight: Int = try {
                    // Starts from the system flag config_showNavigationBar; a missing resource id
                    // (0) counts as false.
                    val useDeviceNavigationBar = context.resources.getIdentifier("config_showNavigationBar", "bool", "android").let {
                        if (it > 0) {
                            context.resources.getBoolean(it)
                        } else {
                            false
                        }
                    }
                    val hideNavigationBar = try {
                        val cls = Class.forName("android.os.SystemProperties")
                        // The qemu.hw.mainkeys property overrides that flag: "1" gives false, "0"
                        // gives true, and any other value or a reflection failure keeps the
                        // resource flag.
                        val property = cls.getMethod("get", String::class.java).invoke(cls, "qemu.hw.mainkeys") as String
                        if ("1" == property) {
                            false
                        } else if ("0" == property) {
                            true
                        } else{
                            useDeviceNavigationBar
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        useDeviceNavigationBar
                    }
                    var activity : Activity?
                    if (hideNavigationBar) {
                        activity = context as? Activity
                        (DimenUtils.pxToDp(context, (SoftKeyboardObserver.getNavigationBarHeight(context,
                                        activity?.window)).toFloat())).toInt()
                    } else {
                        0
                    }
                } catch (e: Exception) {
                    // Any failure while measuring leaves navHeight at 0, so the dialog keeps its
                    // base height.
                    e.printStackTrace()
                    0
                }

                // The popup variant hides navigation and uses dialog mode at the full screen
                // width, with a height of dp_291 plus navHeight; a 48 dp bar, for example, makes
                // the dialog 48 dp taller.
                val builder = UnifyUiConfig.Builder()
                        .setNavigationHeight(1) // 隐藏导航栏
                        .setHideNavigation(true)
                        // 授权页LOGO
                        .setLogoIconName("ic_login_pop_logo")
                        .setLogoWidth(DimenUtils.dimenResToDp(context, R.dimen.dp_48)) // 设置logo宽度，单位：dp
                        .setLogoHeight(DimenUtils.dimenResToDp(context, R.dimen.dp_48)) // 设置logo高度，单位：dp
                        .setLogoXOffset(0)
                        .setLogoTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_24)) // 单位：dp
                        .setHideLogo(false)
                        // 配置授权页手机号文本
                        .setMaskNumberColor(Color.BLACK)
                        .setMaskNumberSize(DimenUtils.dimenResToDp(context, R.dimen.sp_18)) // 单位：dp
                        .setMaskNumberXOffset(0)
                        .setMaskNumberTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_79)) // 单位：dp
                        .setMaskNumberBottomYOffset(0) // 单位：dp
                        // 设置slogan文本
                        .setSloganSize(DimenUtils.dimenResToDp(context, R.dimen.sp_11)) // 单位：dp
                        .setSloganColor(context.resources.getColor(R.color.grey_9))
                        .setSloganXOffset(0)
                        .setSloganTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_104)) // 单位：dp
                        .setSloganBottomYOffset(0) // 单位：dp
                        // 授权页登录按钮
                        .setLoginBtnText("本机号码一键登录")
                        .setLoginBtnTextColor(Color.WHITE)
                        .setLoginBtnBackgroundRes("shape_bg_follow")
                        .setLoginBtnWidth(DimenUtils.dimenResToDp(context, R.dimen.dp_298))
                        .setLoginBtnHeight(DimenUtils.dimenResToDp(context, R.dimen.dp_36))
                        .setLoginBtnTextSize(DimenUtils.dimenResToDp(context, R.dimen.sp_14))
                        .setLoginBtnXOffset(0)
                        .setLoginBtnTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_138)) // 单位：dp
                        .setLoginBtnBottomYOffset(0) // 单位：dp
                        // 设置服务协议
                        .setPrivacyTextStart("登录即同意")
                        .setProtocolText("《服务协议》")
                        .setProtocolLink(DomainManager.getPolicyUrl(0))
                        .setProtocol2Text("《隐私协议》")
                        .setProtocol2Link(DomainManager.getPolicyUrl(1))
                        .setPrivacyTextEnd("并授权${context.getString(com.tencent.jg.R.string.app_name)}获得本机号码")
                        .setPrivacyTextColor(context.resources.getColor(R.color.grey_9))
                        .setPrivacyProtocolColor(context.resources.getColor(R.color.blue_login_text))
                        .setHidePrivacyCheckBox(true)
                        .setPrivacyXOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_47))
                        .setPrivacyState(true)
                        .setPrivacySize(DimenUtils.dimenResToDp(context, R.dimen.sp_12))
                        .setPrivacyMarginRight(DimenUtils.dimenResToDp(context, R.dimen.dp_47))
                        .setPrivacyBottomYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_31))
                        .setPrivacyTextGravityCenter(true)
                        // 服务条款页导航
                        .setProtocolPageNavBackIcon("ic_left_arrow_back_black")
                        .setProtocolPageNavColor(-1)
                        .setProtocolPageNavBackIconHeight(DimenUtils.dimenResToDp(context, R.dimen.dp_16)) // 单位：dp
                        .setProtocolPageNavBackIconWidth(DimenUtils.dimenResToDp(context, R.dimen.dp_16)) // 单位：dp
                        // 配置动画
                        .setActivityTranslateAnimation("anim_fade_in", "anim_fade_out")
                        // 配置背景图
                        .setBackgroundImageDrawable(context.getDrawable(R.drawable.shape_bg_pop_from_bottom))
                        // 开启弹窗模式
                        .setDialogMode(true, widthDp, DimenUtils.dimenResToDp(context, R.dimen.dp_291) + navHeight, 0, 0, true)
                        // 添加自定义视图
                        .addCustomView(contextView, "other_phone_num", 0, null)
                // The avatar view is optional and is added after the other-number view, which is
                // always present.
                if (customUserAvatarView != null) {
                    builder.addCustomView(customUserAvatarView!!, "user_avatar", 0, null)
                }
                // The config is built against the given context and set before onePass is called
                // below.
                qLogin.setUnifyUiConfig(builder.build(context))
            }
        } else {
            // 自定义授权页面
            // 设置授权界面
            val qLogin = getQuickLogin()
            // The full-screen variant, used when needStart is false or null: a white title bar
            // with a back icon instead of dialog mode, and no avatar view.
            if (qLogin != null) {
                // 其他手机号
                var contextView = LayoutInflater.from(context).inflate(R.layout.layout_custom_other_phone_num, null) as RelativeLayout
                contextView.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    setMargins(0, DimenUtils.dimenResToPx(context, R.dimen.dp_304), 0, 0)
                    addRule(RelativeLayout.CENTER_HORIZONTAL)
                    addRule(RelativeLayout.ALIGN_PARENT_TOP)
                }
                var tvOtherPhoneNum = contextView.findViewById<TextView>(R.id.tvOtherPhoneNum)
                // 其他登录方式
                tvOtherPhoneNum?.setOnClickListener {
                    DimenUtils.dismissLoginAndOpenLogin(it)
                }
                val logoWid = if ("Baidu4" == "DemoChannel") DimenUtils.dimenResToDp(context, R.dimen.dp_157) else DimenUtils.dimenResToDp(context, R.dimen.dp_120)
                val logoHei = if ("Baidu4" == "DemoChannel") DimenUtils.dimenResToDp(context, R.dimen.dp_40) else DimenUtils.dimenResToDp(context, R.dimen.dp_48)
                // Built and applied in one expression; unlike the popup, it carries only the
                // other-number custom view.
                qLogin.setUnifyUiConfig(UnifyUiConfig.Builder()
                        .setStatusBarColor(Color.WHITE)
                        .setStatusBarDarkColor(true)
                        .setNavigationTitle("一键登录/注册")
                        .setNavigationTitleColor(Color.BLACK)
                        .setNavigationBackgroundColor(Color.WHITE)
                        // 设置导航栏返回图标
                        .setNavigationIcon("ic_left_arrow_back_black")
                        .setNavigationBackIconWidth(DimenUtils.dimenResToDp(context, R.dimen.dp_16)) // 单位：dp
                        .setNavigationBackIconHeight(DimenUtils.dimenResToDp(context, R.dimen.dp_16)) // 单位：dp
                        .setHideNavigation(false)
                        // 授权页LOGO
                        .setLogoIconName("ic_login_logo")
                        .setLogoWidth(logoWid) // 设置logo宽度，单位：dp
                        .setLogoHeight(logoHei) // 设置logo高度，单位：dp
                        .setLogoXOffset(0)
                        .setLogoTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_89)) // 单位：dp
                        .setHideLogo(false)
                        // 配置授权页手机号文本
                        .setMaskNumberColor(Color.BLACK)
                        .setMaskNumberSize(DimenUtils.dimenResToDp(context, R.dimen.dp_18)) // 单位：dp
                        .setMaskNumberXOffset(0)
                        .setMaskNumberTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_173)) // 单位：dp
                        .setMaskNumberBottomYOffset(0) // 单位：dp
                        // 设置slogan文本
                        .setSloganSize(DimenUtils.dimenResToDp(context, R.dimen.sp_11)) // 单位：dp
                        .setSloganColor(context.resources.getColor(R.color.grey_9))
                        .setSloganXOffset(0)
                        .setSloganTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_200)) // 单位：dp
                        .setSloganBottomYOffset(0) // 单位：dp
                        // 授权页登录按钮
                        .setLoginBtnText("本机号码一键登录")
                        .setLoginBtnTextColor(Color.WHITE)
                        .setLoginBtnBackgroundRes("shape_bg_follow")
                        .setLoginBtnWidth(DimenUtils.dimenResToDp(context, R.dimen.dp_298))
                        .setLoginBtnHeight(DimenUtils.dimenResToDp(context, R.dimen.dp_36))
                        .setLoginBtnTextSize(DimenUtils.dimenResToDp(context, R.dimen.sp_14))
                        .setLoginBtnXOffset(0)
                        .setLoginBtnTopYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_252)) // 单位：dp
                        .setLoginBtnBottomYOffset(0) // 单位：dp
                        // 设置服务协议
                        .setPrivacyTextStart("登录即同意")
                        .setProtocolText("《服务协议》")
                        .setProtocolLink(DomainManager.getPolicyUrl(0))
                        .setProtocol2Text("《隐私协议》")
                        .setProtocol2Link(DomainManager.getPolicyUrl(1))
                        .setPrivacyTextEnd("并授权${context.getString(com.tencent.jg.R.string.app_name)}获得本机号码")
                        .setPrivacyTextColor(context.resources.getColor(R.color.grey_9))
                        .setPrivacyProtocolColor(context.resources.getColor(R.color.blue_login_text))
                        .setHidePrivacyCheckBox(true)
                        .setPrivacyXOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_47))
                        .setPrivacyState(true)
                        .setPrivacySize(DimenUtils.dimenResToDp(context, R.dimen.sp_12))
                        .setPrivacyMarginRight(DimenUtils.dimenResToDp(context, R.dimen.dp_47))
                        .setPrivacyBottomYOffset(DimenUtils.dimenResToDp(context, R.dimen.dp_29))
                        .setPrivacyTextGravityCenter(true)
                        // 服务条款页导航
                        .setProtocolPageNavBackIcon("ic_left_arrow_back_black")
                        .setProtocolPageNavColor(-1)
                        .setProtocolPageNavBackIconHeight(DimenUtils.dimenResToDp(context, R.dimen.dp_16)) // 单位：dp
                        .setProtocolPageNavBackIconWidth(DimenUtils.dimenResToDp(context, R.dimen.dp_16)) // 单位：dp
                        .addCustomView(contextView, "other_phone_num", 0, null)
                        .build(context));
            }
        }

        // 获取AccessCode
        val login = getQuickLogin()
        // Reached on every path that did not return early, including when the UI config step above
        // found no SDK instance.
        if (login == null) {
            quitOnePass(context)
        } else {
            // onePass asks the SDK for the tokens; both callbacks post to the main looper, so the
            // fallback activity start and the login request run on the main thread whatever thread
            // the callback arrives on.
            login.onePass(object : QuickLoginTokenListener() {
                override fun onGetTokenError(accessCode: String?, error: String?) {
                    Log.i("OnePass", "onePass onGetTokenError:$error")
                    mainHandler.post{
                        fallbackToLogin(this@OnePassManager, context)
                    }
                }

                override fun onGetTokenSuccess(YDToken: String?, accessToken: String?) {
                    Log.i("OnePass", "onePass onGetTokenSuccess")
                    mainHandler.post{
                        // sendLogin needs both values; if either is null or empty, the attempt
                        // ends in LoginActivity and no request is sent.
                        if (TextUtils.isEmpty(YDToken) || TextUtils.isEmpty(accessToken)) {
                            fallbackToLogin(this@OnePassManager, context)
                        } else {
                            // Non-null here, because the emptiness check just above rejected null.
                            sendLogin(this@OnePassManager,context, YDToken!!, accessToken!!)
                        }
                    }
                }

                override fun onExtendMsg(extendMsg: JSONObject?): Boolean {
                    Log.i("OnePass", "onePass onExtendMsg:$extendMsg")
                    // Only logged; the return value is whatever the listener's default
                    // implementation gives.
                    return super.onExtendMsg(extendMsg)
                }
            }
            )
        }
    }

    /**
     * The default arguments make a silent prefetch with no dialog, whose result callbacks only
     * dismiss loading and never start the page; only showLoading true leads on to startOnePass.
     */
    fun prefetch(context: Context,showLoading: Boolean = false, needStart: Boolean? = true) {
        Log.i("OnePass", "prefetch")
        if (showLoading) { // 展示加载框
            try {
                // An existing dialog is dismissed and then reused rather than replaced.
                if (loadingDialog != null) loadingDialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(context)
            }
            loadingDialog?.showDelayed(500)
        }
        // With no SDK instance, no request is made and none of the callbacks below runs.
        getQuickLogin()?.prefetchMobileNumber(object : QuickLoginPreMobileListener() {
            override fun onGetMobileNumberError(YDToken: String?, msg: String?) {
                Log.i("OnePass", "prefetch onGetMobileNumberError:$msg")
                // The count stops at 3, the value at which startOnePass gives up.
                if (prefetchRetryCount < 3) {
                    prefetchRetryCount++
                }
                // Clearing the time marks the cache stale, so the next startOnePass prefetches
                // again unless the retry cap has been reached.
                lastPrefetchTime = 0
                // Both result paths wait 100 ms on the main looper, start the page only when this
                // prefetch was called with showLoading, and dismiss the dialog afterwards.
                mainHandler.postDelayed({
                    if (showLoading) {
                        startOnePass(context,needStart)
                    }
                    dismissLoading(this@OnePassManager)
                }, 100)
            }

            override fun onGetMobileNumberSuccess(YDToken: String?, mobileNumber: String?) {
                Log.i("OnePass", "prefetch onGetMobileNumberSuccess. mobileNumber:$mobileNumber")
                // Stored as the SDK returns it; startOnePass stars it before the avatar lookup.
                phoneNumber = mobileNumber
                prefetchRetryCount = 0
                // Opens the 110-second window during which startOnePass reuses this prefetch.
                lastPrefetchTime = System.currentTimeMillis()

                mainHandler.postDelayed({
                    if (showLoading) {
                        startOnePass(context,needStart)
                    }
                    dismissLoading(this@OnePassManager)
                }, 100)
            }

            override fun onGetTokenSuccess(type: String?, token: String?) {
                Log.i("OnePass", "prefetch onGetTokenSuccess")
                // Token callbacks here are only logged and handed to the listener's default
                // behaviour; they leave the prefetch state untouched.
                super.onGetTokenSuccess(type, token)
            }

            override fun onGetTokenError(type: String?, msg: String?) {
                Log.i("OnePass", "prefetch onGetTokenError:$msg")
                super.onGetTokenError(type, msg)
            }

            override fun onExtendMsg(extendMsg: JSONObject?): Boolean {
                Log.i("OnePass", "prefetch prefetchMobileNumber onExtendMsg:$extendMsg")
                return super.onExtendMsg(extendMsg)
            }
        }
        )
    }}
