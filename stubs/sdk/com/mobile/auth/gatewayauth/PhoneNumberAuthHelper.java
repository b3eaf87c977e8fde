// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves. The real SDK signs a user in with the phone number of the SIM card, through the
// mobile operator's gateway and an authorization page of its own. Here the SIM card is a setting:
// the system property "syrator.sim.phone" names its phone number. Without it the device has no SIM
// card: the environment check and every token request fail with the SDK's "no SIM card" code,
// reported to the listener like the SDK does, and the app goes on to its other ways of signing in.
// With it the environment check passes and the token request shows the authorization page (a
// dialog with the masked number); its confirm hands the app a token, "sim:" and the number, which
// the app's server redeems for that number as it would at the operator's gateway.
package com.mobile.auth.gatewayauth;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's entry point: one instance per process. Results, each the JSON of a
 * {@link com.mobile.auth.gatewayauth.model.TokenRet}, reach the {@link TokenResultListener} last
 * given to {@link #getInstance} or {@link #setAuthListener}, on the main thread.
 */
public class PhoneNumberAuthHelper {

    private static final String TAG = "PhoneNumberAuthHelper";

    /** The setting that names the phone number of the device's SIM card. */
    private static final String SIM_PHONE = "syrator.sim.phone";

    /** The SDK's codes: no SIM card, environment supported, page shown, token issued, page closed, other ways. */
    private static final String CODE_ERROR_NO_SIM = "600007";
    private static final String MSG_ERROR_NO_SIM = "未检测到sim卡";
    private static final String CODE_ENV_OK = "600024";
    private static final String CODE_PAGE_SHOWN = "600001";
    private static final String CODE_TOKEN = "600000";
    private static final String CODE_PAGE_CLOSED = "700000";
    private static final String CODE_OTHER_WAYS = "700001";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private volatile TokenResultListener listener;
    /** The authorization page while it is shown. */
    private AlertDialog page;

    private PhoneNumberAuthHelper() {
    }

    /** Returns the single instance and makes {@code listener} (which may be null) the receiver. */
    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.setAuthListener(listener);
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /** The secret from the auth console. No request reaches an operator here, so it is not used. */
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /** Checks whether this device can use number authentication: only with a SIM card. */
    public void checkEnvAvailable(int type) {
        if (simPhone() == null) {
            report(false, CODE_ERROR_NO_SIM, MSG_ERROR_NO_SIM, null);
        } else {
            report(true, CODE_ENV_OK, "终端支持认证", null);
        }
    }

    /**
     * Asks for a login token: the authorization page shows the masked number over context. Its confirm issues
     * the token, "其他方式登录" and closing the page report those choices. Without a SIM card the request fails.
     */
    public void getLoginToken(Context context, int timeout) {
        final String phone = simPhone();
        if (phone == null) {
            report(false, CODE_ERROR_NO_SIM, MSG_ERROR_NO_SIM, null);
            return;
        }
        mainHandler.post(() -> {
            quitLoginPage();
            page = new AlertDialog.Builder(context)
                    .setTitle("本机号码一键登录")
                    .setMessage(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4))
                    .setPositiveButton("一键登录", (d, w) -> report(true, CODE_TOKEN, "获取token成功", "sim:" + phone))
                    .setNegativeButton("其他方式登录", (d, w) -> report(false, CODE_OTHER_WAYS, "切换到其他方式", null))
                    .setOnCancelListener(d -> report(false, CODE_PAGE_CLOSED, "用户取消登录", null))
                    .show();
            report(true, CODE_PAGE_SHOWN, "唤起授权页成功", null);
        });
    }

    /** Closes the authorization page if it is shown (on the main thread, as the app calls it). */
    public void quitLoginPage() {
        if (page != null && page.isShowing()) {
            page.dismiss();
        }
        page = null;
    }

    private static String simPhone() {
        String phone = System.getProperty(SIM_PHONE);
        return phone == null || phone.isEmpty() ? null : phone;
    }

    private void report(boolean success, String code, String msg, String token) {
        final String json;
        try {
            json = new JSONObject().put("code", code).put("msg", msg).putOpt("token", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (reporter.isLoggerEnable()) {
            Log.i(TAG, (success ? "onTokenSuccess: " : "onTokenFailed: ") + json);
        }
        // The receiver is read when the result is delivered, so a listener removed in the
        // meantime gets nothing, as with the SDK's asynchronous results.
        mainHandler.post(() -> {
            TokenResultListener current = listener;
            if (current == null) {
                return;
            }
            if (success) {
                current.onTokenSuccess(json);
            } else {
                current.onTokenFailed(json);
            }
        });
    }
}
