/*
 * Binds one match to each row of a BaseQuickAdapter list: text fields, three Fresco images, then
 * view visibility chosen by the numeric match state. The state branches set visibility first. A
 * later check for states -5 and -4 overrides it with dash scores, and the cached MMKV flag is
 * applied last, so each later step wins over the earlier ones.
 */
package app.anchor.detail

import app.net.SettingsCache
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.tencent.mmkv.MMKV
import com.evrobex.jqlive.model.CourseLiveBean

class MatchListAdapter :
    BaseQuickAdapter<CourseLiveBean, BaseViewHolder>(R.layout.layout_match_list_item) {


    override fun convert(holder: BaseViewHolder, item: CourseLiveBean) {
        // These two views are set to gone on every row, whatever the state. The setVisible calls
        // below only switch between visible and invisible, so views hidden there keep their space.
        holder.setGone(R.id.vMatchListImportantBg, true)
        holder.setGone(R.id.tvMatchListStatePlaying, true)
        // time is split at index 5. For a ten-character value, characters 5 to 9 go to the time
        // view and 0 to 4 to the league view. A value shorter than five characters throws
        // StringIndexOutOfBoundsException.
        holder.setText(R.id.tvMatchListTime, item.time.substring(5))
        holder.setText(R.id.tvMatchListLeague, item.time.substring(0, 5))
        holder.setText(R.id.tvMatchListHomeName, item.homeName)
        holder.setText(R.id.tvMatchListAwayName, item.awayName)
        holder.setText(R.id.tvMatchListHomeScore, item.homeScore)
        holder.setText(R.id.tvMatchListAwayScore, item.awayScore)
        holder.setText(R.id.tvMatchListState, item.stateText)


        holder.getView<SimpleDraweeView>(R.id.sdvMatchListHomeLogo).setImageURI(item.homeLogo)
        holder.getView<SimpleDraweeView>(R.id.sdvMatchListAwayLogo).setImageURI(item.awayLogo)
        // anchorMsg may be null, so this URI can be null; the state branches below hide the view
        // when there is no image.
        holder.getView<SimpleDraweeView>(R.id.sdvMatchListAnchor).setImageURI(item.anchorMsg?.user_img)

        when (item.state.toInt()) {
            // States 1 to 7 and state 50 get the same layout: animation and scores shown, order
            // icon hidden, and the anchor image shown only when user_img is non-empty.
            1, 2, 3, 4, 5, 6, 7 -> {
                holder.setVisible(R.id.sdvMatchListAnchor, item.anchorMsg?.user_img.isNullOrEmpty().not())
                holder.setVisible(R.id.lavMatchListStateAni, true)
                holder.setVisible(R.id.ivMatchListOrder, false)
                holder.setVisible(R.id.tvMatchListState, true)
                holder.setVisible(R.id.tvMatchListVideo, false)
                holder.setVisible(R.id.tvMatchListCollection,  false)
                holder.setVisible(R.id.tvMatchListHomeScore, true)
                holder.setVisible(R.id.tvMatchListAwayScore, true)
            }
            // State 0 hides both scores and the animation and shows the order icon in their place.
            0 -> {
                holder.setVisible(R.id.sdvMatchListAnchor, item.anchorMsg?.user_img.isNullOrEmpty().not())
                holder.setVisible(R.id.lavMatchListStateAni, false)
                holder.setVisible(R.id.ivMatchListOrder, true)
                holder.setVisible(R.id.tvMatchListState, true)
                holder.setVisible(R.id.tvMatchListVideo, false)
                holder.setVisible(R.id.tvMatchListCollection, false)
                holder.setVisible(R.id.tvMatchListHomeScore, false)
                holder.setVisible(R.id.tvMatchListAwayScore, false)
            }
            50 -> {
                holder.setVisible(R.id.sdvMatchListAnchor, item.anchorMsg?.user_img.isNullOrEmpty().not())
                holder.setVisible(R.id.lavMatchListStateAni, true)
                holder.setVisible(R.id.ivMatchListOrder, false)
                holder.setVisible(R.id.tvMatchListState, true)
                holder.setVisible(R.id.tvMatchListVideo, false)
                holder.setVisible(R.id.tvMatchListCollection, false  )
                holder.setVisible(R.id.tvMatchListHomeScore, true)
                holder.setVisible(R.id.tvMatchListAwayScore, true)
            }
            else -> {
                holder.setVisible(R.id.sdvMatchListAnchor, false)
                holder.setVisible(R.id.lavMatchListStateAni, false)
                holder.setVisible(R.id.ivMatchListOrder, false)


                holder.setVisible(R.id.tvMatchListVideo, item.showVideo == "1")
                holder.setVisible(R.id.tvMatchListCollection, item.showSession == "1" )
                holder.setVisible(R.id.tvMatchListHomeScore, true)
                holder.setVisible(R.id.tvMatchListAwayScore, true)
                holder.setText(
                    R.id.tvMatchListState,
                    item.stateText.ifEmpty { "" }
                )
                holder.setVisible(R.id.tvMatchListState,  item.showSession !="1")
            }
        }


        // States -5 and -4 first pass through the else branch above. This block then puts a dash
        // in both scores and shows the state text whatever the flags say.
        if (item.state.toInt() == -5 || item.state.toInt() == -4) {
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

        // The flag is read once from MMKV and cached; when set, video and collection entries stay hidden.
        if(SettingsCache.shareEnabled == null){
            SettingsCache.shareEnabled = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "").decodeBool("is_ex_key", false)

        }
        // Runs last, so it overrides every branch above, including a showVideo or showSession of
        // "1". The !! holds because the check above fills the cache whenever it is empty.
        if(SettingsCache.shareEnabled!!){
            holder.setVisible(R.id.tvMatchListVideo, false)
            holder.setVisible(R.id.tvMatchListCollection, false)
        }
    }
}
