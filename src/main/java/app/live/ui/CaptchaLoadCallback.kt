/*
 * Handles a captcha request result for a VerifyCodeEditText. When an image URL arrives, it
 * re-enables the get-code view and opens the captcha dialog with the session key and URL.
 * Otherwise it sends the verification code straight away with a null captcha.
 */
package app.live.ui

import android.text.TextUtils
import android.widget.TextView
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.model.GenerateCaptchaResult
import com.evrobex.jqlive.widgets.VerifyCodeEditText

class CaptchaLoadCallback constructor(
    val codeEditText: VerifyCodeEditText,
    val sessionKey: String,
    cls: Class<GenerateCaptchaResult>
) : ResultCallback<GenerateCaptchaResult>(cls) {
    override fun onSuccess(result: GenerateCaptchaResult) {
        if (result.data != null && !TextUtils.isEmpty(result.data.imageUrl)) {
            codeEditText.findViewById<TextView>(ViewIds.tvGetVerifyCode)?.isEnabled = true
            VerifyCodeEditText.showCaptchaDialog(codeEditText, sessionKey, result.data.imageUrl)
        } else {
            VerifyCodeEditText.sendCode(codeEditText, sessionKey, null)
        }
    }
}
