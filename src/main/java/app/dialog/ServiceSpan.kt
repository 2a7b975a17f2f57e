/*
 * Clickable span that opens policy URL index 0 from DomainManager in WebViewActivity, titled with
 * the privacy service string, and draws its text without an underline.
 */
package app.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.WebViewActivity
import com.evrobex.jqlive.utils.DomainManager

class ServiceSpan(private val owner: PrivacyPolicyDialog) : ClickableSpan() {

    override fun onClick(view: View) {
        WebViewActivity.start(
            owner.context!!,
            DomainManager.getPolicyUrl(0),
            owner.getString(R.string.setting_privacy_service)
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

}
