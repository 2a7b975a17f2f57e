package app.face.live.ui;

import android.view.View;

import app.face.live.R;
import com.tencent.youtufacelive.listeners.IYTMaskStateListener;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

/**
 * Receives mask state changes for the fragment. It returns early when the activity is null or
 * finishing, so no view of a closed page is touched.
 */
public class PreviewMaskStateListener implements IYTMaskStateListener {
    public final FaceLiveFragment fragment;

    public PreviewMaskStateListener(FaceLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int lastFrameIndex) {
        if (fragment.getActivity() == null) {
            WLogger.d(FaceLiveFragment.TAG
                , "mPreviewMask onStateChanged getActivity is null");
            return;
        }
        if (fragment.getActivity().isFinishing()) {
            WLogger.d(FaceLiveFragment.TAG
                , "mPreviewMask onStateChanged Activity is finishing!");
            return;
        }
        WLogger.e(FaceLiveFragment.TAG, "onStateChanged state=" + lastFrameIndex);
        // onMaskStateChanged gets the new state before lastFrameIndex is overwritten, so during
        // that call lastFrameIndex still holds the previous value.
        FaceLiveFragment.onMaskStateChanged(fragment, lastFrameIndex);
        fragment.lastFrameIndex = lastFrameIndex;
        // With no previewThread there is nothing to forward to, and the state 2 handling below is skipped as
        // well.
        if (fragment.previewThread == null) {
            return;
        }
        fragment.previewThread.setState(lastFrameIndex);
        // state 2: live detection has ended, switch the page to uploading
        if (lastFrameIndex == 2) {
            WLogger.d(FaceLiveFragment.TAG, "IYTMaskStateListener.STATE_END!");
            fragment.previewMask.setVisibility(View.GONE);
            fragment.headBorderView.setBorderColor(fragment.getColorFromRes(R.color.wbcf_upload_border));
            if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                WeMediaManager.getInstance().stop(true);
            }

            if (fragment.liveTimer != null) {
                fragment.liveTimer.cancel();
                fragment.liveTimer = null;
            }

            // When previewHandler is null this returns before detectEnded is set and before the
            // step moves to UPLOAD.
            if (fragment.previewHandler == null) {
                WLogger.e(FaceLiveFragment.TAG, "mPrviewHandler = null!");
                return;
            }
            fragment.previewHandler.sendEmptyMessage(2);
            fragment.detectEnded = true;
            fragment.tipText.setText(R.string.wbcf_verify);
            fragment.customerTipText
                .setText(fragment.verifySdk.getCustomerTipsUpload());
            fragment.headBorderView.setBorderColor(fragment.getColorFromRes(R.color.wbcf_upload_border));

            if (fragment.verifySdk.getColorMode()
                .equals("white")) {
                fragment.tipText
                    .setTextColor(fragment.getColorFromRes(R.color.wbcf_black_text));
                fragment.customerTipText.setTextColor(
                    fragment.getColorFromRes(R.color.wbcf_black_text));
            } else {
                fragment.tipText
                    .setTextColor(fragment.getColorFromRes(R.color.wbcf_white));
                fragment.customerTipText
                    .setTextColor(fragment.getColorFromRes(R.color.wbcf_white));
            }

            fragment.previewLayout.dynamicWave.setVisibility(View.VISIBLE);

            float top = fragment.previewLayout.getTop();
            float innerCircleTop = fragment.headBorderView.getBorderRect().bottom;
            float borderCircleHeight = fragment.headBorderView.getBorderRect()
                .height();
            // init is the distance from the border circle's bottom to the bottom of previewLayout.
            // For example, bottom 1800 and border bottom 1200 give init 600. The end height is the
            // circle's own height.
            float init = fragment.previewLayout.getBottom() - innerCircleTop;

            WLogger.d(FaceLiveFragment.TAG,
                "top=" + top + ";bottom=" + innerCircleTop + ";height="
                    + borderCircleHeight + ";init=" + init + ";end ="
                    + borderCircleHeight);

            fragment.previewLayout.dynamicWave.setInitHeight(init);
            fragment.previewLayout.dynamicWave.setEndHeight(borderCircleHeight);

            fragment.previewLayout.dynamicWave.startWave(5000, 0.6f);
            // The step changes to UPLOAD only when isReadyToUpload(fragment) returns true. Otherwise the
            // current step is kept.
            if (FaceLiveFragment.isReadyToUpload(fragment)) {
                WLogger.d(FaceLiveFragment.TAG,
                    "face live end go to upload");
                fragment.verifyStatus.setStatus(FaceVerifyStatus.Status.UPLOAD);
            }
        }
    }
}
