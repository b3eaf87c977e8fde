// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves: signing in
// with WeChat, the request and its answer.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Asks WeChat's signed-in user to sign in to the app with the account.
 */
public final class SendAuth {

    private SendAuth() {
    }

    /** The sign-in request; scope names what the app may read of the account. */
    public static class Req extends BaseReq {
        public String scope;
    }

    /** WeChat's answer: the account (openId) when the user agreed (errCode 0). */
    public static class Resp extends BaseResp {
    }
}
