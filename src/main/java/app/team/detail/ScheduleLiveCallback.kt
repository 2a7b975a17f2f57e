/*
 * After the team schedule loads, marks each loaded match whose id appears in the server's
 * reservation list, then redraws the schedule.
 */
package app.team.detail

import com.evrobex.jqlive.model.ScheduleLiveResult
import app.net.ResultCallback

class ScheduleLiveCallback(
    val fragment: TeamDetailFragment2,
    beanClass: Class<ScheduleLiveResult>
) : ResultCallback<ScheduleLiveResult>(beanClass) {
    override fun onSuccess(result: ScheduleLiveResult) {
        // 标记已预约的比赛
        result.data?.forEach { livePre ->
            fragment.adapter.data.forEach { adapter ->
                adapter.lists?.forEach {
                    // This only sets flags to true, so a match already marked stays reserved even
                    // if it is absent from this response.
                    if (livePre.game_id == it.matchId) {
                        it.scheduleReserves = true
                    }
                }
            }
        }
        // A full refresh is needed because the matched beans may sit in any month row.
        fragment.adapter.notifyDataSetChanged()
    }
}
