/*
 * Binds each AnchorInfoBean to one ranking row, showing the rank number, avatar, name, a
 * live-state animation, either a hit rate or a fan count, the follow button label and a recommend
 * badge. Taps on the follow button go to the adapter's child-click listener, which is registered
 * in init.
 */
package app.adapter2

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorInfoBean

class AnchorRankAdapter(list: MutableList<AnchorInfoBean>) :
    BaseQuickAdapter<AnchorInfoBean, BaseViewHolder>(R.layout.layout_okami_anchor_item, list) {

    init {
        // Registering tvAnchorFollow sends taps on it to the child-click listener instead of the
        // row click; convert sets its label from item.followed.
        addChildClickViewIds(R.id.tvAnchorFollow)
    }

    override fun convert(holder: BaseViewHolder, item: AnchorInfoBean) {
        holder.setText(R.id.ctvAnchorRanking, item.index.toString())
        holder.getView<SimpleDraweeView>(R.id.sdvAnchorAvatar).setImageURI(item.avatar)
        holder.setText(R.id.tvAnchorName, item.nickName)
        val roomStatus = item.roomStatus
        // The animation is shown only when roomStatus is exactly 1; a null value or any other
        // value hides it.
        holder.setGone(R.id.lavMatchListStateAni, roomStatus == null || roomStatus != 1)
        if (item.isOkami) {
            // %.0f rounds to a whole number and the percent sign is appended, so a weekWinrate of
            // 66.7 gives "67%"; a null rate shows 0.
            val string = String.format("%.0f", item.weekWinrate ?: 0.0f)
            val ss = context.getString(R.string.home_hit_rate) + string + "%"
            holder.setText(R.id.tvAnchorFans, ss)
        } else {
            val fansCount = "${(item.followCount ?: 0)}" + context.getString(R.string.home_fans)
            holder.setText(R.id.tvAnchorFans, fansCount)
        }
        if (item.followed) {
            holder.setText(R.id.tvAnchorFollow, R.string.live_detail_followed)
        } else {
            holder.setText(R.id.tvAnchorFollow, R.string.live_detail_add_follow)
        }
        val todayRecommend = item.todayRecommend
        // The badge is shown only when todayRecommend equals 1.
        holder.setGone(R.id.ivAnchorNew, todayRecommend == null || todayRecommend != 1)
    }
}
