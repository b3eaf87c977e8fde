// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: the app's
// handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Talks to the WeChat app on the device.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Reads WeChat's answer from the intent that WeChat started the app's receiver with; false if it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
