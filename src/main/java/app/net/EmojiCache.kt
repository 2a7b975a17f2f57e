/*
 * Keeps an in-memory emoji list, loaded lazily from JSON stored in MMKV, and a map keyed by code
 * for lookups. getEmojiList fills the list and rebuilds the map, but findEmoji reads only the map,
 * so it returns null until the list has been loaded.
 */
package app.net

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.EmojiBean

object EmojiCache {
    /**
     * Renames the JVM getter so it does not clash with the getEmojiList() function below.
     */
    @get:JvmName("cachedEmojiList")
    var emojiList: List<EmojiBean>? = null

    var emojiMap: MutableMap<String, EmojiBean> = mutableMapOf()


    fun buildEmojiMap() {
        emojiMap.clear()
        emojiList?.forEach {
            emojiMap[it.code] = it
        }
    }

    fun findEmoji(key: String): EmojiBean? {
        if (TextUtils.isEmpty(key)) {
            return null
        }
        // Both bracketed team markers are stripped before lookup, so a key carrying either marker
        // finds the same entry as the bare code.
        val code = key.replace("[主队]", "").replace("[客队]", "")
        return emojiMap[code]
    }

    fun containsEmoji(text: String): Boolean = findEmoji(text) != null

    val EMOJI_KEY_NAME = "emoji_key"

    fun getEmojiList(): List<EmojiBean>? {
        if (emojiList == null) {
            try {
                emojiList = MMKV.defaultMMKV(1, "YOUR_MMKV_CRYPT_KEY").decodeString(EMOJI_KEY_NAME)?.let {
                    return@let JSON.parseArray(it, EmojiBean::class.java)
                }
                // This also runs when nothing is stored: the map is cleared and the list stays
                // null, so the next call tries MMKV again.
                buildEmojiMap()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return emojiList
    }
}
