/*
 * On success, passes the data of a chat history response to the live chat fragment, which adds it
 * as history messages.
 */
package app.home

import com.evrobex.jqlive.model.ChatHistoryResult
import app.net.ResultCallback

class ChatHistoryCallback(
   private val host: LiveChatFragment,
   beanClass: Class<ChatHistoryResult>
) : ResultCallback<ChatHistoryResult>(beanClass) {
   override fun onSuccess(response: ChatHistoryResult) {
      val data = response.data
      this.host.addHistoryMessages(data)
   }
}
