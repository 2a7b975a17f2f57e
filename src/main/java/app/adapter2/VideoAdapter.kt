/*
 * Binds video items into rows built around a VideoListPlayer. Each row gets the title, the match
 * time, a league icon at thumbnail size, a type label, the stream URL and a poster image. The
 * share icon is registered as a child click. Taps on the player surface go to handleSurfaceClick
 * in the companion object, and player state changes go to a VideoStateListener built with the
 * current holder and item.
 */
package app.adapter2

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.VideoDetailActivity
import com.evrobex.jqlive.model.VideoItemBean
import com.evrobex.jqlive.widgets.player.VideoListPlayer
import app.net.UrlProcessor
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat

/**
 *     功能　：视频列表Adapter
 */
class VideoAdapter : BaseQuickAdapter<VideoItemBean, BaseViewHolder>(R.layout.layout_video_item) {
    private val dateFormat = SimpleDateFormat("MM月dd日 HH:mm")

    init {
        // Registering ivVideoShare routes its taps to the adapter's child click listener and not
        // to the row click.
        addChildClickViewIds(R.id.ivVideoShare)
    }

    override fun convert(holder: BaseViewHolder, item: VideoItemBean) {

        holder.setText(R.id.tvVideoTitle, item.title)
        if (item.gtime != null) {
            // gtime is treated as seconds and scaled by 1000 before formatting; the label is
            // hidden when gtime is null.
            holder.setText(R.id.tvMatchTime, dateFormat.format(item.gtime!! * 1000))
        }
        holder.setGone(R.id.tvMatchTime, if (item.gtime != null) false else true)
        val sdvLeagueIcon: SimpleDraweeView = holder.getView(R.id.sdvLeagueIcon)
        val leagueIcon: String? = item.league_logo
        val leagueW: Int? = 96
        val leagueH: Int? = 96
        // The sizes are fixed positive constants, so any non-null league_logo gets
        // "?imageMogr2/thumbnail/96x96" appended.
        if (leagueIcon != null && leagueW != null && leagueH != null && leagueW > 0 && leagueH > 0) {
            val fitUrl = "$leagueIcon?imageMogr2/thumbnail/${leagueW}x$leagueH"
            sdvLeagueIcon.setImageURI(fitUrl)
        } else {
            sdvLeagueIcon.setImageURI(leagueIcon)
        }
        // video_type 2 shows the personal label, 3 shows the live label, and any other value shows
        // the collection label.
        holder.setText(
            R.id.tvVideoType, when (item.video_type) {
                2 -> context.getString(R.string.video_type_personal)
                3 -> context.getString(R.string.video_type_live)
                else -> context.getString(R.string.video_type_collection)
            }
        )

        val vpVideoPlayer: VideoListPlayer = holder.getView(R.id.vpVideoPlayer)
        vpVideoPlayer.setUp(UrlProcessor.resolveUrlAlt(item.link_url), false)

        Glide.with(context)
            .load(item.suitableImage)
            .placeholder(R.mipmap.img_default_video_cover)
            .into(vpVideoPlayer.posterImageView)

        // The id and both callbacks are reassigned on every bind, so a recycled player reports the
        // item it currently shows.
        vpVideoPlayer.videoId = item.id
        vpVideoPlayer.onSurfaceContainerClick = View.OnClickListener { handleSurfaceClick(item, this@VideoAdapter, vpVideoPlayer, it) }
        vpVideoPlayer.onStateChangeListener = VideoStateListener(holder, item)
    }

    companion object {
        /**
         * A link_type of 2 opens a non-empty link_url with ACTION_VIEW. Every other type opens
         * VideoDetailActivity with the item id and the player's current playback position.
         * Exceptions are caught and printed: the inner catch covers URI parsing and starting the
         * activity, and the outer one covers the rest.
         */
        fun handleSurfaceClick(
            item: VideoItemBean,
            adapter: VideoAdapter,
            videoPlayer: VideoListPlayer,
            view: View
        ) {
            try {
                when (item.link_type) {
                    2 -> {
                        if (!TextUtils.isEmpty(item.link_url)) {
                            adapter.context?.let { context ->
                                item.link_url?.let { dataUrl ->
                                    try {
                                        val uri = Uri.parse(dataUrl)
                                        val intent = Intent(Intent.ACTION_VIEW, uri)
                                        context.startActivity(intent)
                                    } catch (ex: Exception) {
                                        ex.printStackTrace()
                                    }
                                }
                            }
                        }
                    }
                    else -> VideoDetailActivity.start(view, item.id, videoPlayer.currentPositionWhenPlaying)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }

}
