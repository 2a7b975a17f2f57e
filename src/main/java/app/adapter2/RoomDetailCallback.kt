/*
 * Handles the room-detail response requested for a live banner page and writes it into that page's
 * player and LiveHolder. On success it sets up the player with the resolved play URL and copies
 * the live status. It fills the title only when the bean has none, shows the heat count, and loads
 * a room poster only when the bean has no image. A null data field leaves the page untouched.
 */
package app.adapter2

import android.text.TextUtils
import com.evrobex.jqlive.model.BannerBean
import com.evrobex.jqlive.model.RoomDetailResult
import com.evrobex.jqlive.widgets.player.BannerPlayer
import app.net.ResultCallback
import app.net.UrlProcessor
import com.bumptech.glide.Glide

class RoomDetailCallback(val player: BannerPlayer?, val bean: BannerBean, val adapter: HomeBannerAdapter, val holder: HomeBannerAdapter.BannerHolder?, beanClass: Class<RoomDetailResult>) : ResultCallback<RoomDetailResult>(beanClass){
    override fun onSuccess(response: RoomDetailResult) {
        response.data?.also {
            val playUrl = UrlProcessor.resolveUrl(it.suitablePlayUrl())
            player?.setUp(playUrl, !it.isPlayUrl!!)
            player?.liveState = it.status
            if(TextUtils.isEmpty(bean.title)) {
                adapter.setTitle((holder as HomeBannerAdapter.LiveHolder?)?.titleView, it.title)
            }
            (holder as HomeBannerAdapter.LiveHolder?)?.hotNumView?.let {tv->
                val data = response.data
                val hotNum = data?.heat
                // A null or negative heat shows 0, and a value below 10000 shows as plain digits,
                // e.g. 9876.
                tv.text = if(hotNum != null && hotNum >= 0) if(hotNum < 10000) hotNum.toString() else String.format("",hotNum / 10000.0f) else "0"
            }
            /**
             * 直播间url图片变换功能
             */
            if(TextUtils.isEmpty(bean.imageUrl)) {
                // room_img is preferred; screenshot_url is used only when room_img is empty.
                val liveImgUrl = if(!TextUtils.isEmpty(it.room_img)) it.room_img else it.screenshot_url
                player?.context?.also {
                    Glide.with(it).load(liveImgUrl).into(player.posterImageView)
                }
            }
            if(!adapter.autoPlayed && it.status == 1) {
                adapter.autoPlayed = true
            }
        }
    }
}
