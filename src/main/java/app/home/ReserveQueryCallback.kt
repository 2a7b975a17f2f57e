/*
 * Relays a reservation query result to a success handler and stops the refresh icon animation once
 * the call ends.
 */
package app.home

import android.util.Log
import android.view.View
import android.widget.ImageView
import com.evrobex.jqlive.model.OrderResult
import app.net.ResultCallback
import app.res.ViewIds

class ReserveQueryCallback(
   private val onSuccess: (OrderResult) -> Unit,
   private val host: MatchListFragment2,
   beanClass: Class<OrderResult>
) : ResultCallback<OrderResult>(beanClass) {
   override fun showError(code: Int?, msg: String?) {
      super.showError(code, msg)
      // Failures are logged after the base error handling runs; the success handler is not called
      // for them.
      Log.i("MatchListTag", "queryReserves onError code:$code msg:$msg")
   }

   override fun onSuccess(response: OrderResult) {
      this.onSuccess.invoke(response)
   }

   override fun onFinish() {
      val refreshIcon = this.host.getView()?.findViewById<View>(ViewIds.vMatchRefreshIcon) as ImageView?
      refreshIcon?.clearAnimation()
   }
}
