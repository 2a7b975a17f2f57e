/*
 * Receives the emoji request's outcome: only a code 200 answer reaches onSuccess, while onFinish
 * fires after success or failure.
 */
package app.net

import com.alibaba.fastjson.JSON
import com.evrobex.jqlive.model.AllEmojiResult
import com.tencent.mmkv.MMKV

/**
 * Keeps the emoji list in EmojiCache (and in the store EmojiCache.getEmojiList reads it back
 * from), then runs onLoaded. onLoaded runs once the request has answered, with or without a list.
 */
class EmojiListCallback(
    private val onLoaded: () -> Unit,
    resultClass: Class<AllEmojiResult>
) : ResultCallback<AllEmojiResult>(resultClass) {

    override fun onSuccess(response: AllEmojiResult) {
        val list = response.data
        // A missing list keeps the earlier cache and stored copy; otherwise the map is rebuilt
        // from the new list, which is stored as JSON.
        if (list != null) {
            EmojiCache.emojiList = list
            EmojiCache.buildEmojiMap()
            MMKV.defaultMMKV(1, "YOUR_MMKV_CRYPT_KEY").encode(EmojiCache.EMOJI_KEY_NAME, JSON.toJSONString(list))
        }
    }

    override fun onFinish() {
        onLoaded()
    }
}
