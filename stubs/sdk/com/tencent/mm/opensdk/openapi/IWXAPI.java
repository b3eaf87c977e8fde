// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: the app's
// handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Talks to the WeChat app on the device.
 */
public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
