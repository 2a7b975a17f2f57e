package app.face.live.ui;

import android.view.View;

import app.face.live.R;
import com.tencent.youtufacelive.listeners.IYTMaskStateListener;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.facerecord.b;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

/**
 * Receives mask state changes for the fragment. It returns early when the activity is null or
 * finishing, so no view of a closed page is touched.
 */
public class PreviewMaskStateListener implements IYTMaskStateListener {
    public final b fragment;

    public PreviewMaskStateListener(b fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int lastFrameIndex) {
        if (fragment.getActivity() == null) {
            WLogger.d(b.m0
                , "mPreviewMask onStateChanged getActivity is null");
            return;
        }
        if (fragment.getActivity().isFinishing()) {
            WLogger.d(b.m0
                , "mPreviewMask onStateChanged Activity is finishing!");
            return;
        }
        WLogger.e(b.m0, "onStateChanged state=" + lastFrameIndex);
        // b.v gets the new state before F is overwritten, so during that call F still holds the
        // previous value.
        b.v(fragment, lastFrameIndex);
        fragment.F = lastFrameIndex;
        // With no E there is nothing to forward to, and the state 2 handling below is skipped as
        // well.
        if (fragment.E == null) {
            return;
        }
        fragment.E.setState(lastFrameIndex);
        // state 2: live detection has ended, switch the page to uploading
        if (lastFrameIndex == 2) {
            WLogger.d(b.m0, "IYTMaskStateListener.STATE_END!");
            fragment.m.setVisibility(View.GONE);
            fragment.l
                .b(fragment.y(R.color.wbcf_upload_border));
            if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                WeMediaManager.getInstance().stop(true);
            }

            if (fragment.s != null) {
                fragment.s.cancel();
                fragment.s = null;
            }

            // When D is null this returns before L is set and before the step moves to UPLOAD.
            if (fragment.D == null) {
                WLogger.e(b.m0, "mPrviewHandler = null!");
                return;
            }
            fragment.D.sendEmptyMessage(2);
            fragment.L = true;
            fragment.o.setText(R.string.wbcf_verify);
            fragment.p
                .setText(fragment.d_4.getCustomerTipsUpload());
            fragment.l
                .b(fragment.y(R.color.wbcf_upload_border));

            if (fragment.d_4.getColorMode()
                .equals("white")) {
                fragment.o
                    .setTextColor(fragment.y(R.color.wbcf_black_text));
                fragment.p.setTextColor(
                    fragment.y(R.color.wbcf_black_text));
            } else {
                fragment.o
                    .setTextColor(fragment.y(R.color.wbcf_white));
                fragment.p
                    .setTextColor(fragment.y(R.color.wbcf_white));
            }

            fragment.k.i.setVisibility(View.VISIBLE);

            float top = fragment.k.getTop();
            float innerCircleTop = fragment.l.getBorderRect().bottom;
            float borderCircleHeight = fragment.l.getBorderRect()
                .height();
            // init is the distance from the border circle's bottom to the bottom of k. For
            // example, bottom 1800 and border bottom 1200 give init 600. The end height is the
            // circle's own height.
            float init = fragment.k.getBottom() - innerCircleTop;

            WLogger.d(b.m0,
                "top=" + top + ";bottom=" + innerCircleTop + ";height="
                    + borderCircleHeight + ";init=" + init + ";end ="
                    + borderCircleHeight);

            fragment.k.i.setInitHeight(init);
            fragment.k.i.setEndHeight(borderCircleHeight);

            fragment.k.i.a(5000, 0.6f);
            // The step changes to UPLOAD only when b.B(fragment) returns true. Otherwise the
            // current step is kept.
            if (b.B(fragment)) {
                WLogger.d(b.m0,
                    "face live end go to upload");
                fragment.e_4.b(FaceVerifyStatus.c.UPLOAD);
            }
        }
    }
}
