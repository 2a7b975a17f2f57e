/*
 * Feeds a carousel banner with three kinds of page, chosen by each BannerBean's mediaType: 1 is a
 * static image, 2 a video clip and 3 a live room, and any other value falls back to the image
 * layout. onCreateHolder builds a layout and holder per view type, and onBindView casts the holder
 * to the matching subclass and fills it. Video and live pages share the current onStartClick
 * callback and the autoPlayed flag. Live pages also fetch room details through RoomDetailCallback,
 * which writes back into the same holder. Taps on any page go to jumpByRedirect, which turns
 * redirectType into an activity or browser launch.
 */
package app.adapter2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.Jzvd
import com.facebook.drawee.view.SimpleDraweeView
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.CompetitionDetailsActivity
import com.evrobex.jqlive.activity.ExpertExplosivesActivity
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.activity.VideoDetailActivity
import com.evrobex.jqlive.activity.WebViewActivity
import com.evrobex.jqlive.model.BannerBean
import com.evrobex.jqlive.model.RoomDetailResult
import com.evrobex.jqlive.widgets.player.BannerPlayer
import com.youth.banner.adapter.BannerAdapter
import app.net.NetworkApi
import com.bumptech.glide.Glide
import org.jetbrains.anko.internals.AnkoInternals

/**
 * banners is passed to the BannerAdapter base, whose getData and getRealPosition serve the lookups
 * below.
 */
class HomeBannerAdapter(val banners: List<BannerBean>) : BannerAdapter<BannerBean, HomeBannerAdapter.BannerHolder>(banners) {

    val tag = "HomeBannerAdapterTag"
    /**
     * Assigned to the video and live players during bind, so changing it reaches only pages bound
     * afterwards.
     */
    var onStartClick : (()->Unit)? = null

    /**
     * The shown code only ever sets this to true: in releaseVideo, on a first video setup and when
     * a live room reports status 1.
     */
    var autoPlayed = false

    /**
     * Releases all videos only when the current Jzvd player is a BannerPlayer, so a player outside
     * the banner keeps playing; the flag is set in either case.
     */
    fun releaseVideo() {
        Jzvd.CURRENT_JZVD?.also {
            if (it is BannerPlayer) {
                Jzvd.releaseAllVideos()
            }
        }
        autoPlayed = true
    }

    /**
     * A null tView makes this a no-op; GONE rather than INVISIBLE means an empty title takes no
     * space. RoomDetailCallback also calls it to fill in a live room's title.
     */
    fun setTitle(tView: TextView?, title: String?) {
        if(!TextUtils.isEmpty(title)) {
            tView?.text = title
            tView?.visibility = View.VISIBLE
        } else {
            tView?.visibility = View.GONE
        }
    }

    /**
     * getRealPosition first turns the adapter position into an index of banners; a missing bean or
     * a null mediaType yields 0, which onCreateHolder treats as an image.
     */
    override fun getItemViewType(position: Int): Int {
        return getData(getRealPosition(position))?.mediaType?:0
    }

    override fun onBindView(
        holder: BannerHolder?,
        data: BannerBean?,
        position: Int,
        size: Int
    ) {
        // Any exception, including a ClassCastException if the holder does not match mediaType, is
        // caught and printed, so one bad bean does not escape the bind.
        try {
            when (data?.mediaType) {
                1 -> {
                    // The view type came from the same mediaType, so this cast matches the holder
                    // that onCreateHolder built.
                    holder as ImageHolder?
                    holder?.imageView?.setImageURI(data.imageUrl)
                    setTitle(holder?.titleView, data.title)
                    // Each bind installs a new listener for this bean, so a recycled view never
                    // opens the previous page's target.
                    holder?.imageView?.setOnClickListener(BannerClickListener(data))
                }
                2 -> {
                    holder as VideoHolder?
                    setTitle(holder?.titleView, data.title)
                    val player = holder?.player
                    player?.onStartClick = onStartClick
                    player?.showBottomPro = true
                    // A player with no data source is set up fresh. A reused player is set up
                    // again only when its current URL differs, so rebinding the same clip skips
                    // setUp.
                    if(player?.jzDataSource == null){
                        Log.i(tag, "create video JZDataSource:${data.videoUrl}")
                        player?.setUp(data.videoUrl)
                        if(!autoPlayed){
                            autoPlayed = true
                        }
                    } else {
                        if(player?.jzDataSource?.currentUrl?.toString() != data.videoUrl) {
                            player?.setUp(data.videoUrl)
                        }
                    }
                    // The poster is loaded into the player's poster view on every bind, whichever
                    // branch ran above.
                    player?.context?.also {
                        Glide.with(it).load(data.imageUrl).into(player.posterImageView)
                    }
                    player?.setOnBgClick {
                        jumpByRedirect(player.context, data)
                    }
                }
                3 -> {
                    holder as LiveHolder?
                    val player = holder?.player
                    setTitle(holder?.titleView, data.title)
                    player?.onStartClick = onStartClick
                    player?.context?.also {
                        Glide.with(it).load(data.imageUrl).into(player.posterImageView)
                    }
                    var liveId: Long? = null
                    // redirectId is read in its own try, so an exception there leaves liveId null
                    // and skips the room request while the rest of the page still binds.
                    try {
                        liveId = data.redirectId
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                    // Details are requested only for a nonzero id that differs from the player's
                    // current roomId. Because roomId is stored before the request, binding room 42
                    // twice sends one request.
                    if(liveId != null && liveId != 0L && liveId != player?.roomId) {
                        player?.roomId = liveId
                        // The callback receives the player, bean, adapter and holder so it can
                        // fill in the URL, state, title, heat and poster when the response
                        // arrives.
                        NetworkApi.getRoomDetail(player?.context, liveId, RoomDetailCallback(player, data, this, holder, RoomDetailResult::class.java))
                    }
                    player?.setOnBgClick {
                        jumpByRedirect(player.context, data)
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        // The view is inflated with a null parent, so its root params are replaced by MATCH_PARENT
        // on both axes below. Types 2 and 3 get the video and live layouts and any other value the
        // image layout, matching the casts in onBindView.
        val view = when(viewType) {
            2 -> View.inflate(parent.context, R.layout.layout_banner_video_view, null)
            3 -> View.inflate(parent.context, R.layout.layout_banner_live_view, null)
            else -> View.inflate(parent.context, R.layout.layout_banner_img_view, null)
        }
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return when(viewType) {
            2 -> VideoHolder(view)
            3 -> LiveHolder(view)
            else -> ImageHolder(view)
        }
    }

    open class BannerHolder(view: View): RecyclerView.ViewHolder(view)

    class ImageHolder(view: View) : BannerHolder(view) {
        /**
         * If the layout lacks sdvBannerImg, a detached SimpleDraweeView is created so imageView is
         * not null, but that view is never added to the hierarchy.
         */
        var imageView: SimpleDraweeView? = (view.findViewById<SimpleDraweeView>(R.id.sdvBannerImg) ?: SimpleDraweeView(view.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })
        var titleView: TextView? = view.findViewById(R.id.tvBannerTitle)
    }

    class VideoHolder(view: View) : BannerHolder(view) {
        var player: BannerPlayer? = view.findViewById(R.id.clBannerPlayer)
        var titleView: TextView? = view.findViewById(R.id.tvBannerTitle)
    }

    class LiveHolder(view: View) : BannerHolder(view) {
        var player: BannerPlayer? = view.findViewById(R.id.clBannerPlayer)
        var titleView: TextView? = view.findViewById(R.id.tvBannerTitle)
        /**
         * RoomDetailCallback fills this with the room's heat.
         */
        var hotNumView: TextView? = view.findViewById(R.id.tvBannerHotNum)
    }

    companion object {

        /**
         * Chooses a target by redirectType: 0 and unlisted types do nothing, 1 opens
         * WebViewActivity, 2 hands the URL to an external viewer, 3 opens a live room, 4 a match,
         * 5 a short video and 8 ExpertExplosivesActivity. Exceptions from starting an activity are
         * caught and printed.
         */
        fun jumpByRedirect(context: Context, data: BannerBean) {
            try {
                when(data.redirectType) {
                    0 -> { // 普通类型
                        // 不处理

                    }
                    1 -> {
                        if (TextUtils.isEmpty(data.redirectUrl)) {
                            return
                        }
                        data.redirectUrl?.let {
                            var realUrl = it
                            // Only URLs containing platformConvention gain the fixed channel query
                            // parameter. For example, a URL ending in ?a=1 gets &channel=
                            // appended, and other URLs pass through unchanged.
                            if(it.contains("platformConvention")){
                                // 给链接追加channel参数
                                val params = mapOf("channel" to "Baidu4")
                                val uriBuilder = Uri.parse(it).buildUpon()
                                params.keys.forEach { key ->
                                    uriBuilder.appendQueryParameter(key, params[key].toString())
                                }
                                realUrl = uriBuilder.toString()
                            }
                            WebViewActivity.start(context, realUrl, null)
                        }
                    }
                    2 -> { // 外部palyer链接
                        if (TextUtils.isEmpty(data.redirectUrl)) {
                            return
                        }
                        openUrl(context, data.redirectUrl)
                    }
                    3 -> { // 直播间
                        val roomId = data.redirectId
                        // A zero redirectId means there is no room, so redirectUrl is opened
                        // externally instead, or nothing happens if it is empty.
                        if(roomId == 0L) {
                            if (TextUtils.isEmpty(data.redirectUrl)) {
                                return
                            }
                            // roomId为0，打开redirectUrl
                            openUrl(context, data.redirectUrl)
                            return;
                        }
                        val intent = Intent(context, LiveDetailActivity::class.java)
                        intent.putExtra("room_id_key", roomId)
                        context.startActivity(intent)
                    }
                    4 -> { // 列表
                        // A redirectUrl containing both match_id and match_type is opened
                        // externally. Otherwise CompetitionDetailsActivity receives matchType and
                        // redirectId as extras.
                        if(data.redirectUrl?.contains("match_id") == true && data.redirectUrl?.contains("match_type") == true) {
                            openUrl(context, data.redirectUrl)
                            return;
                        }
                        AnkoInternals.internalStartActivity(context, CompetitionDetailsActivity::class.java, arrayOf("COMMON_GAME_TYPE" to data.matchType, "COMMON_GAME_ID" to data.redirectId))
                    }
                    5 -> {// 短视频
                        val intent = Intent(context, VideoDetailActivity::class.java)
                        intent.putExtra("video_id_key", data.redirectId)
                        context.startActivity(intent)
                    }
                    8 -> { // 炸鱼
                        val intent = Intent(context, ExpertExplosivesActivity::class.java)
                        context.startActivity(intent)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * A null context or a null url returns silently. A failure in startActivity, such as
         * having no handler for the URI, is caught and printed.
         */
        fun openUrl(context: Context?, url: String?) {
            if (context == null) {
                return
            }
            if (url == null) {
                return
            }
            try {
                // 指定网址
                val notice_url = Uri.parse(url) // url为你要链接的地址
                val intent = Intent(Intent.ACTION_VIEW, notice_url)
                context.startActivity(intent)
            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
            }
        }
    }

}
