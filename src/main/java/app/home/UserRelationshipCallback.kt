/*
 * On success, passes the relationship data from the response, possibly null, to the live chat
 * fragment to update its user relationship.
 */
package app.home

import com.evrobex.jqlive.model.UserRelationshipResult
import app.net.ResultCallback

class UserRelationshipCallback(
   private val chat: LiveChatFragment,
   beanClass: Class<UserRelationshipResult>
) : ResultCallback<UserRelationshipResult>(beanClass) {
   override fun onSuccess(response: UserRelationshipResult) {
      val relationship = response.data
      this.chat.updateUserRelationship(relationship)
   }
}
