/*
 * Binds SettingItem rows to layout_setting_item, writing each item's title and subtitle into two
 * text views. convert never attaches the item's listener field, so it is not wired to the row
 * here.
 */
package app.adapter2

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R

class SettingAdapter(list: MutableList<SettingItem>?) :
    BaseQuickAdapter<SettingAdapter.SettingItem, BaseViewHolder>(R.layout.layout_setting_item, list) {
    override fun convert(holder: BaseViewHolder, item: SettingItem) {
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvSubTitle, item.subTitle)
    }

    class SettingItem(
        var title: String? = null,
        var subTitle: String? = null,
        var listener: View.OnClickListener? = null
    )
}
