/*
 * Player state listener bound to one row holder and its item. onPlayStarted hides the title, type,
 * league icon and match time views, and onPlayStopped shows the first three again.
 */
package app.adapter2

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.VideoItemBean
import com.evrobex.jqlive.widgets.player.VideoListPlayer

/**
 * Keeps one video row in step with its player: the row's labels give way while the video plays
 * and come back when it stops. The match time comes back only when the item has one, as in
 * VideoAdapter.convert.
 */
class VideoStateListener(private val holder: BaseViewHolder, private val item: VideoItemBean) :
    VideoListPlayer.OnStateChangeListener() {

    override fun onPlayStarted() {
        holder.setGone(R.id.tvVideoTitle, true)
        holder.setGone(R.id.tvVideoType, true)
        holder.setGone(R.id.sdvLeagueIcon, true)
        holder.setGone(R.id.tvMatchTime, true)
    }

    override fun onPlayStopped() {
        holder.setGone(R.id.tvVideoTitle, false)
        holder.setGone(R.id.tvVideoType, false)
        holder.setGone(R.id.sdvLeagueIcon, false)
        // Reads gtime from the item given at construction, not from whatever item the holder shows
        // later.
        holder.setGone(R.id.tvMatchTime, item.gtime == null)
    }
}
