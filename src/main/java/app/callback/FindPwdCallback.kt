/*
 * Handles the verify-code step of password recovery. Success opens SetPwdActivity for a result,
 * passing the returned data as "guid_key" and the phone number as "phone_key". An error also marks
 * the code input with the message.
 */
package app.callback

import android.content.Intent
import app.net.ResultCallback
import app.res.ViewIds
import com.evrobex.jqlive.activity.FindPwdActivity
import com.evrobex.jqlive.activity.SetPwdActivity
import com.evrobex.jqlive.model.StringDataResult
import com.evrobex.jqlive.widgets.VerifyCodeEditText

class FindPwdCallback(
    private val activity: FindPwdActivity,
    private val phone: String,
    clazz: Class<StringDataResult>
) : ResultCallback<StringDataResult>(clazz) {

    override fun showError(code: Int?, msg: String?) {
        super.showError(code, msg)
        // A null message or code falls back to an empty string or 0, so the warning is still
        // shown.
        activity.findViewById<VerifyCodeEditText>(ViewIds.vceVerifyCode)?.let { VerifyCodeEditText.showWarning(it, msg ?: "", code ?: 0) }
    }

    override fun onSuccess(response: StringDataResult) {
        val intent = Intent(activity, SetPwdActivity::class.java)
        intent.putExtra("guid_key", response.data)
        intent.putExtra("phone_key", phone)
        activity.startActivityForResult(intent, activity.requestCode)
    }
}
