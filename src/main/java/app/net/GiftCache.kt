/*
 * Caches the gift list and a map keyed by id, and getGiftById answers from the map, from an
 * already loaded list, or by fetching the list over the network. The map is rebuilt only by
 * buildGiftMap, so assigning giftList elsewhere leaves existing lookups unchanged until it runs.
 */
package app.net

import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.GiftBean
import com.evrobex.jqlive.model.GiftListResult

object GiftCache {
    var giftList: List<GiftBean>? = null
    private var giftMap: MutableMap<Long, GiftBean>? = null


    fun buildGiftMap() {
        giftMap = mutableMapOf<Long, GiftBean>().also {
            // When two gifts share an id, the later one in the list wins.
            giftList?.forEach { gift ->
                it[gift.id] = gift
            }
        }
    }
    fun getGiftById(giftId: Long, callback: (GiftBean?) -> Unit) {
        giftMap?.let {
            callback(it[giftId])
        } ?: let {
            if (giftList != null) {
                //已经加载过gift列表数据
                buildGiftMap()
                giftMap?.let {
                    callback(it[giftId])
                }
            } else {
                // This is set only when onResult has delivered a found gift, so onSuccess then
                // skips a second delivery for the same call.
                var callResult = false
                //没有加载过
                NetworkApi.getGiftList(null, object : ResultCallback<BaseResult>(GiftListResult::class.java) {
                    override fun onResult(result: BaseResult?) {
                        result as GiftListResult?
                        result?.let {
                            giftList = it.data
                            buildGiftMap()
                            giftMap?.let {
                                val giftBean = it[giftId]
                                // onResult reports nothing for an unknown id; only onSuccess can
                                // pass null to the callback.
                                giftBean?.let {
                                    callResult = true
                                    callback(giftBean)
                                }
                            }
                        }
                    }

                    override fun onSuccess(response: BaseResult) {
                        response as GiftListResult
                        giftList = response.data
                        buildGiftMap()
                        if (!callResult) {
                            giftMap?.let {
                                callback(it[giftId])
                            }
                        }
                    }
                })
            }
        }
    }
}
