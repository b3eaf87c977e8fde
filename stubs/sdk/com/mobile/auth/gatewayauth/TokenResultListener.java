// Stand-in for the Aliyun number-authentication SDK (com.mobile.auth.gatewayauth), which no
// registry serves: the listener that receives every result as a TokenRet JSON string.
package com.mobile.auth.gatewayauth;

/**
 * Receives the results of {@link PhoneNumberAuthHelper} calls, each as the JSON of a
 * {@link com.mobile.auth.gatewayauth.model.TokenRet}.
 */
public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
