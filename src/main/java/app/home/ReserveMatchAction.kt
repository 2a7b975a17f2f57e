/*
 * Merges a reservation query into the loaded schedule: matches that have a reservation are flagged
 * as ordered, and only their rows in the match list are redrawn. Nothing happens unless both
 * results have non-empty data. The matching runs on a new background thread, and the redraw is
 * posted back through the list view.
 */
package app.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrobex.jqlive.model.OrderResult
import com.evrobex.jqlive.model.ScheduleLiveBean
import com.evrobex.jqlive.model.ScheduleLiveResult
import app.res.ViewIds

class ReserveMatchAction(
   private val scheduleResult: ScheduleLiveResult?,
   private val pageHost: MatchListFragment2
) : (OrderResult?) -> Unit {
   override operator fun invoke(reserveRes: OrderResult?) {
      val schedule = this.scheduleResult
      if (schedule != null && schedule.data != null && !schedule.data.isEmpty()) {
         if (reserveRes == null || reserveRes.data == null || reserveRes.data.rows == null || reserveRes.data.rows.isEmpty()) {
            return
         }

         val host = this.pageHost
         Thread { markOrdered(reserveRes, schedule, host) }.start()
      }

   }

   // Marks every scheduled match that has a reservation as ordered, then refreshes those rows on the UI thread
   private fun markOrdered(reserveRes: OrderResult, scheduleRes: ScheduleLiveResult, host: MatchListFragment2) {
      val changedItems = ArrayList<ScheduleLiveBean>()
      for (reserve in reserveRes.data.rows) {
         // Every reservation is checked against every match. Example: reservation 7 and match 7
         // with isOrder false sets the flag and adds the match; a second reservation 7 is then
         // skipped, so no match is redrawn twice.
         for (match in scheduleRes.data!!) {
            val matchId = match.game_id
            val reserveId = reserve.match_id
            if (reserveId == null || matchId != reserveId || match.isOrder == true) {
               continue
            }

            match.isOrder = true
            changedItems.add(match)
         }
      }

      // If the fragment view is gone, the flags stay set but no redraw is posted.
      val matchList = host.getView()?.findViewById<View>(ViewIds.rvMatchList) as RecyclerView?
      matchList?.post { refreshChangedItems(changedItems, host) }
   }

   private fun refreshChangedItems(changedItems: List<ScheduleLiveBean>, host: MatchListFragment2) {
      for (item in changedItems) {
         val adapter = host.adapter ?: continue
         // Each match's own index is used as its adapter position, so it must match its place in
         // the adapter list.
         adapter.notifyItemChanged(item.index)
      }

   }
}
