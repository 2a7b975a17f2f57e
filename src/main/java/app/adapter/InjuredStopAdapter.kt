/*
 * Binds each InjuredStopBean to one row. ImageLoadUtil loads player_logo into sdvIcon using the
 * adapter's context, and player_name, position and reason go into three text views.
 */
package app.adapter

import app.util.ImageLoadUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.competitiondetails.bean.InjuredStopBean

class InjuredStopAdapter :BaseQuickAdapter<InjuredStopBean,BaseViewHolder>(R.layout.item_injured_stop){

    override fun convert(holder: BaseViewHolder, item: InjuredStopBean) {
        val it = item
        //加载球员头像（居中裁剪加圆角）
        ImageLoadUtil.getInstance().run {
            loadLogoThumbnail(this@InjuredStopAdapter.context, it.player_logo, holder.getView(R.id.sdvIcon))
        }
        holder.setText(R.id.tvName,it.player_name)
        holder.setText(R.id.tvPlace,it.position)
        holder.setText(R.id.tvOrigin,it.reason)
    }

}
