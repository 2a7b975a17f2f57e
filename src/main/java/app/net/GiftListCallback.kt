/*
 * Stores a fetched gift list in GiftCache.giftList and hands it to the caller's lambda, passing
 * true when it arrives through onResult and false when it arrives through onSuccess. It does not
 * rebuild GiftCache's id map.
 */
package app.net

import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.GiftBean
import com.evrobex.jqlive.model.GiftListResult

class GiftListCallback(
    private val callback: ((success: Boolean, gifts: List<GiftBean>?) -> Unit)?,
    resultClass: Class<GiftListResult>?
) :
    ResultCallback<BaseResult>(resultClass) {
    override fun onResult(result: BaseResult?) {
        result as GiftListResult?
        result?.also { giftResult ->
            GiftCache.giftList = giftResult.data
            callback?.invoke(true, GiftCache.giftList)
        }
    }

    override fun onSuccess(response: BaseResult) {
        //读取网络请求成功
        response as GiftListResult
        GiftCache.giftList = response.data
        callback?.invoke(false, GiftCache.giftList)

    }
}
