// Stand-in for UGCKit's com.tencent.qcloud.ugckit.utils.ToastUtil (Tencent demo module, published
// nowhere): shows short toasts with the context given to UGCKit.init, on the main thread.
package com.tencent.qcloud.ugckit.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.ugckit.UGCKit;

public class ToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Shows message as a short toast; does nothing before UGCKit.init. */
    public static void toastShortMessage(final String message) {
        final Context context = UGCKit.getAppContext();
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }
}
