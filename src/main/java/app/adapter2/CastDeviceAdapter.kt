/*
 * Shows each cast screen device as one row whose tvDeviceName text is the device's name; the list
 * passed in may be null.
 */
package app.adapter2

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.CastScreenDeviceBean

class CastDeviceAdapter constructor(data: MutableList<CastScreenDeviceBean>?) :
    BaseQuickAdapter<CastScreenDeviceBean, BaseViewHolder>(R.layout.layout_tv_item, data) {

    override fun convert(holder: BaseViewHolder, item: CastScreenDeviceBean) {
        holder.getView<TextView>(R.id.tvDeviceName).text = item.name
    }
}
