// Stand-in for UGCKit (com.tencent.qcloud.ugckit.UGCKit), the short-video UI module of Tencent's
// demo, which is published nowhere. It only keeps the application context the module works with.
package com.tencent.qcloud.ugckit;

import android.content.Context;

public class UGCKit {

    private static Context appContext;

    /** Called once by the application; keeps its application context. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The context given to init, or null before init. */
    public static Context getAppContext() {
        return appContext;
    }
}
