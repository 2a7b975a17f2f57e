/*
 * Receives the room-tag response for HomeFragment: it passes the tag list to
 * HomeFragment.updateTabs and switches the fragment's StateView between hidden, empty-content and
 * error display.
 */
package app.home

import android.os.Handler
import android.os.Looper
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.RoomTagsResult
import com.evrobex.jqlive.widgets.StateView
import app.net.ResultCallback

class HomeTagsCallback(
    val fragment: HomeFragment,
    beanClass: Class<RoomTagsResult>) : ResultCallback<RoomTagsResult>(beanClass) {

    /**
     * A null result is ignored, so the StateView keeps its current display.
     */
    override fun onResult(result: RoomTagsResult?) {
        if (result != null) {
            onSuccess(result)
        }
    }

    /**
     * When the fragment is not added, updateTabs is posted to the main looper, so it runs on a
     * later pass of the loop.
     */
    override fun onSuccess(response: RoomTagsResult) {
        response.data?.also { tagList ->
            if (fragment.isAdded) {
                HomeFragment.updateTabs(fragment, tagList)
            } else {
                Handler(Looper.getMainLooper()).post { HomeFragment.updateTabs(fragment, tagList) }
            }
        }
        // An empty list shows the empty-content display and a non-empty one hides the StateView.
        response.data?.also {
            if (it.isEmpty()) {
                fragment.view?.findViewById<StateView>(R.id.vsEmptyContentHolder)?.showEmptyContent()
            } else {
                fragment.view?.findViewById<StateView>(R.id.vsEmptyContentHolder)?.hide()
            }
        } ?: run {
            // A missing data list is handled the same as an empty one.
            fragment.view?.findViewById<StateView>(R.id.vsEmptyContentHolder)?.showEmptyContent()
        }
    }

    /**
     * Keeps the base error handling, then uses showEmpty, which is separate from the
     * showEmptyContent used for an empty list.
     */
    override fun showError(code: Int?, message: String?) {
        super.showError(code, message)
        fragment.view?.findViewById<StateView>(R.id.vsEmptyContentHolder)?.showEmpty()
    }
}
