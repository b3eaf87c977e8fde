// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves. WeChat is
// not installed here: the API says so, and no request reaches WeChat, so nothing is ever paid or
// shared through it.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

/**
 * Creates the {@link IWXAPI} for an app id.
 */
public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledWXAPI();
    }

    /** The API of a device without WeChat. */
    private static final class NotInstalledWXAPI implements IWXAPI {
        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        /** Registering the app id only records it with the SDK, so it succeeds without WeChat. */
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /** Nothing can receive the request, so it is not sent. */
        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
