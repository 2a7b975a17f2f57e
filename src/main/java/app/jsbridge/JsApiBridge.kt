/*
 * Exposes native methods to a web page through DSBridge for the given activity. getUserFlag reads
 * the user flag extra from the intent and tries to encrypt and encode it. When the page sends a
 * JSON message, it adds the flag, signs the message with NetworkApi.generateSign and puts the
 * signature in front of the flag.
 */
package app.jsbridge

import android.app.Activity
import android.os.CountDownTimer
import android.util.Log
import android.webkit.JavascriptInterface
import app.net.ByteCodec
import app.net.NetworkApi
import app.net.ToastUtils
import com.alibaba.fastjson.JSON
import com.foalser.info.bd.R
import wendu.dsbridge.CompletionHandler
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

class JsApiBridge constructor(val activity: Activity) {

    val TAG = "=========-----JsApi"

    @JavascriptInterface
    fun getUserFlag(msg: Any, handler: CompletionHandler<String>) {
        Log.e(TAG, msg.toString())
        // Delivers the same string as the synchronous overload, but through the handler.
        handler.complete(getUserFlag(msg))
    }

    @JavascriptInterface
    fun getUserFlag(msg: Any): String {
        Log.e(TAG, msg.toString())
        var flag = activity.intent.getStringExtra("H5_USER_FLAG")
        try {
            flag?.let {
                val forName = Charset.forName("utf-8")
                val aPackage = "".toByteArray(forName)
                val dks = DESKeySpec(aPackage)
                val keyFactory = SecretKeyFactory.getInstance("DES")
                val key = keyFactory.generateSecret(dks)
                val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")
                val iv = IvParameterSpec("12345678".toByteArray(Charset.forName("utf-8")))
                cipher.init(Cipher.ENCRYPT_MODE, key, iv)
                // flag is replaced only after doFinal succeeds; if any cipher step throws, the
                // catch leaves the unencrypted extra in place.
                flag = String(ByteCodec.encode(cipher.doFinal(it.toByteArray(Charset.forName("utf-8")))), Charsets.UTF_8)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A missing extra becomes the text "null", which also shows the match_list_unlogin toast.
        var userFlag = flag ?: "null"
        if (userFlag == "null") {
            ToastUtils.showToastRes(R.string.match_list_unlogin)
        }
        if (msg.toString().isNotEmpty()) {
            // timestamp and nonce are read from the message; a missing entry reaches generateSign
            // as the text "null".
            val maps = JSON.parseObject(msg.toString()) as MutableMap<String, Any>
            maps["userFlag"] = userFlag
            val signParams = NetworkApi.generateSign(
                maps["timestamp"].toString(),
                maps["nonce"].toString(),
                maps
            )

            Log.e(TAG, "======maps  ${maps.keys}")
            // The result is the signature, the literal {app_}, then the flag; an empty msg returns
            // the flag alone.
            userFlag = "$signParams{app_}$userFlag"
        } else {
            Log.e(TAG, "======  msg null")
        }


        return userFlag
    }

    @JavascriptInterface
    fun callProgress(obj: Any?, handler: CompletionHandler<Int>) {
        // Pushes i as progress about once a second over 11 s, starting at 10 and counting down,
        // then completes with 0.
        object : CountDownTimer(11000, 1000) {
            var i = 10
            override fun onFinish() {
                handler.complete(0)
            }

            override fun onTick(millisUntilFinished: Long) {
                handler.setProgressData(i--)
            }
        }.start()
    }

    @JavascriptInterface
    fun finishActivity(msg: Any) {
        activity.finish()
    }
}
