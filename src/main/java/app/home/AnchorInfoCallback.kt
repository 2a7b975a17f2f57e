/*
 * Fills the home pager's live-anchor strip from the result of a most-popular-online-anchor
 * request. Non-null data sets the avatar and name, makes the strip open that anchor's live detail
 * screen on tap, and expands it. Null data or an error hides the strip and clears the pager's
 * expanded flag.
 */
package app.home

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ViewIds
import app.net.ResultCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.evrobex.jqlive.activity.LiveDetailActivity
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.model.MostPopularOnlineAnchorResult
import com.evrobex.jqlive.model.SimpleAnchorInfoBean

class AnchorInfoCallback(val fragment: FirstHomePager, beanClass: Class<MostPopularOnlineAnchorResult>) : ResultCallback<BaseResult>(beanClass) {
    override fun onSuccess(result: BaseResult) {
        // The cast relies on the callback being built with MostPopularOnlineAnchorResult; inside
        // with, this is the data bean, so avatar and nickName are read from it.
        with((result as MostPopularOnlineAnchorResult).data) {
            if (this != null) {
                fragment.view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.visibility = View.VISIBLE
                fragment.view?.findViewById<SimpleDraweeView>(ViewIds.sdvLiveAnchorAvatar)?.setImageURI(avatar)
                fragment.view?.findViewById<TextView>(ViewIds.tvLiveAnchorName)?.text = nickName
                // The listener captures the bean, so a later tap opens the room of the anchor
                // shown now.
                fragment.view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.setOnClickListener { openAnchorDetail(fragment, this, it) }
                fragment.expandLiveAnchor()
            } else {
                fragment.view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.visibility = View.GONE
                fragment.isLiveAnchorExpanded = false
            }
        }
    }

    override fun showError(integer: Int?, s: String?) {
        super.showError(integer, s)
        // Same outcome as empty data, so a failed request leaves no stale anchor on screen.
        fragment.view?.findViewById<ConstraintLayout>(ViewIds.clLiveAnchor)?.visibility = View.GONE
        fragment.isLiveAnchorExpanded = false
    }

    private fun openAnchorDetail(fragment: FirstHomePager, bean: SimpleAnchorInfoBean, view: View) {
        // Any exception while building or starting the intent is printed and swallowed, so a
        // failing tap does not crash the pager.
        try {
            val intent = Intent(fragment.context, LiveDetailActivity::class.java)
            intent.putExtra("room_id_key", bean.roomId.toLong())
            fragment.context?.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
