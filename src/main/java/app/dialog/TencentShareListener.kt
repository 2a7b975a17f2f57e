/*
 * Receives QQ share results from the Tencent SDK. Each outcome (complete, error or cancel) is only
 * logged under the share fragment's logTag. Nothing else is done.
 */
package app.dialog

import android.util.Log
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import com.evrobex.jqlive.dialog.ShareDialogFragment

internal class TencentShareListener(private val fragment: ShareDialogFragment) : IUiListener {
    override fun onComplete(o: Any) {
        val fragmentTag = fragment.logTag
        Log.i(fragmentTag, "shareTencent onComplete")
    }

    override fun onError(uiError: UiError) {
        val fragmentTag = fragment.logTag
        Log.i(fragmentTag, "shareTencent onError")
    }

    override fun onCancel() {
        val fragmentTag = fragment.logTag
        Log.i(fragmentTag, "shareTencent onCancel")
    }
}
