/*
 * Decides which server environment and which server entry the app uses, and builds H5, policy,
 * download and logo addresses from that choice. The environment type is read once from encrypted
 * MMKV storage into cachedType, and setDomainType updates both the field and the stored value.
 * getServerCandidates merges the saved selection, a saved JSON list and the built-in list for the
 * type, drops duplicates and sorts by priority. getCurrentServer keeps one chosen entry per type
 * in beanCache, and every URL property reads through it.
 */
package com.evrobex.jqlive.utils

import com.alibaba.fastjson.JSON
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.ServerBean
import java.util.LinkedHashMap

/**
 * 支持运行时切换域名使用这个类
 */
object DomainManager {
    /**
     * 域名类型
     * PRO：生产域名
     * UAT：预发布/预生产域名
     * TEST：测试域名
     */
    enum class DomainType(val value : Int){
        PRO(0), UAT(1), TEST(2)
    }

    private const val CRYPT_KEY = "YOUR_MMKV_CRYPT_KEY"

    private const val DOMAIN_TYPE_SAVE_KEY = "domain_type_save_key"

    // 当前渠道
    private const val CHANNEL = "Baidu4"

    // KEY:域名类型，Value:伺服器info
    internal val beanCache: MutableMap<DomainType, ServerBean> = LinkedHashMap()

    /**
     * Null until domainType or setDomainType runs; after that MMKV is not read again for the type.
     */
    private var cachedType: DomainType? = null

    // 生产环境 线路
    private val proServers = arrayOf(
            ServerBean("pro1.example"),
            ServerBean("pro2.example"),
            ServerBean("pro3.example")
    )

    // UAT环境 线路
    private val uatServers = arrayOf(
        ServerBean("uat.example")
    )

    // 测试环境
    private val testServers = arrayOf(
        ServerBean("test.example")
    )

    /**
     * 域名类型名称
     */
    val domainTypeName: String get() = describeType(domainType)

    /**
     * 所有线路 域名后缀
     */
    fun getServerCandidates(): Array<ServerBean> {
        // 创建数组，保存线路信息bean-集合
        val servers: MutableList<ServerBean> = ArrayList()

        // 线上环境 ，获取已选择的线路
        var selectedBean: ServerBean? = null
        // UAT skips the saved selection and saved list, so it only returns uatServers.
        if (domainType != DomainType.UAT) {
            selectedBean = loadSelectedServer()
            selectedBean?.let { servers.add(it) }
            val cacheSaveKey = "domain_cached_save_key" + domainType.value
            val jsonStringCache =MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE,CRYPT_KEY).decodeString(cacheSaveKey)
            val cached: List<ServerBean>? =
                if (jsonStringCache.isNullOrEmpty()) {
                    null
                } else {
                    JSON.parseArray(jsonStringCache, ServerBean::class.java)
                }

            // A negative priority stored for the selected server in the saved list is copied onto
            // the selection, so a demoted selection no longer sorts ahead of higher entries.
            if (cached != null && cached.isNotEmpty()) {
                // 更新线路优先级
                if (selectedBean != null) {
                    val index = cached.indexOf(selectedBean)
                    if (index >= 0) {
                        val priority = cached[index].priority
                        if (priority < 0) {
                            selectedBean.priority = priority
                        }
                    }
                }
                addUniqueServers(cached, servers)
            }
        }

        // 环境配置中的 线路
        val defaults: List<ServerBean> = when (domainType) {
            DomainType.UAT -> uatServers.asList()
            DomainType.TEST -> testServers.asList()
            else -> proServers.asList()
        }
        // Built-in entries come last and are skipped if an equal entry is already present. Each
        // built-in array has at least one entry, so the result is never empty.
        addUniqueServers(defaults, servers)
        // 优先级 排序
        if (servers.size > 1) {
            // sortWith is stable, so equal priorities keep the order: selection, saved list,
            // built-in list.
            servers.sortWith(PriorityComparator())
        }
        return servers.toTypedArray()
    }

    private class PriorityComparator<T> : Comparator<T> {
        /**
         * Sorts by descending priority: priorities 1 and 3 come out as 3, then 1.
         */
        override fun compare(lhs: T, rhs: T): Int {
            // 按优先级从高到低
            return compareValues((rhs as ServerBean).priority, (lhs as ServerBean).priority)
        }
    }

    /**
     * 当前域名类型
     */
    val domainType: DomainType
        get() {
            if (cachedType == null) {
                try {
                    val cachedIndex = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE,CRYPT_KEY).decodeInt(
                        DOMAIN_TYPE_SAVE_KEY,
                        DomainType.PRO.value
                    )
                    // An index outside 0 to 2 throws, is caught below, and falls back to PRO.
                    cachedType= DomainType.values()[cachedIndex.toString().toInt()]
                } catch (e: Exception) {
                    e.printStackTrace()
                    cachedType = DomainType.PRO
                }
            }
            return cachedType!!
        }

    /**
     * 域名类型名称
     */
    fun describeType(type: DomainType): String {
        return when (type) {
            DomainType.PRO -> "生产(PRO)"
            DomainType.UAT -> "预发布(PRE/UAT)"
            DomainType.TEST -> "测试(TEST/DEV)"
        }
    }

    /**
     * 设置 域名类型
     */
    fun setDomainType(domainType: DomainType) {
        // beanCache is keyed by type and is not cleared here, so switching back to a type reuses
        // its earlier server.
        cachedType = domainType
        MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE,CRYPT_KEY).encode(DOMAIN_TYPE_SAVE_KEY, domainType.value)
    }

    /**
     * 当前选择的线路
     */
    fun loadSelectedServer(): ServerBean? {
        // The key ends with the type value, so each type keeps its own selection. An empty or
        // missing value gives null.
        val selectedSaveKey = "domain_selected_save_key" + domainType.value
        val savedServer = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE,CRYPT_KEY).decodeString(selectedSaveKey)

        if (!savedServer.isNullOrEmpty()) {
            val selectedBean: ServerBean? = JSON.parseObject(savedServer, ServerBean::class.java)
            if (selectedBean != null) return selectedBean
        }

        return null
    }

    /**
     * 当前线路
     */
    fun getCurrentServer(): ServerBean  {
        val type = domainType
        // On the first call for a type, uses the saved selection, or else the top sorted
        // candidate, and keeps it until beanCache changes.
        var result: ServerBean? = beanCache[type]
        if (result == null) {
            result = loadSelectedServer()
            if (result == null) {
                // 环境配置中的线路
                result = getServerCandidates()[0]
            }
            beanCache[type] = result
        }
        return result
    }


    /**
     * H5 页面的域名
     */
    val h5Url: String get() = DomainManager.getCurrentServer().h5Web

    /**
     * 协议url
     * @param index 协议类型
     */
    fun getPolicyUrl(index: Int): String {
        // The channel constant picks the branch. With its current value, indexes 0 and 1 return
        // fixed agreement pages, and 2 gives h5Url + "/policy?tab=2".
        when (CHANNEL) {
            "JieBaoTy" -> {
                return h5Url + "/policy?tab=" + index + "&coid=3"
            }
            "Baidu3", "Baidu4" -> {
                if (index == 0) {
                    return "http://m.agreement.example/serviceAgreement.html"
                }
                if (index == 1) {
                    return "http://m.agreement.example/privacyAgreement.html"
                }
                return h5Url + "/policy?tab=" + index
            }
            else -> {
                return h5Url + "/policy?tab=" + index
            }
        }
    }

    /**
     * 下载页面 域名
     */
    val downloadUrl: String get() = if (CHANNEL == "Baidu3" ||
        CHANNEL == "Baidu4") {
            "http://dl.download.example/"
    } else {
        // Used only by channels other than the two listed; the current channel gets the fixed
        // address.
        DomainManager.getCurrentServer().download
    }

    /**
     * logo http://resource.域名后缀/h5/logo.png
     */
    val logoUrl: String get() {
        val logoPath = "logo.png"
        val builder = StringBuilder("http://resource.")
            .append(getCurrentServer().h5Domain)
            .append("/h5/")
            .append(logoPath)
        return builder.toString()
    }

    /**
     * Appends each entry of from that matches nothing in to by isEquals. Earlier entries win,
     * repeats inside from are also dropped, and a null from changes nothing.
     */
    fun addUniqueServers(from: List<ServerBean>?, to: MutableList<ServerBean>) {
        from?.let {
            for (bean in it) {
                var isNew = true
                for (existing in to) {
                    if (existing.isEquals(bean)) {
                        isNew = false
                        break
                    }
                }
                if (isNew) {
                    to.add(bean)
                }
            }
        }
    }

}
