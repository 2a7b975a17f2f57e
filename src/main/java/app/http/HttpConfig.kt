/*
 * One shared instance lives in Holder; init hands OkGo the Application at start, and client()
 * returns the OkHttpClient OkGo holds.
 */
package app.http

import android.app.Application
import com.lzy.okgo.OkGo
import okhttp3.OkHttpClient

/**
 * Sets OkGo up at start and hands out its OkHttpClient, whose dispatcher holds every call in
 * flight (BaseActivity cancels those tagged with a closing screen).
 */
class HttpConfig private constructor() {

    object Holder {
        val instance: HttpConfig? = HttpConfig()
    }

    fun init(application: Application) {
        OkGo.getInstance().init(application)
    }

    fun client(): OkHttpClient = OkGo.getInstance().okHttpClient
}
