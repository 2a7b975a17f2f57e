/*
 * Runs as the end listener of the welcome banner's animation and holds the LiveChatFragment only
 * to find the banner in its view.
 */
package app.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.RelativeLayout
import com.foalser.info.bd.R

/**
 * Hides the welcome banner (rlEnterNotice) once its slide-in / stay / slide-out animation ends.
 */
class WelcomeAnimatorListener(
   private val chat: LiveChatFragment
) : AnimatorListenerAdapter() {
   override fun onAnimationEnd(animation: Animator) {
      // With no fragment view or no banner the safe calls do nothing; GONE also frees the banner's
      // space.
      this.chat.view?.findViewById<RelativeLayout>(R.id.rlEnterNotice)?.visibility = View.GONE
   }
}
