// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: the base of
// every answer WeChat sends back to the app.
package com.tencent.mm.opensdk.modelbase;

/**
 * WeChat's answer to a request, handed to {@link com.tencent.mm.opensdk.openapi.IWXAPIEventHandler#onResp}: errCode
 * 0 when the user agreed, and the open id of the WeChat account (its id for this app).
 */
public abstract class BaseResp {
    public int errCode;
    public String openId;
}
