/*
 * Privacy consent dialog that builds the policy text with two coloured, clickable phrases, which
 * open web pages through ServiceSpan and AgreementSpan. Agreeing stores true under
 * agree_private_key in MMKV, and quitting finishes the host activity; both buttons dismiss first.
 */
package app.dialog

import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import app.res.ViewIds
import com.foalser.info.bd.R
import com.tencent.mmkv.MMKV

class PrivacyPolicyDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_privacy_policy
    }

    /**
     * The flag goes into the MMKV instance opened with single-process mode and the given crypt
     * key, so readers must open it the same way to see the value.
     */
    private fun onAgreeClick(view: View) {
        dismiss()
        val mmkv = MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_CRYPT_KEY")
        mmkv.encode("agree_private_key", true)
    }

    private fun onQuitClick(view: View) {
        dismiss()
        // If the context isn't an Activity, only the dialog closes.
        val activity = context as? Activity
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Before attachment there is no context to read strings from, so the view is left
        // unfilled.
        if (context == null) {
            return
        }
        // The [app_name] placeholder becomes the app name, with a fixed fallback when the context
        // is null.
        val str = getString(R.string.private_content).replace(
            "[app_name]",
            context?.getString(com.tencent.jg.R.string.app_name) ?: "本产品"
        )
        val builder = SpannableStringBuilder(str)
        val premission = context!!.getString(R.string.private_user_agreement)
        // Each phrase's range is its first occurrence in the built text, with an exclusive end.
        val premissionStart = builder.indexOf(premission)
        val premissionEnd = premissionStart + premission.length
        val service = context!!.getString(R.string.private_agreement)
        val serviceStart = builder.indexOf(service)
        val serviceEnd = serviceStart + service.length
        val color = resources.getColor(R.color.blue_login_text)
        val colorSpan = ForegroundColorSpan(color)
        // Two separate span objects are needed, because setting the same span instance again moves
        // it instead of marking a second range.
        val colorSpan2 = ForegroundColorSpan(color)
        builder.setSpan(colorSpan, premissionStart, premissionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(colorSpan2, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickSpan = ServiceSpan(this)
        val clickSpan2 = AgreementSpan(this)
        builder.setSpan(clickSpan, premissionStart, premissionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        builder.setSpan(clickSpan2, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan onClick
        // handlers.
        view.findViewById<TextView>(ViewIds.tvPrivacyContent)?.movementMethod = LinkMovementMethod.getInstance()
        view.findViewById<TextView>(ViewIds.tvPrivacyContent)?.text = builder
        view.findViewById<TextView>(ViewIds.tvPrivacyAgree)?.setOnClickListener(::onAgreeClick)
        view.findViewById<TextView>(ViewIds.tvPrivacyQuit)?.setOnClickListener(::onQuitClick)
    }

}
