// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves. The real SDK signs a user in with the phone number of the SIM card, through the
// mobile operator's gateway. Here there is no SIM card and no operator, so the environment check
// and every token request fail with the SDK's "no SIM card" code, reported to the listener like
// the SDK does, and the app goes on to its other ways of signing in. No token is ever issued.
package com.mobile.auth.gatewayauth;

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

    /** The SDK's code for "no SIM card detected". */
    private static final String CODE_ERROR_NO_SIM = "600007";
    private static final String MSG_ERROR_NO_SIM = "未检测到sim卡";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter reporter = new PnsReporter();
    private volatile TokenResultListener listener;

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

    /** Checks whether this device can use number authentication: it cannot, as it has no SIM card. */
    public void checkEnvAvailable(int type) {
        reportFailure(CODE_ERROR_NO_SIM, MSG_ERROR_NO_SIM);
    }

    /** Asks for a login token; without a SIM card the request fails. */
    public void getLoginToken(Context context, int timeout) {
        reportFailure(CODE_ERROR_NO_SIM, MSG_ERROR_NO_SIM);
    }

    /** Closes the authorization page. None is ever shown here, so there is nothing to close. */
    public void quitLoginPage() {
    }

    private void reportFailure(String code, String msg) {
        final String json;
        try {
            json = new JSONObject().put("code", code).put("msg", msg).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (reporter.isLoggerEnable()) {
            Log.i(TAG, "onTokenFailed: " + json);
        }
        // The receiver is read when the result is delivered, so a listener removed in the
        // meantime gets nothing, as with the SDK's asynchronous results.
        mainHandler.post(() -> {
            TokenResultListener current = listener;
            if (current != null) {
                current.onTokenFailed(json);
            }
        });
    }
}
