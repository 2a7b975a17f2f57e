/*
 * Relays a schedule load to a result handler, passing null on error, and stops the refresh icon
 * animation when the call ends.
 */
package app.home

import android.view.View
import android.widget.ImageView
import com.evrobex.jqlive.model.ScheduleLiveResult
import app.net.ResultCallback
import app.res.ViewIds

class ScheduleLiveCallback(
   private val host: MatchListFragment2,
   private val onResult: (ScheduleLiveResult?) -> Unit,
   beanClass: Class<ScheduleLiveResult>
) : ResultCallback<ScheduleLiveResult>(beanClass) {
   override fun showError(code: Int?, msg: String?) {
      super.showError(code, msg)
      this.onResult.invoke(null)
   }

   override fun onSuccess(response: ScheduleLiveResult) {
      // The refresh time is only recorded on success, before the result is handed on.
      this.host.lastRefreshTime = System.currentTimeMillis()
      this.onResult.invoke(response)
   }

   override fun onFinish() {
      val refreshIcon = this.host.getView()?.findViewById<View>(ViewIds.vMatchRefreshIcon) as ImageView?
      refreshIcon?.clearAnimation()
   }
}
