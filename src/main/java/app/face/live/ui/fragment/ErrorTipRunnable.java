/*
 * Runnable that carries one failure's texts to the page. It logs the status, code and description,
 * fills the page's command and tip texts when they exist, and records the code, description and
 * message on the page. It then calls navigateToFailPage with the domain.
 */
package app.face.live.ui.fragment;

import com.webank.facelight.ui.facerecord.FaceRecordFragment;
import com.webank.normal.tools.WLogger;

/**
 * Runs on the UI thread after a failed exchange with the server: the tip shows the failure (status
 * above, message below), and the verification ends on the fail page with the error code and
 * description under the domain.
 */
public class ErrorTipRunnable implements Runnable {

    public final FaceRecordFragment fragment;
    public final String status;
    public final String msg;
    public final String detectError;
    public final String errorDes;
    public final String domain;

    public ErrorTipRunnable(FaceRecordFragment fragment, String status, String msg, String detectError,
                            String errorDes, String domain) {
        this.fragment = fragment;
        this.status = status;
        this.msg = msg;
        this.detectError = detectError;
        this.errorDes = errorDes;
        this.domain = domain;
    }

    @Override
    public void run() {
        WLogger.w("FaceRecordFragment", status + ": " + detectError + "," + errorDes);
        // When the page's views are gone, the texts are skipped, but the failure is still recorded
        // and the fail page still opens.
        if (fragment.commandText != null) {
            fragment.commandText.setText(status);
            fragment.customerTipText.setText(msg);
        }
        // Stored before navigateToFailPage runs, because that call receives only the page and the
        // domain.
        fragment.faceCode = detectError;
        fragment.faceMsg = errorDes;
        // msg serves both as the tip text set above and as the message kept for display.
        fragment.faceShowMsg = msg;
        FaceRecordFragment.navigateToFailPage(fragment, domain);
    }
}
