package app.anchor.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.CourseLiveBean
import app.net.SettingsCache

/**
 * Binds one row of the match list. Every item is cast to CourseLiveBean, so any other item type
 * makes convert throw ClassCastException.
 */
class MatchListAdapter2 : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.layout_match_list_item) {

    override fun convert(holder: BaseViewHolder, item: Any) {
        val bean = item as CourseLiveBean

        // These two views are hidden on every bind, whatever the state, so a recycled holder never
        // shows them.
        holder.setGone(R.id.vMatchListImportantBg, true)
        holder.setGone(R.id.tvMatchListStatePlaying, true)

        // The time must be non-null and at least five characters long, or the substring calls
        // throw. The first five characters go to the league view and the rest to the time view.
        // For example, "ABCDE1234" shows league "ABCDE" and time "1234".
        holder.setText(R.id.tvMatchListTime, bean.time!!.substring(5))
        holder.setText(R.id.tvMatchListLeague, bean.time!!.substring(0, 5))
        holder.setText(R.id.tvMatchListHomeName, bean.homeName)
        holder.setText(R.id.tvMatchListAwayName, bean.awayName)
        holder.setText(R.id.tvMatchListHomeScore, bean.homeScore)
        holder.setText(R.id.tvMatchListAwayScore, bean.awayScore)
        holder.setText(R.id.tvMatchListState, bean.stateText)
        holder.getView<SimpleDraweeView>(R.id.sdvMatchListHomeLogo).setImageURI(bean.homeLogo)
        holder.getView<SimpleDraweeView>(R.id.sdvMatchListAwayLogo).setImageURI(bean.awayLogo)

        // A null anchorMsg passes a null URI to the image view.
        holder.getView<SimpleDraweeView>(R.id.sdvMatchListAnchor)
            .setImageURI(bean.anchorMsg?.user_img)

        // Each branch sets the visibility of all eight state-dependent views, because a holder may
        // be reused from a row in another state. In this library, setVisible(false) makes a view
        // invisible but it still takes up space.
        when (bean.state.toInt()) {
            // States 1 through 5 show the anchor avatar, the animation and both scores.
            1, 2, 3, 4, 5 -> {
                holder.setVisible(R.id.sdvMatchListAnchor, true)
                holder.setVisible(R.id.lavMatchListStateAni, true)
                holder.setVisible(R.id.ivMatchListOrder, false)
                holder.setVisible(R.id.tvMatchListState, true)
                holder.setVisible(R.id.tvMatchListVideo, false)
                holder.setVisible(R.id.tvMatchListCollection, false)
                holder.setVisible(R.id.tvMatchListHomeScore, true)
                holder.setVisible(R.id.tvMatchListAwayScore, true)
            }
            // For state 0, the anchor avatar shows only when its image URL is non-empty. The order
            // icon shows and both scores are hidden.
            0 -> {
                holder.setVisible(
                    R.id.sdvMatchListAnchor,
                    !bean.anchorMsg?.user_img.isNullOrEmpty()
                )
                holder.setVisible(R.id.lavMatchListStateAni, false)
                holder.setVisible(R.id.ivMatchListOrder, true)
                holder.setVisible(R.id.tvMatchListState, true)
                holder.setVisible(R.id.tvMatchListVideo, false)
                holder.setVisible(R.id.tvMatchListCollection, false)
                holder.setVisible(R.id.tvMatchListHomeScore, false)
                holder.setVisible(R.id.tvMatchListAwayScore, false)
            }
            else -> {
                holder.setVisible(R.id.sdvMatchListAnchor, false)
                holder.setVisible(R.id.lavMatchListStateAni, false)
                holder.setVisible(R.id.ivMatchListOrder, false)
                holder.setVisible(R.id.tvMatchListVideo, "1" == bean.showVideo)
                holder.setVisible(R.id.tvMatchListCollection, "1" == bean.showSession)
                holder.setVisible(R.id.tvMatchListHomeScore, true)
                holder.setVisible(R.id.tvMatchListAwayScore, true)
                holder.setText(
                    R.id.tvMatchListState,
                    if (bean.stateText.isEmpty()) "已结束" else bean.stateText
                )
                holder.setVisible(
                    R.id.tvMatchListState,
                    !("1" == bean.showSession)
                )
            }
        }

        // States -14 and -10 first pass through the else branch, and this block then overrides its
        // result. For example, state -10 with showVideo "1" ends with the video label hidden and
        // both scores shown as "-".
        if (bean.state.toInt() == -14 || bean.state.toInt() == -10) {
            holder.setVisible(R.id.sdvMatchListAnchor, false)
            holder.setVisible(R.id.lavMatchListStateAni, false)
            holder.setVisible(R.id.ivMatchListOrder, false)
            holder.setVisible(R.id.tvMatchListState, true)
            holder.setVisible(R.id.tvMatchListVideo, false)
            holder.setVisible(R.id.tvMatchListCollection, false)
            holder.setVisible(R.id.tvMatchListHomeScore, true)
            holder.setVisible(R.id.tvMatchListAwayScore, true)
            holder.setText(R.id.tvMatchListHomeScore, "-")
            holder.setText(R.id.tvMatchListAwayScore, "-")
        }

        // Read the "is_ex_key" flag from encrypted MMKV once and cache it
        if (SettingsCache.isExKey == null) {
            SettingsCache.isExKey = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
                .decodeBool("is_ex_key", false)
        }

        //屏蔽回放功能
        if (SettingsCache.isExKey!!) {
            holder.setVisible(R.id.tvMatchListVideo, false)
            holder.setVisible(R.id.tvMatchListCollection, false)
        }
    }
}
