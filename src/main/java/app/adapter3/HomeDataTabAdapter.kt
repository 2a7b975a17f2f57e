/*
 * Shows tab entries in one of two layouts, picked by each TabItem's itemType. Every entry shows a
 * team name and a logo loaded through ImageEngineFactory, with a default drawable as placeholder.
 */
package app.adapter3

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.HomeDataEditBean
import app.net.ImageEngineFactory

class HomeDataTabAdapter : BaseMultiItemQuickAdapter<HomeDataTabAdapter.TabItem, BaseViewHolder>() {
    init {
        addItemType(1, R.layout.item_home_data_tab1)
        addItemType(2, R.layout.item_home_data_tab2)
    }

    override fun convert(helper: BaseViewHolder, item: TabItem) {
        // The padding view is shown only at position 0, which gives the list a leading gap.
        helper.setGone(R.id.v_padding, helper.layoutPosition != 0)
        helper.setText(R.id.tvTeamName, item.editBean?.name)
        val view = helper.getView<ImageView>(R.id.sdvLogo)
        ImageEngineFactory.getInstance().loadImage(context, item.editBean?.imageUrl!!, view, R.drawable.ic_default_home_data)
    }

    /**
     * Only itemType values 1 and 2 have layouts registered in init.
     */
    data class TabItem(override var itemType: Int, val editBean: HomeDataEditBean?) : MultiItemEntity
}
