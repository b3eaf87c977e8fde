// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), which no registry serves. Whether
// WeChat is installed, and with which account, is a setting: the system property
// "syrator.wechat.account" names the open id of the WeChat account signed in on the device.
// Without it WeChat is not installed: the API says so and no request reaches WeChat. With it a
// sign-in request is answered as that WeChat's user agreeing: WeChat starts the app's
// <package>.wxapi.WXEntryActivity with the answer, which handleIntent reads. WeChat Pay can't be
// had here: a payment request is never sent, so nothing is ever paid through it; nor shared.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

/**
 * Creates the {@link IWXAPI} for an app id.
 */
public class WXAPIFactory {

    /** The setting that names the WeChat account signed in on the device. */
    private static final String ACCOUNT = "syrator.wechat.account";
    /** The extras of the answer WeChat starts the app's receiver with. */
    private static final String EXTRA_COMMAND = "wxapi_command";
    private static final String EXTRA_ERR_CODE = "wxapi_err_code";
    private static final String EXTRA_OPEN_ID = "wxapi_open_id";
    private static final int COMMAND_SEND_AUTH = 1;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        String account = System.getProperty(ACCOUNT);
        return new DeviceWXAPI(context, account == null || account.isEmpty() ? null : account);
    }

    /** The API of this device: WeChat with a signed-in account, or none. */
    private static final class DeviceWXAPI implements IWXAPI {
        private final Context context;
        private final String account;

        DeviceWXAPI(Context context, String account) {
            this.context = context;
            this.account = account;
        }

        @Override
        public boolean isWXAppInstalled() {
            return account != null;
        }

        /** Registering the app id only records it with the SDK, so it succeeds without WeChat. */
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /**
         * A sign-in request is answered as the account's user agreeing, through the app's WXEntryActivity. Other
         * requests (payment) are not sent.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (account == null || !(req instanceof SendAuth.Req)) {
                return false;
            }
            String pkg = context.getPackageName();
            context.startActivity(new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_COMMAND, COMMAND_SEND_AUTH)
                    .putExtra(EXTRA_ERR_CODE, 0)
                    .putExtra(EXTRA_OPEN_ID, account));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != COMMAND_SEND_AUTH) {
                return false;
            }
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
            resp.openId = intent.getStringExtra(EXTRA_OPEN_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
