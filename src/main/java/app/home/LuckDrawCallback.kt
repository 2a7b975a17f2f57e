/*
 * Decides whether the luck-draw icon of a LiveChatFragment is shown. Any error hides the icon. A
 * success stores in exposureAllowed whether the server answered exactly "true", and in that case
 * shows the icon only to the room's anchor.
 */
package app.home

import android.view.View
import android.widget.ImageView
import app.net.AccountManager
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.model.StringDataResult

class LuckDrawCallback(
    val fragment: LiveChatFragment,
    resultClass: Class<StringDataResult>
) : ResultCallback<StringDataResult>(resultClass) {
    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        fragment.view?.findViewById<ImageView>(ViewIds.ivLuckDraw)?.visibility = View.GONE

    }

    override fun onSuccess(response: StringDataResult) {
        // Any other data, null included, clears exposureAllowed and leaves the icon's visibility
        // as it was.
        fragment.exposureAllowed = response.data == "true"
        if (response.data == "true") {
            // only the anchor of the room sees the luck draw entry
            if ("${fragment.anchor?.uid}" == "${AccountManager.UserSession.getInstance().getUserInfo()?.uid}") {
                // Both uids are compared as strings, so when both are null each becomes "null" and
                // they still count as equal.
                fragment.view?.findViewById<ImageView>(ViewIds.ivLuckDraw)?.visibility = View.VISIBLE
            } else {
                fragment.view?.findViewById<ImageView>(ViewIds.ivLuckDraw)?.visibility = View.GONE
            }

        }
    }

}
