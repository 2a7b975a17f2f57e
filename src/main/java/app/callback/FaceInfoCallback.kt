/*
 * Starts face verification once the server returns face data. The data is stored on the activity
 * and camera permission is requested with a denial message. When permission is granted, the stored
 * fields are packed into the SDK's InputData under "inputData", and the SDK is initialised with a
 * FaceVerifyLoginListener holding the same data.
 */
package app.callback

import android.Manifest
import android.os.Bundle
import app.net.ResultCallback
import com.foalser.info.bd.R
import com.webank.facelight.tools.WbCloudFaceVerifySdk
import com.webank.facelight.ui.FaceVerifyStatus
import com.evrobex.jqlive.activity.RealNameInputActivity
import com.evrobex.jqlive.model.FaceInfoResult

class FaceInfoCallback(private val activity: RealNameInputActivity, clazz: Class<FaceInfoResult>) :
    ResultCallback<FaceInfoResult>(clazz) {

    override fun onSuccess(response: FaceInfoResult) {
        activity.faceInfo = response.data
        activity.permissionHelper.requestPermission(activity, Manifest.permission.CAMERA, activity.getString(R.string.real_name_no_permissions)) {
            // Reads back the activity field rather than response.data, and stops if it is null,
            // for example when the server sent no data.
            val faceInfo = activity.faceInfo ?: return@requestPermission
            val inputContent = Bundle()
            inputContent.putSerializable("inputData", WbCloudFaceVerifySdk.InputData(faceInfo.faceId, faceInfo.agreementNo, faceInfo.openApiAppId, faceInfo.openApiAppVersion, faceInfo.openApiNonce, faceInfo.openApiUserId, faceInfo.openApiSign, FaceVerifyStatus.Mode.REFLECTION, faceInfo.keyLicence))
            WbCloudFaceVerifySdk.getInstance().initSdk(activity, inputContent, FaceVerifyLoginListener(activity, faceInfo))
        }
    }
}
