/*
 * Forwards the code typed in the captcha dialog, with the stored verify key, to
 * VerifyCodeEditText.sendCode.
 */
package app.live.ui

import com.evrobex.jqlive.widgets.VerifyCodeEditText

class VerifyCodeSubmitListener constructor(
    val codeInput: VerifyCodeEditText,
    val verifyKey: String
) : CaptchaDialog.CaptchaCallback {
    override fun onCodeEntered(code: String) {
        VerifyCodeEditText.sendCode(codeInput, verifyKey, code)
    }
}
