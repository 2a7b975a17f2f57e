/*
 * Each call rereads "current_user_key" and opens the store by that hash, single-process and
 * encrypted with StoreUtils.CRYPT_KEY; a missing or empty value falls back to the default store.
 */
package app.net

import com.tencent.mmkv.MMKV

/**
 * The store of the current user (user info, IM login, ban map, daily counters), named by the hash
 * kept under "current_user_key" in the default store; the default store while nobody is logged in.
 */
object MmkvStore {
    fun getCurrentUserStore(): MMKV {
        val userId = StoreUtils.defaultStore().decodeString("current_user_key")
        if (userId.isNullOrEmpty()) {
            return StoreUtils.defaultStore()
        }
        return MMKV.mmkvWithID(userId, MMKV.SINGLE_PROCESS_MODE, StoreUtils.CRYPT_KEY)
    }
}
