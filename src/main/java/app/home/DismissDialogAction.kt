/*
 * Dismisses a recharge popup that is held through a reference filled in after this action is
 * built.
 */
package app.home

import app.dialog.RechargePopup
import kotlin.jvm.internal.Ref

class DismissDialogAction(
   private val popupRef: Ref.ObjectRef<RechargePopup>
) : () -> Unit {
   override operator fun invoke() {
      // The reference is read at call time, and the non-null assertion throws if it is still
      // empty.
      val popup = this.popupRef.element
      popup!!.dismiss()
   }
}
