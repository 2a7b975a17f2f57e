/*
 * Reuses the room report screen with a chat report layout and fills its category list from the
 * chat report category request, sent with argument 2, from both the cached and the network result.
 */
package app.home

import app.net.NetworkApi
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.evrobex.jqlive.model.GetCategoryResult

class ChatReportFragment : RoomReportFragment(R.layout.fragment_chat_report) {

    override fun loadCategories() {
        NetworkApi.getChatReportCategory(context,2,
            object : ResultCallback<GetCategoryResult>(GetCategoryResult::class.java) {
                // A null cached result leaves the list as it was.
                override fun onCacheSuccess(result: GetCategoryResult?) {
                    if (result != null) {
                        typeAdapter?.setList(result.data)
                    }
                }

                override fun onSuccess(result: GetCategoryResult) {
                    typeAdapter?.setList(result.data)
                }
            })
    }
}
