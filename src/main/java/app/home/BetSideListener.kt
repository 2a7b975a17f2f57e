/*
 * When the secret-key dialog reports success, marks the chat fragment's bet as unlocked, shows the
 * chosen side in its bet label and starts its idle timer if one is set.
 */
package app.home

import android.widget.TextView
import app.dialog.SecretKeyDialog
import app.res.ViewIds
import com.evrobex.jqlive.model.AnchorDynamicDetailBean

class BetSideListener(
    val fragment: LiveChatFragment
) : SecretKeyDialog.UnlockListener {

    override fun onSuccess(choseSideStr: String) {
        fragment.setBetUnlocked(true)
        fragment.view?.findViewById<TextView>(ViewIds.tvBetName)?.text = choseSideStr
        fragment.idleTimer?.start()
    }

    override fun onDetailLoaded(data: AnchorDynamicDetailBean?) {
    }
}
