// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: the base of
// every request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

/**
 * A request that the app sends to WeChat with {@link com.tencent.mm.opensdk.openapi.IWXAPI#sendReq}.
 */
public abstract class BaseReq {
}
