/*
 * Builds and sends the app's HTTP calls through OkGo without exposing the real endpoint. Each
 * request goes to one gateway path per HTTP method, on either the API or the SCORE host. The real
 * path and its query parameters are serialized by fastjson, encrypted, and sent as the data query
 * value. Request bodies are encrypted JSON, and when a user is known the request also carries an
 * Authorization token plus timestamp, nonce and an MD5 sign over the sorted fields. Endpoint
 * helpers fill a parameter map and pass it to getWithCache, postBody, postMultipart or the delete
 * and put paths, while POST, PUT and DELETE replies pass through ErrorHandlingCallback before
 * reaching the caller.
 */
package app.net

import android.content.Context
import android.net.Uri
import android.app.Activity
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.foalser.info.bd.R
import com.lzy.okgo.cache.CacheMode
import com.lzy.okgo.model.HttpMethod
import com.lzy.okgo.request.DeleteRequest
import com.lzy.okgo.request.GetRequest
import com.lzy.okgo.request.PostRequest
import com.lzy.okgo.request.PutRequest
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity
import com.tencent.tpns.baseapi.base.util.Md5
import com.evrobex.jqlive.activity.LoginActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.EncryptDataVo
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.model.UserInfoBean
import com.evrobex.jqlive.utils.DomainManager
import app.util.ArrayUtils
import app.net.AccountManager.UserSession
import java.io.File
import java.security.SecureRandom
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import okhttp3.OkHttpClient

object NetworkApi {
    /**
     * Picks the host in buildEncryptedUrl: SCORE uses the current server's score address, while
     * API and null both use its api address.
     */
    enum class DomainType {
        API, SCORE
    }

    /**
     * Millisecond time at which a JWT-REPLACE token was last accepted; starting at 0 lets the
     * first one through, after which another is taken only once more than an hour has passed.
     */
    @JvmField
    var lastTokenRefreshTime: Long = 0
    /**
     * Millisecond time of the last login prompt opened on a 401; further prompts are skipped for
     * ten minutes after it.
     */
    @JvmField
    var lastLoginPromptTime: Long = 0
    /**
     * Added to the local clock for every timestamp header, so the signed time is shifted by this
     * offset; it stays 0 until something outside this object sets it.
     */
    @JvmField
    var timeOffset: Long = 0
    /**
     * Source of the nonce header: a SecureRandom wrapped as a Kotlin Random, whose nextLong is
     * sent in decimal and may be negative.
     */
    @JvmField
    val random: Random = SecureRandom().asKotlinRandom()
    @JvmField
    var differenceTimeKey = "difference_time_key"

    /**
     * No-op callback used by executeGet when the caller passes none; the null constructor argument
     * gives it no bean class of its own.
     */
    class EmptyCallback<T : BaseResult?> : ResultCallback<T>(null) {
        override fun onSuccess(response: T) {}
    }

    /**
     * Wraps the caller's callback for POST, PUT and DELETE requests: result, success and finish
     * are forwarded unchanged, while showError first reacts to status codes that touch the
     * session. request and params are kept so the 401 and 553 branches can send the request again.
     */
    class ErrorHandlingCallback<T : BaseResult?>(
        private val callback: ResultCallback<T>?,
        private val context: Context?,
        private val request: PostRequest<T>?,
        private val params: Map<String, Any?>?,
        beanClass: Class<T>?
    ) : ResultCallback<T>(beanClass) {
        override fun onResult(t: T?) {
            callback?.onResult(t)
        }

        /**
         * A null code or 200 skips all handling and only reaches the caller's showError; codes
         * other than 401, 550 and 553 fall straight through the same way.
         */
        override fun showError(i: Int?, s: String?) {
            if (i != null && i != 200) {
                when (i) {
                    401 -> {
                        // Set as soon as a replacement token is found, even when there is no
                        // request to resend, so that case neither logs out nor prompts.
                        var tokenReplaced = false
                        if (!TextUtils.isEmpty(s)) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // the server may hand out a replacement token; use it at most once an hour
                            if (currentTimeMillis - lastTokenRefreshTime > 60 * 60 * 1000) {
                                try {
                                    if (s!!.startsWith("JWT-REPLACE:")) {
                                        tokenReplaced = true
                                        // Everything after the prefix, trimmed, becomes the new
                                        // token: "JWT-REPLACE: abc " yields "abc".
                                        val substring = s.substring("JWT-REPLACE:".length).trim()
                                        val userInfo = UserSession.getInstance().getUserInfo()
                                        // The token is written into the cached user object and
                                        // then persisted, so later calls that read the session
                                        // token pick it up.
                                        userInfo?.token = substring
                                        UserSession.getInstance().saveUserInfo(UserSession.getInstance().getUserInfo())
                                        lastTokenRefreshTime = currentTimeMillis
                                        // The same request object is resent with the new
                                        // Authorization header; its timestamp, nonce and sign
                                        // headers stay as they were.
                                        request?.headers("Authorization", substring)
                                        // The wrapper for the resend carries no request or params,
                                        // and lastTokenRefreshTime was just set, so a further 401
                                        // within the hour skips this branch and logs out.
                                        request?.execute(createCallback(context, callback))
                                        // Returning here keeps the caller's showError from firing
                                        // for a 401 that was recovered by a resend.
                                        if (request != null) return
                                    }
                                } catch (e: Exception) {
                                    // A failure after tokenReplaced was set still suppresses
                                    // logout; the error then reaches the caller below.
                                    e.printStackTrace()
                                }
                            }
                        }
                        // Reached for an empty message, a message without the prefix, or a second
                        // replacement within the hour: the session ends and a login prompt may
                        // follow.
                        if (!tokenReplaced) {
                            ToastUtils.showToastRes(R.string.api_callback_error_expire)
                            logoutAndPrompt()
                        }
                    }
                    550 -> {
                        ToastUtils.showToastRes(R.string.login_account_is_locked)
                        // Account locked: the session is cleared, but unlike the 401 path no login
                        // prompt is opened.
                        UserSession.getInstance().logout()
                    }
                    553 -> {
                        // re-sync the server time, then send the request again
                        getSystemTime(context, ServerTimeCallback(ExecuteRequestAction(request, params, context, callback), StringDataResult::class.java), null)
                    }
                }
            }
            // Every path except a resent 401 ends here, so the caller still sees 550, 553 and
            // unrecovered 401 errors after the local handling.
            callback?.showError(i, s)
        }

        override fun onSuccess(response: T) {
            callback?.onSuccess(response)
        }

        override fun onFinish() {
            callback?.onFinish()
        }

        /**
         * Always logs out first; the prompt then needs an Activity context, no login or
         * quick-login screen in front, and more than ten minutes since the last prompt.
         */
        private fun logoutAndPrompt() {
            UserSession.getInstance().logout()
            if (context is Activity) {
                try {
                    if (context is LoginActivity || OnePassManager.currentActivity() is YDQuickLoginActivity) return
                    val currentTimeMillis = System.currentTimeMillis()
                    // 10 * 60 * 1000 = 600000 ms, so a 401 599 s after the last prompt stays
                    // silent and one at 601 s prompts again.
                    if (currentTimeMillis - lastLoginPromptTime <= 10 * 60 * 1000) return
                    OnePassManager().startOnePass(context, true)
                    // Stored only after startOnePass returns, so an exception from it leaves the
                    // throttle unchanged and the next 401 tries the prompt again.
                    lastLoginPromptTime = currentTimeMillis
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Orders sign fields by String.compareTo, that is by UTF-16 code units, so uppercase keys sort
     * before lowercase ones; a null key throws.
     */
    class ParamKeyComparator : Comparator<String?> {
        override fun compare(o1: String?, o2: String?): Int {
            return o1!!.compareTo(o2!!)
        }
    }

    fun <T : BaseResult?> addSignHeaders(postRequest: PostRequest<T>?, params: Map<String, Any?>?, userInfo: UserInfoBean?) {
        // Signs when an explicit user is given or a session exists; otherwise the request goes out
        // with none of the three headers.
        if (userInfo != null || UserSession.getInstance().isLoggedIn()) {
            // The same timestamp and nonce strings are both sent as headers and hashed into sign,
            // so they must not be rebuilt between the two steps.
            val timestampMs = (System.currentTimeMillis() + timeOffset).toString()
            val randomStr = random.nextLong().toString()
            postRequest?.headers("timestamp", timestampMs)
            postRequest?.headers("nonce", randomStr)
            // With no explicit user the uid argument is null, and generateSign falls back to the
            // session user.
            postRequest?.headers("sign", generateSign(timestampMs, randomStr, params, userInfo?.uid))
        }
    }

    fun <T : BaseResult?> createCallback(context: Context?, callback: ResultCallback<T>?, request: PostRequest<T>? = null, params: Map<String, Any?>? = null): ResultCallback<T> {
        // The wrapper takes the inner callback's bean class, so responses are parsed into the
        // caller's type; with a null callback there is none.
        return ErrorHandlingCallback(callback, context, request, params, callback?.beanClass)
    }

    // the last (digit sum + 1) % 8 characters of the uid followed by its leading ones, 12 in all
    private fun buildSignKey(userId: String): String {
        // Each character is parsed as one decimal digit, so any non-digit throws and
        // generateSign's catch returns an empty sign.
        var sum = 0
        for (c in userId.toCharArray()) {
            sum += c.toString().toInt()
        }
        val mod = (sum + 1) % 8
        // Worked example: uid 123456789012 has digit sum 48, so mod = 49 % 8 = 1, giving "2" +
        // "12345678901" = "212345678901". mod lies in 0..7, so the uid needs at least 12
        // characters for the second substring.
        return userId.substring(userId.length - mod) + userId.substring(0, 12 - mod)
    }

    fun generateSign(timeStr: String, nonce: String, params: Map<String, Any?>? = null, userId: String? = null): String {
        return try {
            // The return inside the elvis chain leaves the whole function with an empty sign when
            // neither the argument nor the session supplies a uid.
            val uid = userId ?: UserSession.getInstance().getUserInfo()?.uid ?: return ""
            // Sorting through this TreeMap gives the same field order whatever map type the caller
            // used.
            val treeMap: TreeMap<String, String> = TreeMap(ParamKeyComparator())
            treeMap["apikey"] = buildSignKey(uid)
            treeMap["timestamp"] = timeStr
            treeMap["nonce"] = nonce
            if (!params.isNullOrEmpty()) {
                for (key in params.keys) {
                    // A param named apikey, timestamp or nonce overwrites that entry, and a null
                    // value is hashed as the text null.
                    treeMap[key] = params[key].toString()
                }
            }
            val sb = StringBuilder()
            for (key in treeMap.keys) {
                sb.append("$key=${treeMap[key]}").append("&")
            }
            // The map always holds at least three entries, so there is always a trailing & to
            // strip. For example, key K, timestamp T, nonce N and params {page=1} hash
            // "apikey=K&nonce=N&page=1&timestamp=T".
            Md5.md5(sb.removeRange(sb.lastIndexOf("&"), sb.length).toString())
        } catch (e: Exception) {
            // Any failure, such as a non-digit uid, is logged and yields an empty sign rather than
            // an exception.
            e.printStackTrace()
            ""
        }
    }

    fun buildEncryptedUrl(method: HttpMethod?, url: String?, params: Map<String, Any?>? = null, domainType: DomainType? = null): String {
        // The real path and its parameters are wrapped together, so neither appears in clear in
        // the final URL.
        val encryptDataVo = EncryptDataVo().apply {
            this.url = url
            val urlParameterList = ArrayList<EncryptDataVo.UrlParameter>()
            params?.keys?.forEach { key ->
                urlParameterList.add(EncryptDataVo.UrlParameter().apply { this.name = key; this.value = params[key].toString() })
            }
            // With no parameters, the parameters field keeps EncryptDataVo's default instead of an
            // empty list.
            if (urlParameterList.isNotEmpty()) {
                this.parameters = urlParameterList
            }
        }
        // The JSON is encrypted by ArrayUtils.encrypt, and the cipher text becomes the data query
        // value below.
        val encryptedData = ArrayUtils.encrypt(JSON.toJSONString(encryptDataVo), "ENCRYPTION_KEY_PLACEHOLDER")
        val server = if (domainType == DomainType.SCORE) DomainManager.getCurrentServer().score else DomainManager.getCurrentServer().api
        val gatewayPath = "/v1.5.9/system/"
        // Any method other than POST, PUT or DELETE, including null and HEAD, maps to the get
        // gateway.
        val method = when (method) {
            HttpMethod.POST -> "post"
            HttpMethod.PUT -> "put"
            HttpMethod.DELETE -> "delete"
            else -> "get"
        }
        val hashMap = LinkedHashMap<String, Any>()
        hashMap["data"] = encryptedData
        hashMap["terminalflag"] = 1
        // Example: a GET for live-api/v1.5.9/gift on the API host becomes
        // <api>/v1.5.9/system/get?data=<cipher>&terminalflag=1, with data URL-encoded by
        // Uri.Builder. server and gatewayPath are joined without adding a slash.
        return buildUrlWithParams("$server$gatewayPath$method", hashMap)
    }

    fun buildUrlWithParams(url: String?, params: Map<String, Any?>?): String {
        val parse = Uri.parse(url)
        val buildUpon = parse.buildUpon()
        if (params != null) {
            for (key in params.keys) {
                // Values are turned into text with toString, so null becomes the text null; any
                // query already in url is kept and new pairs follow in map iteration order.
                buildUpon.appendQueryParameter(key, params[key].toString())
            }
        }
        return buildUpon.toString()
    }

    fun <T : BaseResult> deleteRequest(context: Context?, url: String?, params: Map<String, Any?>?, callback: ResultCallback<T>?) {
        // params are not put into the URL; they travel only in the encrypted JSON body.
        val buildEncryptedUrl = buildEncryptedUrl(HttpMethod.DELETE, url)
        val encryptedData = ArrayUtils.encrypt(JSON.toJSONString(params), "ENCRYPTION_KEY_PLACEHOLDER")
        // retryCount(0) stops OkGo from retrying a delete on its own, and NO_CACHE keeps the reply
        // out of the cache.
        val deleteRequest = DeleteRequest<T>(buildEncryptedUrl).retryCount(0).tag(context).upJson(encryptedData).cacheMode(CacheMode.NO_CACHE)
        if (UserSession.getInstance().isLoggedIn()) {
            // Token and sign are added only for a logged-in session, and the sign covers params,
            // the same data as the body.
            deleteRequest.headers("Authorization", UserSession.getInstance().getToken())
            if (UserSession.getInstance().isLoggedIn()) {
                val timestampMs = (System.currentTimeMillis() + timeOffset).toString()
                val randomStr = random.nextLong().toString()
                deleteRequest.headers("timestamp", timestampMs)
                deleteRequest.headers("nonce", randomStr)
                deleteRequest.headers("sign", generateSign(timestampMs, randomStr, params))
            }
        }
        // The wrapper gets no request, so a 401 with a replacement token stores the token but does
        // not resend this delete.
        deleteRequest.execute(createCallback(context, callback))
    }

    /**
     * Unfollows the given user id through the delete path, with the id inside the encrypted body.
     */
    fun cancelAttention(context: Context?, uid: Long, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["attention_uid"] = uid
        deleteRequest(context, "live-api/v1.5.9/attentions", params, callback)
    }

    /**
     * matchIds is passed through as one string, in whatever format the caller built it.
     */
    fun deleteReserves(context: Context?, matchIds: String, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["matchIds"] = matchIds
        deleteRequest(context, "live-api/v1.5.9/reserves", params, callback)
    }

    fun <T : BaseResult> getWithCache(context: Context?, url: String?, params: Map<String, Any?>? = null, cacheMode: CacheMode? = null, callback: ResultCallback<T>? = null, domain: DomainType = DomainType.API, timeout: Long? = null) {
        // Cache lifetime in ms: 7 days (604800000) by default and 3 days (259200000) for
        // IF_NONE_CACHE_REQUEST; it matters only when cacheMode reads the cache.
        var cacheTime = 7 * 24 * 60 * 60 * 1000L
        if (cacheMode === CacheMode.IF_NONE_CACHE_REQUEST) {
            cacheTime = 3 * 24 * 60 * 60 * 1000L
        }
        executeGet(context, url, params, cacheMode, cacheTime, callback, domain, timeout)
    }

    fun <T : BaseResult> getRequest(context: Context?, url: String?, params: Map<String, Any?>?, callback: ResultCallback<T>?) {
        // Sends a POST through postBody: params become the encrypted JSON body, cacheMode stays
        // null so nothing is cached, and the API host is used.
        postBody(context, url, params, callback = callback)
    }

    fun <T : BaseResult> executeGet(context: Context?, url: String?, params: Map<String, Any?>?, cacheMode: CacheMode?, cacheTime: Long, callback: ResultCallback<T>?, domain: DomainType?, timeout: Long?) {
        // For GETs the parameters ride inside the encrypted data query value, not in a body.
        val buildEncryptedUrl = buildEncryptedUrl(HttpMethod.GET, url, params, domain)
        // The whole encrypted URL is the cache key, so the same path with different params is
        // cached separately; NO_CACHE gets an empty key.
        val cacheKey = if (cacheMode == CacheMode.NO_CACHE) "" else buildEncryptedUrl
        // A null cacheMode falls back to NO_CACHE, though the key above is still the full URL.
        val getRequest = GetRequest<T>(buildEncryptedUrl).tag(context).cacheKey(cacheKey).cacheMode(cacheMode ?: CacheMode.NO_CACHE).cacheTime(cacheTime)
        // Only Authorization is added; GETs carry no timestamp, nonce or sign.
        if (UserSession.getInstance().isLoggedIn()) {
            getRequest.headers("Authorization", UserSession.getInstance().getToken())
        }
        if (timeout != null) {
            // timeout is in seconds and split evenly: 9 gives 3 s each for read, write and
            // connect. With integer division 2 gives 0, which OkHttp treats as no timeout, and the
            // request then uses a fresh client built with only these values.
            val builder = OkHttpClient.Builder()
            builder.readTimeout(timeout / 3, TimeUnit.SECONDS)
            builder.writeTimeout(timeout / 3, TimeUnit.SECONDS)
            builder.connectTimeout(timeout / 3, TimeUnit.SECONDS)
            getRequest.client(builder.build())
        }
        // The callback is used directly rather than wrapped by createCallback, so GET errors skip
        // the 401, 550 and 553 handling.
        if (callback != null) {
            getRequest.execute(callback)
        } else {
            getRequest.execute(EmptyCallback())
        }
    }

    fun <T : BaseResult> postBody(context: Context?, url: String?, params: Map<String, Any?>?, cacheMode: CacheMode? = null, callback: ResultCallback<T>?, domain: DomainType = DomainType.API) {
        // params become the body, and no query params are added to the encrypted URL.
        postRequest(context, url, null, null, params, cacheMode, callback, domain)
    }

    fun <T : BaseResult> postMultipart(context: Context?, url: String?, params: Map<String, Any?>?, callback: ResultCallback<T>?) {
        // The URL carries only the encrypted path; all fields, files included, go into the
        // multipart form.
        val buildEncryptedUrl = buildEncryptedUrl(HttpMethod.POST, url)
        val postRequest = PostRequest<T>(buildEncryptedUrl)
        postRequest.retryCount(0).tag(context).cacheMode(CacheMode.NO_CACHE)
        if (params != null) {
            for (key in params.keys) {
                val obj = params[key]
                // Fields are typed one by one: a File becomes a file part, and a list starting
                // with a File becomes several file parts under one key.
                if (obj is File) {
                    postRequest.params(key, obj)
                } else if (obj is List<*>) {
                    try {
                        // Only the first element is checked, and an empty list is sent as the text
                        // [].
                        if (obj.isNotEmpty() && obj[0] is File) {
                            postRequest.addFileParams(key, obj as List<File>)
                        } else {
                            // Other lists are sent as their toString text; the empty BooleanArray
                            // fills OkGo's vararg isReplace argument.
                            postRequest.params(key, obj.toString(), *BooleanArray(0))
                        }
                    } catch (e: Exception) {
                        // A failure here is logged, that key is skipped, and the loop moves on to
                        // the next field.
                        e.printStackTrace()
                    }
                } else {
                    // Every other value, null included, is sent as toString text.
                    postRequest.params(key, obj.toString())
                }
            }
        }
        val userSession = UserSession.getInstance()
        if (userSession.isLoggedIn()) {
            postRequest.headers("Authorization", userSession.getToken())
        }
        // Signed over the same params, so File values are hashed as their path text from
        // File.toString.
        addSignHeaders(postRequest, params, null)
        // Passing the request lets a 401 with a replacement token resend this upload.
        postRequest.execute(createCallback(context, callback, postRequest))
    }

    fun <T : BaseResult> postQuery(context: Context?, url: String?, params: Map<String, Any?>?, body: Map<String, Any?>?, cacheMode: CacheMode?, callback: ResultCallback<T>?, domain: DomainType) {
        // params go into the encrypted URL and the request has no body and no cache, so when
        // signed the sign covers only apikey, timestamp and nonce.
        postRequest(context, url, null, params, null, null, callback, domain)
    }

    fun <T : BaseResult?> postRequest(context: Context?, url: String?, userInfo: UserInfoBean?, params: Map<String, Any?>?, body: Map<String, Any?>?, cacheMode: CacheMode?, callback: ResultCallback<T>?, domain: DomainType) {
        // params end up encrypted in the URL while body becomes the request payload; the two
        // routes work side by side.
        val buildEncryptedUrl = buildEncryptedUrl(HttpMethod.POST, url, params, domain)
        val jsonBody = body?.let { JSON.toJSONString(it) } ?: ""
        // An empty or missing body gives a null payload instead of an encrypted empty string.
        val keyPart = if (TextUtils.isEmpty(jsonBody)) null else ArrayUtils.encrypt(jsonBody, "ENCRYPTION_KEY_PLACEHOLDER")
        var postRequest: PostRequest<T>
        if (cacheMode != null && cacheMode !== CacheMode.NO_CACHE) {
            // Cached POSTs are keyed by the encrypted URL plus the body fields as clear query
            // parameters, so different bodies are cached apart for 7 days.
            val cacheKey = buildUrlWithParams(buildEncryptedUrl, body)
            postRequest = PostRequest<T>(buildEncryptedUrl).retryCount(0).tag(context).upJson(keyPart).cacheKey(cacheKey).cacheMode(cacheMode).cacheTime(7 * 24 * 60 * 60 * 1000L)
        } else {
            postRequest = PostRequest<T>(buildEncryptedUrl).retryCount(0).tag(context).upJson(keyPart).cacheMode(CacheMode.NO_CACHE)
        }
        // A non-null token on an explicit user wins over the session token; with neither, no
        // Authorization header is sent.
        if (userInfo?.token != null) {
            postRequest.headers("Authorization", userInfo.token)
        } else if (UserSession.getInstance().isLoggedIn()) {
            postRequest.headers("Authorization", UserSession.getInstance().getToken())
        }
        // Only body is signed; params in the URL are not part of the hash.
        addSignHeaders(postRequest, body, userInfo)
        // request and body are handed to the wrapper so the 401 and 553 handling can resend the
        // request.
        postRequest.execute(createCallback(context, callback, postRequest, body))
    }

    fun <T : BaseResult> putAttention(context: Context?, uid: Long, callback: ResultCallback<T>?) {
        val params = LinkedHashMap<String, Any>()
        params["attention_uid"] = uid
        // Follows a user: the same path as cancelAttention but sent with PUT, and params appear
        // only in the encrypted body.
        val buildEncryptedUrl = buildEncryptedUrl(HttpMethod.PUT, "live-api/v1.5.9/attentions")
        val putRequest = PutRequest<T>(buildEncryptedUrl).retryCount(0).tag(context).upJson(ArrayUtils.encrypt(JSON.toJSONString(params), "ENCRYPTION_KEY_PLACEHOLDER")).cacheMode(CacheMode.NO_CACHE)
        if (UserSession.getInstance().isLoggedIn()) {
            putRequest.headers("Authorization", UserSession.getInstance().getToken())
            if (UserSession.getInstance().isLoggedIn()) {
                val timestampMs = (System.currentTimeMillis() + timeOffset).toString()
                val randomStr = random.nextLong().toString()
                putRequest.headers("timestamp", timestampMs)
                putRequest.headers("nonce", randomStr)
                putRequest.headers("sign", generateSign(timestampMs, randomStr, params))
            }
        }
        putRequest.execute(createCallback(context, callback))
    }

    /**
     * Fills the shared client fields in place and returns the same map, or a new LinkedHashMap for
     * null; existing clientType, channel or version entries are overwritten.
     */
    fun addCommonParams(params: MutableMap<String, Any>?): MutableMap<String, Any> {
        var params = params
        if (params == null) {
            params = LinkedHashMap()
        }
        params["clientType"] = "1"
        params["channel"] = "Baidu4"
        params["version"] = "2.1.2"
        return params
    }

    fun getRooms(context: Context?, liveTypeId: Long, page: Int, size: Int, cacheMode: CacheMode?, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        // 0 means all types, so liveTypeId is left out.
        if (liveTypeId != 0L) {
            params["liveTypeId"] = liveTypeId
        }
        params["page"] = page
        params["size"] = size
        addCommonParams(params)
        // Without an explicit mode, page 1 or lower shows cached data and then refreshes, while
        // later pages always go to the network.
        getWithCache(context, "live-api/v1.5.9/rooms/app", params, cacheMode ?: if (page <= 1) CacheMode.FIRST_CACHE_THEN_REQUEST else CacheMode.NO_CACHE, callback)
    }

    fun getRoomDetail(context: Context?, id: Long, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["roomId"] = id
        addCommonParams(params)
        // NO_CACHE means room details always come fresh from the network.
        getWithCache(context, "live-api/v1.5.9/room/detail", params, CacheMode.NO_CACHE, callback)
    }

    fun getBanners(context: Context?, locationId: String, cacheMode: CacheMode?, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["terminal"] = 1
        params["locationId"] = locationId
        addCommonParams(params)
        getWithCache(context, "live-api/v1.5.9/banner/getBanners", params, cacheMode, callback)
    }

    fun getRoomTags(context: Context?, cacheMode: CacheMode? = null, callback: ResultCallback<out BaseResult>?, timeout: Long? = null) {
        getWithCache(context, "live-api/v1.5.9/roomtags", null, cacheMode, callback)
    }

    fun buyGift(context: Context?, giftId: Int, anchorId: Long, roomId: Long, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["giftNum"] = giftId
        params["id"] = anchorId
        params["roomId"] = roomId
        // FIRST_CACHE_THEN_REQUEST on this POST caches the reply for 7 days, keyed by URL and
        // body.
        postBody(context, "live-order-api/v1.5.9/order/gift/buy", params, CacheMode.FIRST_CACHE_THEN_REQUEST, callback)
    }

    fun getBasketballData(context: Context?, map: Map<String, Any>, type: Int, callback: ResultCallback<out BaseResult>?) {
        // Copied so that addCommonParams does not write into the caller's map.
        val maps = map.toMutableMap()
        // Types outside 0..5 give an empty path, which is still sent to the SCORE gateway.
        val api = when (type) {
            0 -> "api/v1/bkdata/gameInfo"
            1 -> "api/v1/bkdata/gameDetail"
            2 -> "api/v1/bkdata/gameLineup"
            3 -> "api/v1/bkdata/gameAnalysis"
            4 -> "api/v1/bkdata/gameOddsEuro"
            5 -> "api/v1/bkdata/gameOdds"
            else -> ""
        }
        addCommonParams(maps)
        getWithCache(context, api, maps, CacheMode.NO_CACHE, callback, DomainType.SCORE)
    }

    fun getFootballData(context: Context?, map: Map<String, Any>, type: Int, callback: ResultCallback<out BaseResult>?) {
        // Copied before the common fields are added, leaving the caller's map as it was.
        val postMap = map.toMutableMap()
        // Types outside 0..7 give an empty path.
        val api = when (type) {
            0 -> "api/v1/fbdata/gameInfo"
            1 -> "api/v1/fbdata/gameDetail"
            2 -> "api/v1/fbdata/gameLineup"
            3 -> "api/v1/fbdata/gameAnalysis"
            4 -> "api/v1/fbdata/gameOddsEuro"
            5 -> "api/v1.4/fbdata/gameQingbao"
            6 -> "api/v1.4/bkdata/gameQingbao"
            7 -> "api/v1.5/fbdata/gameEvent"
            else -> ""
        }
        addCommonParams(postMap)
        getWithCache(context, api, postMap, CacheMode.NO_CACHE, callback, DomainType.SCORE)
    }

    fun getSportsRank(context: Context?, type: Int, maps: MutableMap<String, Any>, callback: ResultCallback<out BaseResult>?) {
        // These paths begin with a slash, and unknown types give an empty path.
        val api = when (type) {
            0 -> "/api/v1.2/sportsData/fbSubLeagueRank"
            1 -> "/api/v1.2/sportsData/fbLeagueRank"
            2 -> "/api/v1.5/sportsData/fbCupMatchRank"
            3 -> "/api/v1.2/sportsData/bkLeagueRank"
            4 -> "/api/v1.2/sportsData/fiFAUefaRank"
            5 -> "/api/v1.2/sportsData/fbTeamTech"
            6 -> "/api/v1.2/sportsData/bkTeamTech"
            7 -> "/api/v1.2/sportsData/fbPlayerTech"
            8 -> "/api/v1.2/sportsData/bkPlayerTech"
            9 -> "/api/v1.2/sportsData/fbLeagueMatch"
            10 -> "/api/v1.2/sportsData/bkLeagueMatch"
            else -> ""
        }
        // Writes straight into the caller's mutable map, so the common fields remain in it after
        // the call.
        addCommonParams(maps)
        getWithCache(context, api, maps, CacheMode.NO_CACHE, callback, DomainType.SCORE)
    }

    fun getTeamData(context: Context?, type: Int, maps: MutableMap<String, Any>, callback: ResultCallback<out BaseResult>?) {
        // Only types 1..9 are mapped; 0 and any other value give an empty path.
        val api = when (type) {
            1 -> "api/v1.2/sportsData/fbTeamInfo"
            2 -> "api/v1.2/sportsData/bkTeamInfo"
            3 -> "api/v1.2/sportsData/fbTeamLineup"
            4 -> "api/v1.2/sportsData/bkTeamLineup"
            5 -> "api/v1.5/sportsData/teamVideo"
            6 -> "api/v1.2/sportsData/bkTeamSchedule"
            7 -> "api/v1.2/sportsData/fbTeamSchedule"
            8 -> "api/v1.2/sportsData/bkPlayerInfo"
            9 -> "api/v1.2/sportsData/fbPlayerInfo"
            else -> ""
        }
        addCommonParams(maps)
        // Team data shows the cached copy first, up to 7 days old, and then refreshes.
        getWithCache(context, api, maps, CacheMode.FIRST_CACHE_THEN_REQUEST, callback, DomainType.SCORE)
    }

    fun getGiftList(context: Context?, callback: ResultCallback<out BaseResult>?) {
        getWithCache(null, "live-api/v1.5.9/gift", null, CacheMode.FIRST_CACHE_THEN_REQUEST, callback)
    }

    fun getFaceInfo(context: Context?, idNo: String, name: String, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["idNo"] = idNo
        params["name"] = name
        params["packageName"] = "com.foalser.info.bd"
        // Sent as an encrypted POST body through getRequest, so the id number and name are not in
        // the URL.
        getRequest(context, "live-realname-tencent/v1.5.9/face/getFaceInfo", params, callback)
    }

    fun getWalletBalance(context: Context?, callback: ResultCallback<out BaseResult>?) {
        // The balance is cached, so the last stored value is shown before the network result
        // arrives.
        postBody(context, "live-passport/v1.5.9/wallet/getCurrentUserBalance", null, CacheMode.FIRST_CACHE_THEN_REQUEST, callback)
    }

    // The recharge paths are not in the tree; these follow the neighbours: wallet calls live in
    // live-passport (getCurrentUserBalance), orders in live-order-api.
    fun requestWalletRechargeRelationship(context: Context?, callback: ResultCallback<out BaseResult>?) {
        // Like getWalletBalance, this is a POST with no body whose cached reply is shown first.
        postBody(context, "live-passport/v1.5.9/wallet/getRechargeRelationship", null, CacheMode.FIRST_CACHE_THEN_REQUEST, callback)
    }

    // Not in the tree either: the rewrite list of the match-animation page, which comes from the
    // SCORE host like the match data (gameInfo.flashUrl).
    fun getFlashReplaceConf(context: Context?, callback: ResultCallback<out BaseResult>?) {
        // addCommonParams(null) builds a fresh map, so only the three common fields are sent.
        getWithCache(context, "api/v1/fbdata/getFlashReplaceConf", addCommonParams(null), CacheMode.FIRST_CACHE_THEN_REQUEST, callback, DomainType.SCORE)
    }

    fun requestPrepayApp(context: Context?, rechargeAmount: Int, exchangeAmount: Int, payType: Int, id: String, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["rechargeAmount"] = rechargeAmount
        params["exchangeAmount"] = exchangeAmount
        params["payType"] = payType
        params["id"] = id
        // A null cache mode means this payment request is never cached.
        postBody(context, "live-order-api/v1.5.9/order/prepayApp", params, null, callback)
    }

    fun setChatPassword(context: Context?, oldPass: String?, password: String, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        // Left out when null, so only password is sent.
        if (oldPass != null) {
            params["originalPassword"] = oldPass
        }
        params["password"] = password
        getRequest(context, "live-api/v2.0.0/chatsetting/setPassword", params, callback)
    }

    fun generateCaptcha(context: Context?, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        // Only clientType is set; the other common fields are not added here.
        params["clientType"] = "1"
        getRequest(context, "live-passport/v1.5.9/user/generateCaptcha", params, callback)
    }

    fun getAnchorStatus(context: Context?, callback: ResultCallback<out BaseResult>?) {
        postBody(context, "live-api/v1.5.9/anchors/getAnchorStatus", null, CacheMode.FIRST_CACHE_THEN_REQUEST, callback)
    }

    fun getGameOdds(context: Context?, matchId: Long, type: Int, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["gameId"] = matchId
        // Type 1 selects football, and every other value falls back to basketball.
        val api = if (type == 1) "api/v1.2/fbdata/gameOddsAndDetail" else "api/v1.2/bkdata/gameOddsAndDetail"
        // A null mode becomes NO_CACHE in executeGet.
        getWithCache(context, api, params, null, callback, DomainType.SCORE)
    }

    fun setChatSetting(context: Context?, hide: Boolean, notify: Boolean, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        // The booleans are serialized by fastjson into the encrypted body.
        params["enableMessageInterception"] = hide
        params["enableMessageNotify"] = notify
        getRequest(context, "live-api/v2.0.0/chatsetting/set", params, callback)
    }

    fun getScheduleReserves(context: Context?, callback: ResultCallback<out BaseResult>?) {
        // The common fields go into the URL through postQuery, and the body stays empty.
        postQuery(context, "api/v1/scheduleReserves", addCommonParams(null), null, null, callback, DomainType.SCORE)
    }

    fun upClickNum(context: Context?, id: Long, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["id"] = id
        postBody(context, "api/v1.2/video/upClickNum", params, null, callback, DomainType.SCORE)
    }

    fun getSystemTime(context: Context?, callback: ResultCallback<out BaseResult>?, timeout: Long?) {
        // An unwrapped GET: the callback receives errors directly, and a given timeout is split
        // over read, write and connect.
        getWithCache(context, "/v1.5.9/system/getSystemTime", null, null, callback, DomainType.API, timeout)
    }

    fun getUserProfile(context: Context?, callback: ResultCallback<out BaseResult>?) {
        // The profile is cached, so the stored copy is shown before the refreshed one.
        postBody(context, "live-passport/v1.5.9/user/getUserProfile", null, CacheMode.FIRST_CACHE_THEN_REQUEST, callback)
    }

    fun getUserReserve(context: Context?, matchId: String, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["matchId"] = matchId
        getRequest(context, "live-api/v1.5.9/reserves/user", params, callback)
    }

    fun getUserRelationship(context: Context?, roomId: Long, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["roomId"] = roomId
        getRequest(context, "live-api/v1.5.9/room/getUserRelationship", params, callback)
    }

    fun getChatReportCategory(context: Context?, type: Int, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        // IF_NONE_CACHE_REQUEST sets the 3-day cache lifetime in getWithCache.
        params["chatType"] = Integer.valueOf(type)
        getWithCache(context, "live-api/v1.5.9/chatreport/getCategory", params, CacheMode.IF_NONE_CACHE_REQUEST, callback)
    }

    fun getRadar(context: Context?, type: Int, maps: MutableMap<String, Any>, callback: ResultCallback<out BaseResult>?) {
        val api = when (type) {
            1 -> "api/v1.5/radar/lists"
            2 -> "api/v1.5/radar/info"
            else -> ""
        }
        // No mode is given, so the reply is not cached; unknown types give an empty path.
        getWithCache(context, api, maps, callback = callback, domain = DomainType.SCORE)
    }

    fun getMatchPredict(context: Context?, type: Int, maps: MutableMap<String, Any>, callback: ResultCallback<out BaseResult>?) {
        // Types 2 and 3 share a path but use POST and GET respectively; any type outside 1..6
        // sends nothing and never calls back.
        when (type) {
            1 -> postBody(context, "api/v1.6/matchPredict/lists", maps, callback = callback, domain = DomainType.SCORE)
            2 -> postBody(context, "api/v1.6/matchPredict/releaseLog", maps, callback = callback, domain = DomainType.SCORE)
            3 -> getWithCache(context, "api/v1.6/matchPredict/releaseLog", maps, callback = callback, domain = DomainType.SCORE)
            4 -> postBody(context, "api/v1.6/matchPredict/release", maps, callback = callback, domain = DomainType.SCORE)
            5 -> getWithCache(context, "api/v1.6/matchPredict/rule", maps, CacheMode.NO_CACHE, callback, DomainType.SCORE)
            6 -> getWithCache(context, "api/v1.6/matchPredict/ranking", maps, CacheMode.NO_CACHE, callback, DomainType.SCORE)
        }
    }

    fun requestMatchRelease(context: Context?, type: Int, maps: MutableMap<String, Any>, callback: ResultCallback<out BaseResult>?) {
        val api = when (type) {
            1 -> "api/v1.3/recommend/matchInfo"
            2 -> "api/v1.3/recommend/release"
            3 -> "live-api/v1.3/userDiary/getUserDiary"
            else -> ""
        }
        // Only the diary type goes to the API host; the others, unknown types included, go to
        // SCORE.
        val domain = if (type == 3) DomainType.API else DomainType.SCORE
        postBody(context, api, maps, callback = callback, domain = domain)
    }

    fun requestUserDiary(context: Context?, type: Int, maps: MutableMap<String, Any>, callback: ResultCallback<out BaseResult>?) {
        val api = when (type) {
            1 -> "live-api/v1.5.9/userDiary/reply"
            2 -> "live-api/v1.3/userDiary/getDetail"
            3 -> "live-api/v2.1.0/userDiary/getReply"
            4 -> "live-api/v1.3/userDiary/getUnlockHistory"
            5 -> "live-order-api/v1.3/order/buyUserDiary"
            6 -> "live-api/v2.1.0/userDiaryComment/getReply"
            else -> ""
        }
        // Types 3 and 6 are fetched by GET without sign headers, and the rest are signed POSTs.
        if (type == 3 || type == 6) {
            getWithCache(context, api, maps, callback = callback)
        } else {
            postBody(context, api, maps, callback = callback)
        }
    }

    fun requestUserFact(context: Context?, type: Int, maps: MutableMap<String, Any>, callback: ResultCallback<out BaseResult>?) {
        val domain = DomainType.SCORE
        // Types outside 1..6 send nothing and never call back.
        when (type) {
            1 -> getWithCache(context, "api/v1.3/recommend/userFactRecord", maps, callback = callback, domain = domain)
            2 -> {
                // Logged-in users get a signed POST with their token, and others a plain GET on
                // the same path.
                if (UserSession.getInstance().isLoggedIn()) {
                    postBody(context, "api/v1.3/recommend/userFactRecommend", maps, callback = callback, domain = domain)
                } else {
                    getWithCache(context, "api/v1.3/recommend/userFactRecommend", maps, callback = callback, domain = domain)
                }
            }
            3 -> postBody(context, "api/v1.3/recommend/checkBuy", maps, callback = callback, domain = domain)
            4 -> postBody(context, "api/v1.3/recommend/checkLog", maps, callback = callback, domain = domain)
            5 -> postBody(context, "api/v1.3/recommend/userFactSheet", maps, callback = callback, domain = domain)
            6 -> postBody(context, "api/v1.3/recommend/userFactSheetPush", maps, callback = callback, domain = domain)
        }
    }

    fun hasInitializedPassword(context: Context?, callback: ResultCallback<out BaseResult>?) {
        // With no params the POST has an empty body, and when logged in the sign covers only
        // apikey, timestamp and nonce.
        getRequest(context, "live-api/v2.0.0/chatsetting/hasInitializedPassword", null, callback)
    }

    fun createChatReport(context: Context?, id: Long, reason: String?, roomId: Long, targetId: Long, callback: ResultCallback<out BaseResult>?) {
        val params = LinkedHashMap<String, Any>()
        params["categoryId"] = id
        if (reason != null) {
            params["content"] = reason
        }
        params["roomId"] = roomId
        params["targetUserId"] = targetId
        // version is set here directly rather than through addCommonParams, so clientType and
        // channel are not sent.
        params["version"] = "2.1.2"
        getRequest(context, "live-api/v1.5.9/chatreport/create", params, callback)
    }

    fun updateUserInfo(context: Context?, intro: String? = null, nickname: String? = null, signature: String? = null, gender: Int? = null, avatarFile: File? = null, callback: ResultCallback<out BaseResult>?) {
        // Only arguments that are not null go into the form.
        val params = LinkedHashMap<String, Any>()
        if (intro != null) {
            params["intro"] = intro
        }
        if (nickname != null) {
            params["nickname"] = nickname
        }
        if (signature != null) {
            params["signature"] = signature
        }
        if (gender != null) {
            params["gender"] = gender.toInt()
        }
        if (avatarFile != null) {
            // The avatar is a File, so postMultipart sends it as a file part.
            params["avatarFile"] = avatarFile
        }
        postMultipart(context, "live-passport/v1.5.9/user/updateUserInfo", params, callback)
    }
}
