// Stand-in for the Tencent Cloud face verification SDK's loading dialog
// (com.webank.facelight.ui.component.LoadingDialog), which can't be had: a plain dialog the pages
// dismiss when they close.
package com.webank.facelight.ui.component;

import android.app.Dialog;
import android.content.Context;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
}
