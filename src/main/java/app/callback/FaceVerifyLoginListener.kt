/*
 * Drives face verification for real-name input. Once the face SDK login succeeds, it starts
 * verification, and the verification result opens the real-name result screen and closes the input
 * screen. A failed login only logs the error and may show its reason as a toast, leaving the input
 * screen open.
 */
package app.callback

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import app.net.ToastUtils
import com.webank.facelight.contants.WbFaceError
import com.webank.facelight.contants.WbFaceVerifyResult
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.evrobex.jqlive.activity.RealNameInputActivity
import com.evrobex.jqlive.activity.RealNameResultActivity
import com.evrobex.jqlive.model.FaceInfoBean

class FaceVerifyLoginListener(
    private val activity: RealNameInputActivity,
    private val bean: FaceInfoBean
) : WbCloudFaceVeirfyLoginListner {

    companion object {
        /**
         * On success the intent carries result_key 1 and the order number from bean.agreementNo;
         * on failure it carries result_key 2 and no order number. The input activity is finished
         * right after the start, so Back does not return to it.
         */
        fun handleVerifyResult(activity: RealNameInputActivity,
                               bean: FaceInfoBean,
                               result: WbFaceVerifyResult) {
            val nameId = Intent(activity, RealNameResultActivity::class.java)
            if (result.isSuccess) {
                nameId.putExtra("result_key", 1)
                nameId.putExtra("order_no", bean.agreementNo)
                Log.d( activity.tag,"startWbFaceVeirifySdk success!")
            } else {
                nameId.putExtra("result_key", 2)
                Log.d( activity.tag, "startWbFaceVeirifySdk error!")
            }
            activity.startActivity(nameId)
            activity.finish()
        }
    }

    override fun onLoginFailed(e: WbFaceError) {
        Log.e( activity.tag, "initSdk onLoginFailed. error: ${e.domain} ${e.code} ${e.desc} ${e.reason}")
        val msg = e.reason.toString()
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMessageDuration(msg)
        }
    }

    override fun onLoginSuccess() {
        // Verification starts only after login succeeds, and its result goes to handleVerifyResult
        // with this listener's activity and bean.
        WbCloudFaceVerifySdk.getInstance()
            .startWbFaceVeirifySdk(activity) { result ->
                handleVerifyResult(activity, bean, result)
            }
    }
}
