/*
 * Binds each followed-anchor row with the nickname, the follower count (null shows as 0) followed
 * by the fans label, and the avatar. The live animation is started on every bind but stays visible
 * only when roomStatus equals 1.
 */
package app.adapter2

import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorBean

/**
 *Description: 主播关注用户适配器
 */
class AnchorAttentionAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_anchor_attention,null) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, so anything that is not an AnchorBean fails this cast with a
        // ClassCastException.
        val bean = item as AnchorBean
        holder.setText(R.id.tvTitle,bean.nickName)
        holder.setText(R.id.tvNum,"${bean.followCount?:0}${context.resources.getString(R.string.home_fans)}")
        holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar).setImageURI(bean.avatar)
        holder.getView<LottieAnimationView>(R.id.animView).playAnimation()
        holder.setGone(R.id.animView,bean.roomStatus==null || bean.roomStatus!=1)

    }
}
