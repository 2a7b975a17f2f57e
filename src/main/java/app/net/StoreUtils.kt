/*
 * Opens the default MMKV store for one process, encrypted with CRYPT_KEY; stored data reads back
 * only under that key.
 */
package app.net

import com.tencent.mmkv.MMKV

/**
 * The app-wide key-value store (settings, "current_user_key", the update-dialog date).
 */
object StoreUtils {
    const val CRYPT_KEY = "YOUR_MMKV_CRYPT_KEY"

    fun defaultStore(): MMKV = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, CRYPT_KEY)
}
