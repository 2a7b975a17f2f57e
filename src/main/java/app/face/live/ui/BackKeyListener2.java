/*
 * Ends face recording as a user cancellation when the hardware back key is released. It marks the
 * fragment's status and the SDK as finished, sends a failed result to the SDK's result listener
 * when one is set, dismisses any loading dialog, and finishes the host activity.
 */
package app.face.live.ui;

import android.view.KeyEvent;
import android.view.View;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.FaceRecordFragment;
import analytics.report.WbaService;
import com.webank.normal.tools.WLogger;

public class BackKeyListener2 implements View.OnKeyListener {

    public final FaceRecordFragment fragment;

    public BackKeyListener2(FaceRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Only the release (ACTION_UP, 1) of KEYCODE_BACK (4) is handled; the key-down and every
        // other key return false, so normal handling still runs.
        if (keyEvent.getAction() != 1 || i != 4) {
            return false;
        }
        WLogger.d("FaceRecordFragment", "KEYCODE_BACK");
        // The state is set to finished before the listener is called, so code reacting to the
        // result already sees verification as over.
        this.fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        this.fragment.faceVerifySdk.setIsFinishedVerify(true);
        if (this.fragment.faceVerifySdk.getWbFaceVerifyResultListener() != null) {
            WbaService.trackCustomEvent(this.fragment.getActivity().getApplicationContext(), "active_facepage_exit_self", "手机返回键", null);
            // The result is always a failure with no sign, carrying code 41000 in the
            // native-process error domain.
            WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
            wbFaceVerifyResult.setIsSuccess(false);
            wbFaceVerifyResult.setOrderNo(this.fragment.faceVerifySdk.getOrderNo());
            wbFaceVerifyResult.setSign(null);
            WbFaceError wbFaceError = new WbFaceError();
            wbFaceError.setDomain("WBFaceErrorDomainNativeProcess");
            wbFaceError.setCode("41000");
            wbFaceError.setDesc("用户取消");
            wbFaceError.setReason("手机返回键：用户验证中取消");
            wbFaceVerifyResult.setError(wbFaceError);
            this.fragment.faceVerifySdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
        }
        if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
            this.fragment.loadingDialog = null;
        }
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().finish();
        }
        return true;
    }
}
