/*
 * Resolves image addresses, formats Unix-second timestamps as relative times, and turns URLs
 * inside a SpannableString into clickable links. Both resolve helpers share resolveUrlWithKey and
 * differ only in the key. The top-level functions at the end delegate to this object so callers
 * can use them without the object prefix.
 */
package app.net

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.util.ArrayUtils
import com.foalser.info.bd.R
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * 处理一些地址相关，图片地址，网络地址，以及时间格式化
 */
object UrlProcessor {
    /**
     * 图片地址解密，使用默认key
     */
    fun resolveUrl(imageUrl: String?): String? = resolveUrlWithKey(imageUrl, "YOUR_URL_KEY")

    /**
     * Null yields null, and anything starting with http, including https, is returned as is. Other
     * strings go through ArrayUtils.decrypt, and a thrown exception also yields null.
     */
    fun resolveUrlWithKey(imageUrl: String?, appendKey:String): String? = if (imageUrl != null) {
        if (imageUrl.startsWith("http")) {
            imageUrl //明文地址，不需要处理
        } else {
            try {
                //解密地址
                ArrayUtils.decrypt(imageUrl, appendKey)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    } else null

    /**
     * 图片地址解密，使用备用key
     */
    fun resolveUrlAlt(imageUrl: String?): String? = resolveUrlWithKey(imageUrl, "YOUR_URL_ALT_KEY")

    /**
     * 格式化时间，距离现在的时间，显示成相对时间
     */
    fun formatRelativeTime(format: SimpleDateFormat, createTime: Long?): String {
        return if (createTime != null) {
            // createTime is in seconds, so the clock is divided down to seconds before
            // subtracting.
            val currentTime = System.currentTimeMillis() / 1000
            val time = currentTime - createTime
            when {
                // A time in the future gives a negative difference and also lands here.
                time < 60 -> {
                    "1分钟前"
                }
                // Integer division floors the value: 150 s shows 2 minutes, and 7200 s shows 2
                // hours.
                time < 3600 -> {
                    "${time / 60}分钟前"
                }
                time < 3600 * 24 -> {
                    "${time / 3600}小时前"
                }
                else -> {
                    // From one day on, the caller's format is used, after converting seconds back
                    // to milliseconds.
                    format.format(createTime * 1000)
                }
            }
        } else {
            ""
        }
    }

    /**
     * 把文本里面的url转换为可点击的
     * @param builder 文本构建样式，里面包含着文本内容
     * @param text 文本内容
     * @param contentStart 文本内容构建以后文本内容开始位置
     */
    fun linkifyUrls(context: Context, builder: SpannableString, text: String, contentStart: Int) {
        var span: SpannableString = builder
        //url匹配正则表达式
        if (urlPattern == null) {
            var regex = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]"
            regex = regex.trim { it <= ' ' }
            urlPattern = Pattern.compile(regex)
        }

        //url匹配模式
        val m = urlPattern?.matcher(text.trim { it <= ' ' })
        //查找url
        while (m != null && m.find()) {
            //url开始的位置
            val start = m.start() + contentStart
            //url结束的位置
            val end = m.end() + contentStart
            val url = m.group()
            span.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (url != null) {
                        try {
                            // The catch covers failures such as no installed app being able to
                            // open the link.
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.apply {
                        color = context.resources.getColor(R.color.blue_message_url_text)
                        isUnderlineText = false
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private var urlPattern: Pattern? = null
}

fun resolveUrl(imageUrl: String?): String? = UrlProcessor.resolveUrl(imageUrl)

fun SimpleDateFormat.formatRelativeTime(createTime: Long?): String = UrlProcessor.formatRelativeTime(this, createTime)
