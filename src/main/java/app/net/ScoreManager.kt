/*
 * Fetches football match score lists from the score service, caches them in memory for 30 seconds,
 * marks which matches the user follows and narrows lists to the user's chosen leagues before
 * handing them to a caller's lambda. loadScores either serves a fresh cache entry through
 * loadFollowedMatches and filterByLeague, or sends a request whose ScoreListCallback parses
 * 26-column rows on a background thread, marks follows, then stores and dispatches through
 * cacheAndDispatch. Followed match IDs are kept in followedMatchIds and refetched on first use or
 * when the noon-shifted date changes. League filters are written by
 * selectMatchIdCacheForDateAndType and read by loadLeagueFilter, kept in memory for types 2 and 3
 * and in MMKV otherwise. Callbacks may run on the caller's thread or a worker thread, and EventBus
 * events report follow counts and immediate-score results.
 */
package app.net

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.MatchImmediateResult
import com.evrobex.jqlive.model.MatchScoreBean
import com.evrobex.jqlive.model.NumberListResult
import com.evrobex.jqlive.model.QueryFollowsSuccessEvent
import com.evrobex.jqlive.model.QueryScoresSuccessEvent
import com.evrobex.jqlive.model.ScoreSettingBean
import com.evrobex.jqlive.model.SelectMatchIdBean
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Singleton holding all score state; every map and field below is shared by the UI-facing calls
 * and the worker threads started in the callbacks.
 */
object ScoreManager {

    //比分列表缓存及获取的时间
    val matchCache = LinkedHashMap<String, List<MatchScoreBean>>()
    /**
     * Keyed the same as matchCache; holds the request start time, so an entry's 30-second lifetime
     * starts when the request was sent, not when the reply arrived.
     */
    val cacheTimes = LinkedHashMap<String, Long>()

    //用户关注的比赛ID列表
    var followedMatchIds: MutableList<Long>? = null
    /**
     * Backing field for settings; stays null until the getter first reads MMKV.
     */
    var cachedSettings: ScoreSettingBean? = null
    /**
     * Single shared instance returned when nothing is stored, so edits to the returned object
     * change this default too.
     */
    val defaultSettings = ScoreSettingBean()

    //当前请求的比分类型和日期
    var scoreType: Int? = 0
    /**
     * scoreType and currentDate only record the last arguments passed to loadScores; nothing in
     * this object reads them back.
     */
    var currentDate: String? = null

    //获取关注列表的日期，跨夜后重新获取
    var lastFollowDate = ""

    /**
     * 比分设置，首次读取时从MMKV加载
     */
    var settings: ScoreSettingBean
        get() {
            // Reads MMKV once; later reads return the field without touching storage.
            if (cachedSettings == null) {
                val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                cachedSettings = mmkv.decodeParcelable(
                    "SCORE_SETTING_MANAGER", ScoreSettingBean::class.java
                )
                if (cachedSettings == null)
                    cachedSettings = defaultSettings
            }
            // After the block above cachedSettings is non-null, so the elvis branch only guards
            // against a concurrent reset of the field.
            return cachedSettings ?: defaultSettings
        }
        set(bean) {
            cachedSettings = bean
            // Every assignment writes straight to MMKV, so changes persist across restarts.
            val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
            mmkv.encode("SCORE_SETTING_MANAGER", bean)
        }

    //赛程、赛果的联赛筛选缓存
    val filterCache = LinkedHashMap<String, String>()
    /**
     * Produces keys and follow dates in the device's default time zone, formatted as
     * year-month-day.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * 清除缓存的请求时间和关注列表
     */

    fun reset() {
        // Emptying cacheTimes makes every cached list count as age zero-based 0L, so now - 0
        // exceeds 30 seconds and the next loadScores goes to the network while matchCache keeps
        // its lists.
        cacheTimes.clear()
        followedMatchIds = null
        // Mutating the returned object alone would only change memory; assigning settings to
        // itself on the next line runs the setter and saves the change to MMKV.
        settings.prompt = 2
        settings = settings
    }

    /**
     * 去获取比分的请求
     */
    fun loadScores(
        context: Context,
        type: Int?,
        date: String?,
        useCache: Boolean?,
        applyFilters: Boolean?,
        callback: (List<MatchScoreBean>?) -> Unit
    ) {
        // Recorded before the cache check, so they reflect the latest call even when it is served
        // from cache.
        scoreType = type
        currentDate = date
        val now = System.currentTimeMillis()
        //定义一个cacheKey
        var cacheKey: String = if (type == 1) {
            "\$0" + (date ?: "")
        } else {
            // For type 1 the key is the literal text "$0" plus the date, because the dollar sign
            // is escaped; other types use the number, or "null" when type is null, plus the date.
            type.toString() + (date ?: "")
        }

        //检查缓存
        val list = matchCache[cacheKey]
        // A missing timestamp counts as 0, which always reads as stale.
        val lastTime = cacheTimes[cacheKey] ?: 0L

        // Example: a list stored at 100000 ms is served at 125000 ms (age 25000 ≤ 30000) but
        // refetched at 131000 ms. Type 4 is never served from cache even though its replies are
        // stored, and useCache = false forces a request.
        if (useCache != false && list != null && now - lastTime <= 30 * 1000 && type != 4) {
            // 标记已关注的比赛
            loadFollowedMatches(context, list) {
                // 如果有筛选就进行筛选
                val finalList = filterByLeague(list, type, date, applyFilters)
                // Only the filtered view goes to the caller; the cached list stays unfiltered so a
                // different filter can be applied later.
                callback(finalList)
            }
            // The cache path still runs the follow check, which may itself hit the network when
            // the follow IDs are missing or out of date.
            return // 有缓存，直接返回
        } else {

            // Shadows the caller's callback parameter; from here on the name refers to the
            // response handler, which wraps the caller's lambda.
            val callback = ScoreListCallback(
                type,
                cacheKey,
                now,
                date,
                applyFilters,
                callback,
                context
            )

            val domain = NetworkApi.DomainType.SCORE
            val params = LinkedHashMap<String, Any>()
            if (date != null) {
                params["date"] = date
            }
            //设置时区
            val timezone = Calendar.getInstance().timeZone.id
            if (timezone != null) {
                params["timezone"] = timezone
            }

            // The followed-match list is a POST with only the common parameters, so date and time
            // zone built above are not sent.
            if (type == 4) {
                val reqUrl = "api" + "/v1.4.1/fbScore/matchFollowLists"
                // Passing null asks NetworkApi to build a new parameter map, whereas the call
                // below fills the existing params map in place.
                val parmas2 = NetworkApi.addCommonParams(null)
                NetworkApi.postQuery(context, reqUrl, parmas2, null, null, callback, domain)
                return
            }

            NetworkApi.addCommonParams(params)
            var scoreUrl = ""
            // A null type is treated as 0, so it requests the immediate list; types 0 and 1 share
            // one endpoint but use different cache keys.
            when (type ?: 0) {
                0, 1 -> {
                    scoreUrl = "api" + "/v1.4.1/fbScore/matchImmediate"
                }

                2 -> {
                    scoreUrl = "api" + "/v1.4.1/fbScore/matchSchedule"
                }

                3 -> {
                    scoreUrl = "api" + "/v1.4.1/fbScore/matchFruit"
                }

                else -> {}
            }
            // Every type other than 4 ends here; the reply comes back through ScoreListCallback.
            NetworkApi.getWithCache(
                context,
                scoreUrl,
                params,
                null,
                callback,
                domain
            )
        }
    }

    /**
     * 获取比分关注的请求
     */
    fun loadFollowedMatches(
        context: Context,
        list: List<MatchScoreBean>,
        callback: (List<MatchScoreBean>) -> Unit
    ) {
        val isLoggedIn = AccountManager.getInstance().isLoggedIn()
        // Subtracting 12 hours means the follow date changes at noon local time: at 11:00 it is
        // still yesterday's date, and the first call after 12:00 triggers a refetch.
        val currentDate = dateFormat.format(System.currentTimeMillis() - 12 * 60 * 60 * 1000)
        if (isLoggedIn) {
            // 第一次请求或者跨夜时候，也会进行请求
            if (followedMatchIds == null || currentDate != lastFollowDate) {
                // Carries the date so lastFollowDate is only updated once the request succeeds.
                val result = FollowIdsCallback(currentDate, list, callback)
                val reqUrl = "api" + "/v1.4.1/fbScore/matchFollowIds"

                NetworkApi.postBody(
                    context,
                    reqUrl,
                    null,
                    null,
                    result,
                    NetworkApi.DomainType.SCORE
                )
            } else {
                //如果已经有关注的id列表了，直接标记后返回
                Thread { markFollowedAndCallback(list, callback) }.start()
            }
        } else {
            // Logged-out users get the list unmarked and synchronously, with no follow flags
            // changed.
            callback(list)
        }
    }

    /**
     * 只保留缓存中筛选出的联赛的比赛，按联赛ID筛选
     */
    fun filterByLeague(
        list: List<MatchScoreBean>,
        type: Int?,
        date: String?,
        applyFilters: Boolean?
    ): List<MatchScoreBean> {
        // Only an explicit true enables filtering; false and null return the input list itself,
        // not a copy.
        if (applyFilters != true) return list
        val leagueIds = loadLeagueFilter(type, date)
        // No saved selection, an empty one or a read error all mean no filtering.
        if (leagueIds == null || leagueIds.isEmpty()) return list
        val filtered: MutableList<MatchScoreBean> = ArrayList()
        for (o in list) {
            // IDs are stored as strings, so the numeric leagueId is converted before the lookup;
            // leagueId 36 matches the entry "36", and a list is scanned for each match.
            if (leagueIds.contains(o.leagueId.toString())) {
                filtered.add(o)
            }
        }
        return filtered
    }

    /**
     * 保存筛选的联赛信息: the writing side of loadLeagueFilter, under the same key and in the same
     * store (memory for types 2 and 3, MMKV for the others).
     */
    fun selectMatchIdCacheForDateAndType(bean: SelectMatchIdBean) {
        // An empty or null date falls back to today, matching the same fallback in
        // loadLeagueFilter so both sides build the same key.
        val date = if (TextUtils.isEmpty(bean.date)) dateFormat.format(System.currentTimeMillis()) else bean.date
        // The key is the fixed prefix, then the type, then the date, so each type and day has its
        // own selection.
        val cacheKey = "filter_league_ids_cache_key" + bean.type + date
        val value = JSON.toJSONString(bean.selectMatchID)
        // Selections for types 2 and 3 are lost when the process ends; other types survive
        // restarts.
        if (bean.type == 2 || bean.type == 3) {
            filterCache[cacheKey] = value
        } else {
            val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
            mmkv.encode(cacheKey, value)
        }
    }

    /**
     * 获取筛选的联赛信息
     */
    fun loadLeagueFilter(scoreType: Int?, filterDate: String?): List<String>? {
        try {
            val date: String?
            if (TextUtils.isEmpty(filterDate)) {
                date = dateFormat.format(System.currentTimeMillis())
            } else {
                date = filterDate
            }
            // Must be built exactly as in selectMatchIdCacheForDateAndType; a null scoreType adds
            // the text "null" to the key.
            val cacheKey = "filter_league_ids_cache_key" + scoreType + date
            var value: String?
            // 赛程、赛果的筛选联赛只存在内存中
            if (scoreType == 2 || scoreType == 3) {
                // Reads only the in-memory map, so a selection saved for types 2 or 3 in an
                // earlier process is not found.
                value = filterCache.get(cacheKey)
            } else {
                val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY")
                value = mmkv.decodeString(cacheKey)
            }
            // An empty or missing value falls through to return null, the same result as a parse
            // failure.
            if (!TextUtils.isEmpty(value)) return JSON.parseArray(value, String::class.java)
        } catch (e: Exception) {
            // Malformed stored JSON is logged and treated as no filter rather than thrown to the
            // caller.
            e.printStackTrace()
        }
        return null
    }

    /**
     * Sets isFollowed on the given beans in place; a null ID list leaves every existing flag
     * untouched.
     */
    fun markFollowed(list: List<MatchScoreBean>, ids: List<Long>?) {
        if (ids == null) return
        for (b in list) {
            // Cleared first so a match unfollowed since the last pass loses its flag.
            b.isFollowed = false
            for (id in ids) {
                if (b.matchId != null && b.matchId == id) {
                    b.isFollowed = true
                    break
                }
            }
        }
    }

    /**
     * Same marking as markFollowed but reads the shared followedMatchIds; it runs on the thread
     * started in loadFollowedMatches, so the callback runs there as well.
     */
    private fun markFollowedAndCallback(list: List<MatchScoreBean>, callback: (List<MatchScoreBean>) -> Unit) {
        // The field can be cleared by reset between the check in loadFollowedMatches and this
        // thread running, so it is checked again.
        if (followedMatchIds == null) {
            callback(list)
            return
        }
        val ids = followedMatchIds
        for (b in list) {
            b.isFollowed = false
            // Each match scans the whole ID list until a match, so the cost grows with both list
            // sizes.
            for (id in ids!!) {
                if (b.matchId != null && b.matchId == id) {
                    b.isFollowed = true
                    break
                }
            }
        }
        // The same list object is passed on, now with its flags updated.
        callback(list)
    }

    private fun cacheAndDispatch(
        list: List<MatchScoreBean>,
        cacheKey: String,
        now: Long,
        type: Int?,
        date: String?,
        applyFilters: Boolean?,
        callback: (List<MatchScoreBean>?) -> Unit
    ) {
        // Stored before filtering, so the cache always holds the full list and the timestamp is
        // the request start time.
        matchCache.put(cacheKey, list)
        cacheTimes.put(cacheKey, now)
        // Filtering reads the saved league selection for this type and date each time.
        val finalList = filterByLeague(list, type, date, applyFilters)
        callback(finalList)
    }

    /**
     * Response handler for every loadScores request, including the type 4 follow list; it carries
     * the request's key, start time and filter choice so the reply is cached under the same key
     * the cache check used.
     */
    class ScoreListCallback(
        private val type: Int?,
        private val cacheKey: String,
        private val now: Long,
        private val date: String?,
        private val applyFilters: Boolean?,
        private val callback: (List<MatchScoreBean>?) -> Unit,
        private val context: Context
    ) :
        ResultCallback<MatchImmediateResult>(
            MatchImmediateResult::class.java
        ) {
        /**
         * On failure the caller gets null, and nothing is cached or timestamped, so the next call
         * retries.
         */
        override fun showError(code: Int?, msg: String?) {
            super.showError(code, msg)
            callback(null)
        }

        /**
         * Parsing runs on a new thread, so the caller's lambda is called off the thread that
         * delivered the response.
         */
        override fun onSuccess(result: MatchImmediateResult) {
            Thread {
                val list: MutableList<MatchScoreBean> = ArrayList()
                // A null data array yields an empty list, which is still cached and dispatched.
                if (result.data != null) {
                    for (items in result.data!!) {
                        //总共26个数据
                        if (items.size < 26) continue
                        // Any exception inside a row drops only that row: a colour string
                        // Color.parseColor rejects, bad JSON, or a value like "1.5", which passes
                        // the number pattern but fails toLong.
                        try {
                            val bean = MatchScoreBean()

                            // Each numeric column is converted only when it matches an optionally
                            // signed decimal pattern; empty, null or non-numeric text becomes 0.
                            var matchId: String? = items[0]
                            bean.matchId =
                                if (!TextUtils.isEmpty(matchId) && matchId!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(matchId).matches()
                                ) {
                                    matchId.toLong()
                                } else {
                                    0L
                                }

                            var leagueId = items[1]
                            bean.leagueId =
                                if (!TextUtils.isEmpty(leagueId) && leagueId!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(leagueId).matches()
                                ) {
                                    leagueId.toLong()
                                } else {
                                    0L
                                }

                            // A null column here throws from the not-null assertion, and anything
                            // parseColor cannot read throws, both ending in the row's catch.
                            bean.leagueColor = Color.parseColor(items[2]!!)
                            bean.leagueLetter = items[3]

                            var gameStateStr = items[4]
                            bean.gameState =
                                if (!TextUtils.isEmpty(gameStateStr) && gameStateStr!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(gameStateStr).matches()
                                ) {
                                    gameStateStr.toInt()
                                } else {
                                    0
                                }

                            bean.gameStateStr = items[5]

                            var time = items[6]
                            bean.matchTime =
                                if (!TextUtils.isEmpty(time) && time!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(time).matches()
                                ) {
                                    time.toLong()
                                } else {
                                    0L
                                }

                            //联赛名字列表
                            bean.leagueNames = JSON.parseArray(items[7], String::class.java)

                            //主客队列表
                            bean.homeNames = JSON.parseArray(items[8], String::class.java)
                            // Team and league names are JSON string arrays held in a single column
                            // each.
                            bean.awayNames = JSON.parseArray(items[9], String::class.java)

                            //主客队名次
                            bean.homeRanking = items[10]
                            bean.awayRanking = items[11]

                            //赔率
                            bean.odds = items[12]

                            //比分
                            bean.totalScore = items[13]
                            bean.halfScore = items[14]
                            bean.cornerScore = items[15]

                            //主客队红牌
                            var homeJson = items[16]
                            bean.homeRedCard =
                                if (!TextUtils.isEmpty(homeJson) && homeJson!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(homeJson).matches()
                                ) {
                                    homeJson.toInt()
                                } else {
                                    0
                                }

                            var awayJson = items[17]
                            bean.awayRedCard =
                                if (!TextUtils.isEmpty(awayJson) && awayJson!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(awayJson).matches()
                                ) {
                                    awayJson.toInt()
                                } else {
                                    0
                                }

                            //主客队黄牌
                            var homeYellowJson = items[18]
                            bean.homeYellowCard =
                                if (!TextUtils.isEmpty(homeYellowJson) && homeYellowJson!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(homeYellowJson).matches()
                                ) {
                                    homeYellowJson.toInt()
                                } else {
                                    0
                                }
                            var awayYellowJson = items[19]
                            bean.awayYellowCard =
                                if (!TextUtils.isEmpty(awayYellowJson) && awayYellowJson!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(awayYellowJson).matches()
                                ) {
                                    awayYellowJson.toInt()
                                } else {
                                    0
                                }
                            var isHot: String? = items[20]
                            bean.isHot =
                                if (!TextUtils.isEmpty(isHot) && isHot!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(isHot).matches()
                                ) {
                                    isHot.toInt()
                                } else {
                                    0
                                }


                            //重要比赛
                            var isImportant: String? = items[21]
                            bean.isImportant =
                                if (!TextUtils.isEmpty(isImportant) && isImportant!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(isImportant).matches()
                                ) {
                                    isImportant.toInt()
                                } else {
                                    0
                                }

                            //有欧赔
                            var isOdds: String? = items[22]
                            bean.isOdds =
                                if (!TextUtils.isEmpty(isOdds) && isOdds!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(isOdds).matches()
                                ) {
                                    isOdds.toInt()
                                } else {
                                    0
                                }

                            //北单
                            var isNorth: String? = items[23]
                            bean.isNorth =
                                if (!TextUtils.isEmpty(isNorth) && isNorth!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(isNorth).matches()
                                ) {
                                    isNorth.toInt()
                                } else {
                                    0
                                }

                            //比分赛事动态
                            val liveInfoJson = items[24]
                            // Column 24 is a JSON object mapped onto MatchScoreBean.LiveInfo.
                            bean.liveInfo = JSON.parseObject(
                                liveInfoJson,
                                MatchScoreBean.LiveInfo::class.java
                            )


                            //判断是否有动画
                            val hasAnimation = items[25]
                            bean.hasAnimation =
                                if (!TextUtils.isEmpty(hasAnimation) && hasAnimation!!.isNotEmpty() && Pattern.compile(
                                        "^(\\-|\\+)?\\d+(\\.\\d+)?$"
                                    ).matcher(hasAnimation).matches()
                                ) {
                                    hasAnimation.toInt()
                                } else {
                                    0
                                }

                            // Derived fields are computed after every raw column is set, since
                            // they read those columns.
                            bean.stateStrToTimeMin()
                            bean.parseScore()
                            // Only rows that parsed fully reach the list, so its size can be
                            // smaller than the number of rows received.
                            list.add(bean)
                        } catch (e: Exception) {
                            // Logged and skipped; the remaining rows are still processed.
                            e.printStackTrace()
                        }
                    }
                }
                // Lists other than the follow list get their flags from the follow IDs, and are
                // cached only after marking so cached entries carry the flags.
                if (type != 4) {
                    // This may start a network request, in which case caching and dispatch happen
                    // later, inside that request's callback.
                    loadFollowedMatches(this.context, list) {
                        cacheAndDispatch(
                            list,
                            cacheKey,
                            now,
                            type,
                            date,
                            applyFilters,
                            callback
                        )
                    }
                } else {
                    //关注列表中的比赛都是已关注的
                    EventBus.getDefault().post(QueryFollowsSuccessEvent(list.size))
                    // Every row in the follow list is followed by definition, so no ID lookup is
                    // needed.
                    for (item in list) {
                        item.isFollowed = true
                    }
                    // The follow list is cached like the others, though loadScores never reads
                    // type 4 from the cache.
                    cacheAndDispatch(
                        list,
                        cacheKey,
                        now,
                        type,
                        date,
                        applyFilters,
                        callback
                    )
                }
                // Posted as soon as the follow lookup has been started; when that lookup goes to
                // the network, the flags may not yet be set on the posted list.
                if (type == 0) {
                    EventBus.getDefault().post(QueryScoresSuccessEvent(list))
                }
            }.start()
        }
    }

    /**
     * 获取关注的比分
     */
    class FollowIdsCallback(
        private val today: String,
        private val list: List<MatchScoreBean>,
        private val callback: (List<MatchScoreBean>) -> Unit
    ) :
        ResultCallback<NumberListResult>(
            NumberListResult::class.java
        ) {
        /**
         * A follow-ID failure still delivers the scores, unmarked, and leaves followedMatchIds and
         * lastFollowDate unchanged so the next call retries.
         */
        override fun showError(code: Int?, msg: String?) {
            super.showError(code, msg)
            callback(list)
        }

        /**
         * Runs on the network callback thread; it updates the shared fields before marking starts
         * on another thread.
         */
        override fun onSuccess(result: NumberListResult) {

            val followedIds = result.data
            //更新缓存的关注的id列表
            if (result.data == null) {
                // A null reply is stored as an empty list so later calls treat the IDs as fetched
                // and skip the request until the date changes.
                followedMatchIds = ArrayList()
            } else {
                followedMatchIds = result.data
            }

            // Recording the date only here means a failed request is retried on the next call.
            lastFollowDate = today
            // Passes the raw reply rather than the stored field, so for a null reply markFollowed
            // leaves the flags as they were.
            Thread { dispatchFollows(list, followedIds, callback) }.start()
        }

        /**
         * Marks, reports the follow count, then hands the same list to the caller, all on the
         * worker thread.
         */
        private fun dispatchFollows(
            scores: List<MatchScoreBean>,
            followIds: List<Long>?,
            callback: (List<MatchScoreBean>) -> Unit
        ) {
            markFollowed(scores, followIds)
            // The count is the size of the ID list, or null when the reply had no data.
            EventBus.getDefault().post(QueryFollowsSuccessEvent(followIds?.size))
            callback(scores)
        }
    }
}
