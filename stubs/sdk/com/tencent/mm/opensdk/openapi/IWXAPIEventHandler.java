// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: the app's
// receiver of WeChat's answers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Receives an answer of WeChat that {@link IWXAPI#handleIntent} read from the intent WeChat started the app with.
 */
public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
