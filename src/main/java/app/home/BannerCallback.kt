/*
 * Shows or hides a promotional banner image in the parent FirstHomePager from an
 * ActivityInfoResult response. Both success paths cast the result and pass it to showBanner, and
 * showError hides the image. showBanner shows the image only when the data has both an image URL
 * and a target URL, and attaches a click handler. For a logged-in account, the handler fetches a
 * user flag and opens H5Activity. Otherwise it applies a two-second repeat-click check, kept in
 * ClickGuard, before starting OnePassManager. Every view lookup goes through parentFragment.view,
 * so when the fragment has no view each step does nothing.
 */
package app.home

import android.view.View
import app.net.AccountManager
import app.net.ClickGuard
import app.net.OnePassManager
import app.net.ResultCallback
import app.res.ViewIds
import com.facebook.drawee.view.SimpleDraweeView
import com.evrobex.jqlive.model.ActivityInfoResult
import com.evrobex.jqlive.model.BaseResult
import com.evrobex.jqlive.view.h5.H5Activity
import org.jetbrains.anko.internals.AnkoInternals

/** Banner 活动信息回调 */
class BannerCallback(
    private val parentFragment: FirstHomePager,
    productBeanClass: Class<ActivityInfoResult>
) : ResultCallback<BaseResult>(productBeanClass) {

    override fun onSuccess(result: BaseResult) {
        showBanner(result as ActivityInfoResult)
    }

    override fun onResult(result: BaseResult?) {
        // A null result is ignored here, so the banner keeps whatever visibility it had before.
        val responseBody = result as ActivityInfoResult?
        if (responseBody != null) {
            showBanner(responseBody)
        }
    }

    override fun showError(code: Int?, msg: String?) {
        // The image is hidden after the base error handling, whatever the code or message.
        super.showError(code, msg)
        parentFragment.view?.findViewById<SimpleDraweeView>(ViewIds.sdvActivityImg)?.visibility = View.GONE
    }

    fun showBanner(response: ActivityInfoResult) {
        val item = response.data
        // Both imageUrl and url are required; if either is missing, the else branch hides the
        // banner.
        if (item?.imageUrl != null && item?.url != null) {
            parentFragment.view?.findViewById<SimpleDraweeView>(ViewIds.sdvActivityImg)?.visibility = View.VISIBLE
            parentFragment.view?.findViewById<SimpleDraweeView>(ViewIds.sdvActivityImg)?.setImageURI(item?.imageUrl)
            // The listener captures this response's item, and each showBanner call replaces any
            // earlier listener on the view.
            parentFragment.view?.findViewById<SimpleDraweeView>(ViewIds.sdvActivityImg)?.setOnClickListener { view ->
                if (AccountManager.getInstance().isLoggedIn()) {
                    // The H5Activity is started only if the fetched flag is non-null; a null flag
                    // means the click opens nothing.
                    AccountManager.getInstance().fetchUserFlag(
                        parentFragment.safeContext
                    ) { userFlag: String? ->
                        if (userFlag != null) {
                            AnkoInternals.internalStartActivity(
                                parentFragment.safeContext, H5Activity::class.java, arrayOf("H5_USER_FLAG" to userFlag, "WEB_VIEW_URL_KEY" to item?.url)
                            )
                        }
                    }
                } else {
                    // 2 秒内重复点击同一控件时忽略
                    val id = view.id
                    val now = System.currentTimeMillis()
                    // The timestamp is only refreshed for accepted clicks. For example, clicks at
                    // 1000 ms and 2500 ms give 1500 < 2000, so the second click is ignored, and
                    // the window still counts from 1000.
                    val isFastClick = if (ClickGuard.lastClickId == id && now - ClickGuard.lastClickTime < 2000L) {
                        true
                    } else {
                        ClickGuard.lastClickId = id
                        ClickGuard.lastClickTime = now
                        false
                    }
                    if (!isFastClick) {
                        // If the fragment is detached and context is null, no one-pass flow
                        // starts.
                        parentFragment.context?.apply {
                            OnePassManager().startOnePass(this, true)
                        }
                    }
                }
            }
        } else {
            parentFragment.view?.findViewById<SimpleDraweeView>(ViewIds.sdvActivityImg)?.visibility = View.GONE
        }
    }
}
