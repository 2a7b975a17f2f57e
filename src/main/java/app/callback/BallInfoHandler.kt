/*
 * Handles a match's ball info arriving on the live detail screen. It stores the info on the
 * activity, joins the chat room and shows the info bar. It also wires the data button, hands the
 * bean to the player and schedules an odds load.
 */
package app.callback

import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import app.res.ViewIds
import app.net.ChatImManager
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.activity.competitiondetails.bean.BallInfoBean
import com.evrobex.jqlive.widgets.player.JqPlayer

class BallInfoHandler(private val activity: LiveDetailActivity, private val matchId: Long): (BallInfoBean) -> Unit{
    override fun invoke(ballInfoBean: BallInfoBean) {
        val position = activity.gameType
        activity.ballInfo = ballInfoBean
        ChatImManager.joinLiveRoom(activity)
        activity.showBallInfoBar(position, ballInfoBean)
        if (activity.handler == null) {
            activity.handler = Handler(Looper.getMainLooper())
        }
        // The handler is created once on the main looper and kept on the activity, and each call
        // posts another odds load to run 6000 ms later.
        activity.handler?.postDelayed({ activity.loadOdds(position, matchId) }, 6000)
        activity.findViewById<RelativeLayout>(ViewIds.rlDataBtn)?.setOnClickListener {
            activity.showDataPanel(position, matchId, ballInfoBean, it)
        }
        activity.findViewById<JqPlayer>(ViewIds.jsVideoPlayer)?.ballInfoBean = ballInfoBean
    }
}
