/*
 * Ends face verification when the user releases the back key on the live-detection view. onKey
 * acts only on the up event of KEYCODE_BACK. It marks the status FINISHED and the SDK as finished,
 * then sends a failed WbFaceVerifyResult with code 41000 to the SDK's result listener if one is
 * registered. It then resets the preview mask when lastFrameIndex is 0 and finishes the activity.
 * All the state it reads and changes lives on the FaceLiveFragment given to the constructor.
 */
package app.face.live.ui;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.youtufacelive.tools.YTCountDownTimer;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.facelight.ui.component.PreviewMask;
import analytics.report.WbaService;

public class BackKeyListener implements View.OnKeyListener {
    public final FaceLiveFragment fragment;

    public BackKeyListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Down events fall through to return false, so only the release of a key can cancel, and
        // the back press is consumed once, on ACTION_UP.
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // the user cancelled the verification with the back key
                fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
                fragment.verifySdk
                    .setIsFinishedVerify(true);
                // Without a result listener no event is tracked and no result is sent, but the
                // mask reset and the activity finish below still run.
                if (fragment.verifySdk.getWbFaceVerifyResultListener() != null) {
                    WbaService.trackCustomEvent(fragment.getActivity()
                            .getApplicationContext(), "light_facepage_exit_self",
                        "\u624b\u673a\u8fd4\u56de\u952e", null);
                    WbFaceVerifyResult result = new WbFaceVerifyResult();
                    result.setIsSuccess(false);
                    result.setOrderNo(fragment.verifySdk.getOrderNo());
                    result.setSign(null);
                    WbFaceError error = new WbFaceError();
                    error.setDomain("WBFaceErrorDomainNativeProcess");
                    error.setCode("41000");
                    error.setDesc("\u7528\u6237\u53d6\u6d88");
                    error.setReason("\u624b\u673a\u8fd4\u56de\u952e\uff1a\u7528\u6237\u9a8c\u8bc1\u4e2d\u53d6\u6d88");
                    result.setError(error);
                    fragment.verifySdk.getWbFaceVerifyResultListener().onFinish(result);
                }
                // The mask countdown is cancelled and the colour reset only when lastFrameIndex is 0.
                // In other states the mask is left as it is.
                if (fragment.lastFrameIndex == 0) {
                    // stop the mask's countdown and reset it
                    PreviewMask mask = fragment.previewMask;
                    YTCountDownTimer timer = mask.colorTimer;
                    if (timer != null) {
                        timer.cancel();
                        mask.colorTimer = null;
                    }
                    mask.currentColor = PreviewMask.INITIAL_COLOR;
                    mask.invalidate();
                }
                // getActivity can return null once the fragment is detached. In that case finish
                // is skipped, while true is still returned.
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                return true;
            }
            // Keys other than back are not consumed, so they keep their normal handling.
            return false;
        }
        return false;
    }
}
