/*
 * Three nullable backing fields hold the cached values, with null meaning not yet read; every
 * alias property reads and writes one of them, and the loader functions fill them from the default
 * store on first use. Writing an alias changes only the cache, never the store, and writing null
 * makes the next loader call reread.
 */
package app.net

/**
 * The channel switches, read lazily from the default store and kept for the process. Callers fill
 * a null cache from the store themselves, or call the functions, which do it for them. The names
 * that stand for one stored switch share one cache:
 * - "is_ex_key" (restricted mode, set from the channel module status): isExKey, is_ex_key, exKey,
 *   isEx, exMode, shareEnabled;
 * - "is_prt_key" (promotion mode: anchor lists and the mid ad hidden): prtKey, prtChecked,
 *   prtEnabled, and the plain flags isPrt, prtKeyEnabled, hasPrtKey, hideAnchor;
 * - "enable_im_key" (chat on): enableImKey, imEnabled.
 */
object SettingsCache {

    private var exKeyValue: Boolean? = null
    private var prtValue: Boolean? = null
    /**
     * No loader fills this one; it stays null until a caller sets enableImKey or imEnabled.
     */
    private var imValue: Boolean? = null

    /**
     * The JvmName renames keep these accessors from clashing on the JVM with the parameterless
     * functions isExKey(), isEx() and getShareEnabled() below.
     */
    @get:JvmName("isExKeyCached")
    @set:JvmName("setExKeyCached")
    var isExKey: Boolean?
        get() = exKeyValue
        set(value) {
            exKeyValue = value
        }
    var is_ex_key: Boolean?
        get() = exKeyValue
        set(value) {
            exKeyValue = value
        }
    var exKey: Boolean?
        get() = exKeyValue
        set(value) {
            exKeyValue = value
        }
    @get:JvmName("isExCached")
    @set:JvmName("setExCached")
    var isEx: Boolean?
        get() = exKeyValue
        set(value) {
            exKeyValue = value
        }
    var exMode: Boolean?
        get() = exKeyValue
        set(value) {
            exKeyValue = value
        }
    @get:JvmName("getShareEnabledCached")
    @set:JvmName("setShareEnabledCached")
    var shareEnabled: Boolean?
        get() = exKeyValue
        set(value) {
            exKeyValue = value
        }

    var prtKey: Boolean?
        get() = prtValue
        set(value) {
            prtValue = value
        }
    var prtChecked: Boolean?
        get() = prtValue
        set(value) {
            prtValue = value
        }
    var prtEnabled: Boolean?
        get() = prtValue
        set(value) {
            prtValue = value
        }

    var enableImKey: Boolean?
        get() = imValue
        set(value) {
            imValue = value
        }
    var imEnabled: Boolean?
        get() = imValue
        set(value) {
            imValue = value
        }

    /** Whether the store was asked if "is_ex_key" exists. */
    var exKeyChecked: Boolean? = null

    // Switches under keys of their own (their names are not in the code).
    var isMode: Boolean? = null
    var announcementHidden: Boolean? = null
    var hideDownload: Boolean? = null

    /** Set once the channel module status / the promotion status has been fetched this run. */
    var shareStatusLoaded = false
    var prtStatusLoaded = false

    var analysisHidden = false
    var commentsDisabled = false

    /**
     * Reads the store only while the cache is null; an absent key reads as false and is cached, so
     * later store changes go unseen until the cache is reset. Example: cache null, stored true,
     * result true and cached.
     */
    fun isExKeyEnabled(): Boolean = exKeyValue
        ?: StoreUtils.defaultStore().decodeBool("is_ex_key", false).also { exKeyValue = it }

    fun isExKey(): Boolean = isExKeyEnabled()

    fun getIsExKey(): Boolean = isExKeyEnabled()

    fun isEx(): Boolean = isExKeyEnabled()

    fun getShareEnabled(): Boolean = isExKeyEnabled()

    fun isPrt(): Boolean = prtValue
        ?: StoreUtils.defaultStore().decodeBool("is_prt_key", false).also { prtValue = it }

    /**
     * Read-only views of isPrt(), so reading any of them also fills prtValue from the store; this
     * getter is renamed so it does not clash with the isPrt() function.
     */
    @get:JvmName("isPrtFlag")
    val isPrt: Boolean get() = isPrt()
    val prtKeyEnabled: Boolean get() = isPrt()
    val hasPrtKey: Boolean get() = isPrt()
    val hideAnchor: Boolean get() = isPrt()
}
