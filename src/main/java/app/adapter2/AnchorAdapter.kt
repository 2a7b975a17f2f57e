/*
 * Binds each anchor bean into the anchor card layout: avatar, name, a live-state animation, and
 * one stat line that shows either a win rate or a fan count.
 */
package app.adapter2

import android.annotation.SuppressLint
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.AnchorInfoBean

/**
 * The incoming list is cast rather than copied to the adapter's Any list, so convert casts each
 * item back to AnchorInfoBean.
 */
class AnchorAdapter(list: MutableList<AnchorInfoBean>?) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_okami_or_popular_anchor, list as MutableList<Any>?) {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: Any) {
        (item as AnchorInfoBean).let {
            holder.getView<SimpleDraweeView>(R.id.sdvAnchorCover).setImageURI(it.avatar )
            if (it.isOkami) {
                // The weekly win rate is rounded to no decimals and defaults to 0; for example
                // 66.7 becomes "67", and the line reads the hit-rate label plus " 67%".
                var hitRate = String.format("%.0f", it.weekWinrate ?: 0f)
                holder.setText(R.id.tvHitRate,context.getString(R.string.home_hit_rate)+" $hitRate%" )
            } else {
                holder.setText(R.id.tvHitRate, "${it.followCount ?: 0}${context.getString(R.string.home_fans)}")
            }

            // The animation shows only when roomStatus is exactly 1; every other value hides it.
            holder.getView<LottieAnimationView>(R.id.lavLiveState).visibility = if (it.roomStatus==1) View.VISIBLE else View.GONE
            holder.setText(R.id.tvAnchorName,it.nickName)
        }
    }
}
