// Stand-in for the Tencent Cloud face verification SDK's host screen
// (com.webank.facelight.ui.FaceVerifyActivity), which can't be had: shows the face-live page
// (FaceLiveFragment, reflect mode). The SDK's result page is not part of this build, so
// showPage(FaceResultFragment, ...) reports the result the page was given to the result listener and
// closes the screen.
package com.webank.facelight.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.facerecord.FaceLiveFragment;

public class FaceVerifyActivity extends FragmentActivity {
    public enum Page {
        FaceLiveFragment, FaceResultFragment
    }

    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        if (savedInstanceState == null) {
            showPage(Page.FaceLiveFragment, getIntent().getExtras());
        }
    }

    public void showPage(Page page, Bundle arguments) {
        if (page == Page.FaceResultFragment) {
            reportResult(arguments == null ? new Bundle() : arguments);
            return;
        }
        Fragment fragment = new FaceLiveFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    private void reportResult(Bundle bundle) {
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        sdk.setIsFinishedVerify(true);
        if (sdk.getWbFaceVerifyResultListener() != null) {
            WbFaceVerifyResult result = new WbFaceVerifyResult();
            boolean success = bundle.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS", false);
            result.setIsSuccess(success);
            result.setOrderNo(sdk.getOrderNo());
            result.setSign(bundle.getString("sign"));
            result.setLiveRate(bundle.getString("liveRate"));
            result.setSimilarity(bundle.getString("similiraty"));
            result.setUserImageString(bundle.getString("userImageString"));
            if (!success) {
                boolean local = bundle.getBoolean("faceLocalError", false);
                String msg = bundle.getString("faceMsg");
                result.setError(new WbFaceError(local ? "WBFaceErrorDomainNativeProcess" : "WBFaceErrorDomainCompareServer",
                        bundle.getString("faceCode"), local ? bundle.getString("faceShowMsg") : msg, msg));
            }
            sdk.getWbFaceVerifyResultListener().onFinish(result);
        }
        finish();
    }
}
