// Stand-in for UGCKit's com.tencent.qcloud.ugckit.component.dialog.ProgressDialogUtil (Tencent
// demo module, published nowhere): a modal "please wait" dialog, built here on Android's
// ProgressDialog.
package com.tencent.qcloud.ugckit.component.dialog;

import android.app.ProgressDialog;
import android.content.Context;

// ProgressDialog is deprecated on recent Android versions but still works; the demo module used it.
@SuppressWarnings("deprecation")
public class ProgressDialogUtil {

    private final ProgressDialog progressDialog;

    /** context must be an Activity for the dialog to be shown. */
    public ProgressDialogUtil(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    public void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void setProgressDialogMessage(String message) {
        progressDialog.setMessage(message);
    }

    public void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
