/*
 * Applies fresh room details to the live detail screen. It keeps the play source the user had
 * chosen, updates the player, starts playback or shows the not-live state, and passes a converted
 * room to the chat fragment.
 */
package app.callback

import app.res.ViewIds
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.RoomDetailBean
import com.evrobex.jqlive.widgets.player.JqPlayer

class RoomDetailHandler(private val activity: LiveDetailActivity): (RoomDetailBean) -> Unit {

    override fun invoke(roomDetailBean: RoomDetailBean) {
        // 保留之前已选中的播放源
        if (activity.findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.roomDetailBean != null) {
            activity.findViewById<JqPlayer>(ViewIds.jsVideoPlayer).roomDetailBean?.source_type?.forEach { sp ->
                if (sp.isSelected) {
                    roomDetailBean.source_type?.forEach { rm ->
                        if (rm.code == sp.code) {
                            rm.isSelected = true
                        }
                    }
                }
            }
        }
        activity.findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.roomDetailBean = roomDetailBean
        // Status 1 counts as live, and any other value shows the not-live view without starting
        // playback.
        if (roomDetailBean.status != 1) {
            activity.findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.showNotLive()
        } else {
            activity.findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.hideNotLive()
            activity.startPlay(roomDetailBean)
        }
        val temp = activity.toAbundantRoom(roomDetailBean)
        try {
            val f = activity.findChatFragment()
            if (f != null) {
                f.arguments?.putSerializable("room_bean_param", temp)
                f.room = temp
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
