/*
 * Decides whether a chat message may be sent by checking it against a rolling history of the last
 * ten attempts, and shows a toast when it refuses. Every non-empty attempt is recorded whether or
 * not it is allowed, so refused sends also count toward later limits.
 */
package app.net

import android.text.TextUtils
import com.foalser.info.bd.R

/**
 * Rejects chat messages that are sent too often or repeated too many times.
 */
object ChatTextValidator {

    /**
     * Kept oldest first and capped at ten entries by isSendAllowed.
     */
    private val recentMessages: MutableList<SentMessage> = ArrayList()

    @JvmStatic
    fun isSendAllowed(msg: String): Boolean {
        if (TextUtils.isEmpty(msg)) {
            return false
        }
        val now = System.currentTimeMillis()
        var ok = true
        if (recentMessages.size >= 3) {
            // This is the time since the third most recent attempt, so a fourth attempt within
            // 5000 ms of it is refused. With entries at 0, 1000 and 2000 and now at 4000, the
            // interval is 4000 and the send fails. An interval of zero or less skips this check.
            val interval = now - recentMessages[recentMessages.size - 3].sentTime
            if (interval > 0 && interval < 5000) {
                ok = false
                ToastUtils.showToastRes(R.string.live_chat_send_too_frequently)
            } else {
                // Collects texts from the newest entry backward while they are under 10000 ms old;
                // the break relies on the list being in time order.
                val tens = ArrayList<String>()
                for (i in recentMessages.indices.reversed()) {
                    if (now - recentMessages[i].sentTime < 10000) {
                        tens.add(recentMessages[i].text)
                    } else {
                        break
                    }
                }

                val size = tens.size
                if (size >= 3) {
                    var sameInTen = 0
                    for (i in 0 until size) {
                        if (TextUtils.equals(msg, tens[i])) {
                            sameInTen++
                            if (sameInTen == 3) {
                                ok = false
                                ToastUtils.showToastRes(R.string.live_chat_send_too_frequently)
                                break
                            }
                        }
                    }
                }
            }
        }
        if (recentMessages.size >= 10) {
            recentMessages.removeAt(0)
        }
        recentMessages.add(SentMessage(msg, now))
        return ok
    }

    class SentMessage(val text: String, val sentTime: Long) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SentMessage) return false
            return text == other.text && sentTime == other.sentTime
        }

        override fun hashCode(): Int {
            return text.hashCode() * 31 + sentTime.hashCode()
        }

        override fun toString(): String {
            return "HistoryMsgBean(msg=$text, time=$sentTime)"
        }
    }
}
