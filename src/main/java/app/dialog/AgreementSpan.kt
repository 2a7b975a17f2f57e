/*
 * Clickable span that opens policy URL index 1 from DomainManager in WebViewActivity, titled with
 * the privacy agreement string, and draws its text without an underline.
 */
package app.dialog

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.foalser.info.bd.R
import com.evrobex.jqlive.activity.WebViewActivity
import com.evrobex.jqlive.utils.DomainManager

class AgreementSpan(private val owner: PrivacyPolicyDialog) : ClickableSpan() {

    override fun onClick(view: View) {
        WebViewActivity.start(
            owner.context!!,
            DomainManager.getPolicyUrl(1),
            owner.getString(R.string.setting_privacy_agreement)
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }

}
