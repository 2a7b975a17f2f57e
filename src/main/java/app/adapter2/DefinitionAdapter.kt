/*
 * Lists a room's source types as selectable definition entries and marks the selected one with a
 * selected text state and two side icons.
 */
package app.adapter2

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RoomDetailBean

class DefinitionAdapter(data: MutableList<RoomDetailBean.SourceType>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_definition_item, data as MutableList<Any>) {
    init {
        // Trace: [null, true, true] becomes [false, true, false], and [false, null] ends with
        // nothing selected, so the first item is set, giving [true, false]. The beans are changed
        // in place.
        if (data.isNotEmpty()) {
            // keep the first selected item, deselect the ones after it; select the first item if none is selected
            var needsSelected = true
            for (d in data) {
                if (needsSelected) {
                    if (d.isSelected == null) {
                        d.isSelected = false
                    } else {
                        if (d.isSelected!!) needsSelected = false
                    }
                } else {
                    d.isSelected = false
                }
            }
            if(needsSelected) data[0].isSelected = true
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any) {
        (item as RoomDetailBean.SourceType).let {
            helper.setText(R.id.tvDefinition, it.name)

            // The !! relies on the init pass having left isSelected non-null for every item given
            // to the constructor.
            helper.getView<TextView>(R.id.tvDefinition).isSelected = it.isSelected!!
            helper.setVisible(R.id.ivDefinitionLeft, it.isSelected!!)
            helper.setVisible(R.id.ivDefinitionRight, it.isSelected!!)
        }
    }
}
