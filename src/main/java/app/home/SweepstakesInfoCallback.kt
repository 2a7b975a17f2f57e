/*
 * Starts the lucky draw countdown when a sweepstakes is active and has more than three seconds
 * left.
 */
package app.home

import com.evrobex.jqlive.model.SweepstakesInfoResult
import app.net.ResultCallback

class SweepstakesInfoCallback(
   private val host: LiveChatFragment,
   beanClass: Class<SweepstakesInfoResult>
) : ResultCallback<SweepstakesInfoResult>(beanClass) {
   override fun onSuccess(response: SweepstakesInfoResult) {
      val data = response.data
      if (data != null && data.status == 1) {
         // endTime is in seconds. Example: endTime 1,000,010 and clock 1,000,000,000 ms leave
         // 10,000 ms, which is shown.
         val remaining = data.endTime * 1000 - System.currentTimeMillis()
         if (remaining > 3000L) {
            this.host.showLuckDraw(remaining)
         }
      }

   }
}
