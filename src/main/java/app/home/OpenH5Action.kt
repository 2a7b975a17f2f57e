/*
 * Opens the H5 screen with no extras, but only when the user flag passed in is not null.
 */
package app.home

import com.evrobex.jqlive.view.h5.H5Activity
import org.jetbrains.anko.internals.AnkoInternals

class OpenH5Action(
   private val chat: LiveChatFragment,
   private val timestamp: Long?
) : (String?) -> Unit {
   override operator fun invoke(userFlag: String?) {
      if (userFlag != null) {
         AnkoInternals.internalStartActivity(this.chat.safeContext, H5Activity::class.java, arrayOf())
      }

   }
}
