/*
 * Lists plain strings, setting each row's tvContent text to the item; the list may be null.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import android.widget.TextView

class ListDialogAdapter(data:MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.list_dialog_item_adapter,data) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<TextView>(R.id.tvContent).text = item
    }
}
