/*
 * Handles the result of checking whether a bet can be viewed in the live chat. An error with code
 * 10001 opens a confirm dialog whose confirm path goes through BuyConfirmListener; any other error
 * is dropped without calling the base handler. A success with no data hands the optional
 * recommendation item to the chat for unlocking, while a success with data marks the bet unlocked,
 * shows the chosen side and asks listeners to refresh the live detail list.
 */
package app.home

import android.view.View
import android.widget.TextView
import com.evrobex.jqlive.dialog.ConfirmDialog
import com.evrobex.jqlive.model.AnchorHitRateListBeanItem
import com.evrobex.jqlive.model.CheckBuyBeanResult
import com.evrobex.jqlive.model.EventMsg
import app.net.ResultCallback
import app.res.ViewIds
import org.greenrobot.eventbus.EventBus

class CheckBuyCallback(
   private val item: AnchorHitRateListBeanItem?,
   private val chat: LiveChatFragment,
   beanClass: Class<CheckBuyBeanResult>
) : ResultCallback<CheckBuyBeanResult>(beanClass) {
   override fun showError(code: Int?, msg: String?) {
      if (code != null && code == 10001) {
         val context = this.chat.safeContext
         val dialog = ConfirmDialog(context)
         val content = msg.toString()
         dialog.setContent(content)
         dialog.contentTextSize = 14.0f
         dialog.setCancelText("")
         dialog.setOkText("")
         dialog.setConfirmListener(BuyConfirmListener(this.chat))
         dialog.show()
      }
   }

   /**
    * With data present, the bet name view is looked up at this moment, so if the fragment view is
    * gone only the unlocked flag and the refresh event take effect.
    */
   override fun onSuccess(response: CheckBuyBeanResult) {
      if (response.data == null) {
         if (this.item != null) {
            this.chat.handleRecommendUnlock(this.item)
         }
      } else {
         this.chat.setBetUnlocked(true)
         val betName = this.chat.getView()?.findViewById<View>(ViewIds.tvBetName) as? TextView
         betName?.setText(response.data?.choseSideStr)

         EventBus.getDefault().post(EventMsg("LIVE_DETAIL_REFRESH_DATA_LIST", ""))
      }

   }
}
